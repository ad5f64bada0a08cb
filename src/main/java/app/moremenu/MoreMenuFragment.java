/*
 * Shows the more-menu in a RecyclerView whose adapter is wrapped twice, first by an
 * expandable-item manager and then by a drag-and-drop manager. onCreateView inflates the
 * RecyclerView, and onViewCreated builds the managers and adapter. It then applies any menu
 * MoreMenuManager already holds and fetches a fresh one. Expand state, scroll state and the inner
 * menu list's states are saved both to the bundle and to fields. restoreState and applyMenu reuse
 * them once a menu is applied. Expanding or collapsing group 0 is mirrored into the adapter's
 * expanded flag.
 */
package app.moremenu;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.BaseFragment;
import app.invite.ActionType;
import app.invite.MenuConfig;
import app.menuholder.ListHolder;
import app.menu.MenuAdapter;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.fenvaza.mallcomm.views.AvatarView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class MoreMenuFragment extends BaseFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    private RecyclerView recyclerView;
    private MenuAdapter menuAdapter;
    private LinearLayoutManager layoutManager;
    RecyclerViewDragDropManager wrapperAdapter;
    RecyclerViewExpandableItemManager expandableManager;

    /**
     * These copies live in the fragment itself, so they outlast a destroyed view even when
     * onViewCreated later receives no saved bundle.
     */
    Parcelable savedExpandState;
    Parcelable savedLayoutState;
    Parcelable savedMenuLayoutState;
    Parcelable savedMenuAdapterState;
    Bundle savedBundle;
    MenuConfig currentMenu;

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        Logger.log( "TABS", "onSaveInstanceState: MoreMenu");
        Logger.log("ADAPTER", "save state");
        // Before onViewCreated has built the managers nothing is captured, but the bundle is still
        // kept in savedBundle below.
        if (expandableManager != null) {
            bundle.putParcelable("RecyclerViewExpandableItemManager", expandableManager.getSavedState());
            savedLayoutState = layoutManager.onSaveInstanceState();
            savedExpandState = expandableManager.getSavedState();
            if (menuAdapter != null) {
                ListHolder menuListHolder = menuAdapter.getMenuListHolder();
                if (menuListHolder != null) {
                    Logger.log("ADAPTER", "save state also for menuList");
                    // The inner list holder's adapter and layout states are passed back into
                    // setSelection whenever applyMenu runs.
                    savedMenuAdapterState = menuListHolder.getSavedAdapterState();
                    Logger.log("ADAPTE", String.valueOf(savedMenuAdapterState != null));
                    savedMenuLayoutState = menuListHolder.getSavedLayoutState();
                    Logger.log("ADAPTE", String.valueOf(savedMenuLayoutState != null));
                }
            }

        }
        savedBundle = bundle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(getContext());

        Parcelable eimSavedState = null;
        if (savedInstanceState != null) {
            eimSavedState = savedInstanceState.getParcelable("RecyclerViewExpandableItemManager");
        }
        // Falls back to the bundle stored by the last onSaveInstanceState when the view is
        // recreated without framework state.
        if (eimSavedState == null && savedBundle != null) {
            eimSavedState = savedBundle.getParcelable("RecyclerViewExpandableItemManager");
        }

        expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);
        expandableManager.setOnGroupExpandListener(this);
        expandableManager.setOnGroupCollapseListener(this);

        wrapperAdapter = new RecyclerViewDragDropManager();

        menuAdapter = new MenuAdapter(getContext(), getMenuSource());

        // The expandable wrapper goes innermost and the drag-and-drop wrapper outermost; only the
        // outermost adapter is set on the RecyclerView.
        RecyclerView.Adapter adapter = expandableManager.createWrappedAdapter(menuAdapter);
        RecyclerView.Adapter master = wrapperAdapter.createWrappedAdapter(adapter);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(master);
        recyclerView.setHasFixedSize(false);

        wrapperAdapter.attachRecyclerView(recyclerView);
        expandableManager.attachRecyclerView(recyclerView);

        // A menu already held by the manager is shown at once, and loadMenu then fetches again, so
        // applyMenu can run twice.
        MenuConfig menuConfig = MoreMenuManager.getInstance().getMenu();
        if (menuConfig != null) {
            applyMenu(menuConfig);
        }

        loadMenu();
    }

    @Override
    public void onGroupExpand(int i, boolean b, Object o) {
        if (menuAdapter != null) {
            // Only the first group's state is tracked; expand and collapse events for other group
            // indices are ignored.
            if (i==0) {
                menuAdapter.expanded = true;
            }
        }
    }

    @Override
    public void onGroupCollapse(int i, boolean b, Object o) {
        if (menuAdapter != null) {
            if (i==0) {
                menuAdapter.expanded = false;
            }
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("TABS", "onCreate: MoreMenu");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.log("TABS", "onCreateView: MoreMenu");
        // The inflated root is cast to RecyclerView, so the fragment_more_menu layout must have a
        // RecyclerView as its root.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_more_menu, container, false);

        return recyclerView;
    }

    public void hideProfileImage() {
        // The avatar is searched for among the list's current child views; if that row is not
        // bound, nothing happens.
        AvatarView avatarImageView = recyclerView.findViewById(R.id.profile_image);
        if (avatarImageView != null) {
            avatarImageView.startRefresh(false);
        }
    }

    public NavigationTarget getMenuSource() {
        // Uses a copy of the list state's target when one exists, otherwise the MORE_MENU route.
        NavigationTarget listState = getListState();
        if(listState != null){
            return listState.resolveCopy();
        }
        return ActionType.MORE_MENU.toRoute();
    }

    /**
     * Dereferences expandableManager, menuAdapter and layoutManager, so it must run only after
     * onViewCreated; applyMenu guards this through its menuAdapter check.
     */
    public void restoreState() {

        Logger.log("TABS", "restoreState: MoreMenu");
        if (savedExpandState != null) {
            expandableManager.restoreState(savedExpandState);
            // Copies the restored expansion of group 0 into the adapter, because restoring the
            // manager's state may not fire the expand listener.
            menuAdapter.setExpanded(expandableManager.isGroupExpanded(0));
        }

        if (savedLayoutState != null) {
            layoutManager.onRestoreInstanceState(savedLayoutState);
        }
    }

    @Override
    public void onRefresh() {
    }

    public void showProfileImage() {
        AvatarView avatarImageView = recyclerView.findViewById(R.id.profile_image);
        if (avatarImageView != null) {
            avatarImageView.showLoadingAnimation();
        }
    }

    @Override
    public boolean isLongRefreshAvailable() {
        return false;
    }

    @Override
    public boolean isShortRefreshAvailable() {
        return false;
    }

    public void applyMenu(MenuConfig menuConfig) {
        // A menu passed in before onViewCreated has created the adapter is dropped, not stored in
        // currentMenu.
        if (menuAdapter != null) {
            currentMenu = menuConfig;
            menuAdapter.setSelection(menuConfig, savedMenuAdapterState, savedMenuLayoutState);
            restoreState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void loadMenu() {
            MoreMenuManager.getInstance().fetch(response -> {
                // The callback reads the manager's menu again instead of the response. When no
                // menu is available, a retry alert is shown, and its button calls loadMenu again,
                // repeating until a menu arrives.
                MenuConfig menuConfig = MoreMenuManager.getInstance().getMenu();
                if (menuConfig != null) {
                    applyMenu(menuConfig);
                } else {
                    AlertCreator.showNoInternetRetryAlert(getActivity(), (dialog, which) -> loadMenu());
                }
            });
    }

    @Override
    public String getTabKey() {
        return ActionType.MORE_MENU.keyName();
    }

    @Override
    public String getTitle() {
        return "$LOGO$";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
