/*
 * Hosts the menu's sections in a nested RecyclerView whose adapter is wrapped by an expandable
 * item manager. bindSelection pushes a new menu config into that adapter. The two getSaved methods
 * and restoreState let the owner keep expansion and scroll position across rebinds.
 */
package app.menuholder;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import app.invite.MenuConfig;
import app.menu2.MenuAdapter;

/**
 * The menu sections and their items (layout menu_list), an expandable list of its own inside the
 * more menu; its expand and scroll state can be saved and restored.
 */
public class ListHolder extends ViewHolder {
    private final LinearLayoutManager layoutManager;
    private final RecyclerViewExpandableItemManager expandableManager;
    private final MenuAdapter adapter;

    public ListHolder(View itemView, NavigationTarget listener) {
        super(itemView);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(itemView.getContext());
        // A null saved state starts with the default expansion; any saved state is applied later
        // through restoreState.
        expandableManager = new RecyclerViewExpandableItemManager(null);
        adapter = new MenuAdapter(listener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(expandableManager.createWrappedAdapter(adapter));
        // Nested scrolling is off so the outer more menu does the scrolling, not this inner list.
        recyclerView.setNestedScrollingEnabled(false);
        expandableManager.attachRecyclerView(recyclerView);
    }

    public void bindSelection(MenuConfig selection) {
        adapter.setMenu(selection);
    }

    public void restoreState(Parcelable layoutState, Parcelable expandState) {
        // Expansion is restored before the scroll position, so the saved offset applies to the
        // same expanded rows; either argument may be null when nothing was saved, and is then
        // skipped.
        if (expandState != null) {
            expandableManager.restoreState(expandState);
        }
        if (layoutState != null) {
            layoutManager.onRestoreInstanceState(layoutState);
        }
    }

    public Parcelable getSavedAdapterState() {
        return expandableManager.getSavedState();
    }

    public Parcelable getSavedLayoutState() {
        return layoutManager.onSaveInstanceState();
    }
}
