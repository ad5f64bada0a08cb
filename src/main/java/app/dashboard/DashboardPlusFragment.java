/*
 * Home screen that shows the dashboard tiles in a grid and keeps them loaded and refreshed.
 * onCreateView reads the optional "source" badge config and creates the grid manager, which
 * onActivityCreated, the lifecycle callbacks and onItemsLoaded all rely on. On activity creation
 * the fragment first reuses items it already holds, then tries the manager's cached dashboard, and
 * fetches only if neither is available. Cards reload when a fetch finishes and when the screen
 * resumes more than five minutes after the last reload.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.gridlayout.widget.GridLayout;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.BadgeConfig;
import com.fenvaza.mallcomm.Helpers.LoginFlowHelper;

import app.fragments.BaseFragment;
import app.invite.ActionType;
import app.invite.ItemList;
import app.tasks.ScheduledTasks;

import apiresponse.ApiResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardPlusFragment extends BaseFragment {

    private static String logTag = "DashboardPlusFragment";
    /**
     * Kept across view recreation so onActivityCreated can repopulate without another fetch.
     */
    private List<DashboardItem> items = null;
    private GridLayout gridLayout;
    private DashboardItemGridManager dashboardItemGridManager;
    /**
     * Holds the time of the last card reload; it starts at 0, so the first stale check always
     * reloads.
     */
    private long lastRefreshMillis = 0;
    /**
     * Keeps the default config when no "source" argument is given or it fails to parse.
     */
    private BadgeConfig dashboardSource = new BadgeConfig();

    private void loadItems() {
        DashboardLog.log(logTag, "get");
        showLoading();
        // The callback runs onItemsLoaded, which hides the loading indicator shown just above.
        com.fenvaza.mallcomm.api.managers.DashboardPlusManager.getInstance().fetch( (r) -> {
                onItemsLoaded(r);
        });
    }

    private void onItemsLoaded(ApiResponse res) {
        // A failed response, or one with no items, leaves the current grid unchanged, but loading
        // still ends and the cards are reloaded.
        if (res.isSuccess() && res.getValue() != null && ((ItemList) res.getValue()).hasItems()) {
            items = ((ItemList) res.getValue()).getItems();
            dashboardItemGridManager.populate(items);
        }
        hideLoading();
        refreshIfStale(true);
    }

    public static DashboardPlusFragment newInstance(BadgeConfig source) {
        DashboardPlusFragment f = new DashboardPlusFragment();
        Bundle args = new Bundle();
        if (source != null) {
            // Stored as a JSON string and parsed back in onCreateView.
            args.putString("source", source.toJson().toString());
        }
        f.setArguments(args);
        return f;
    }

    private void refreshIfStale(boolean forceUpdate) {
        if (forceUpdate) {
            dashboardItemGridManager.refresh();
            lastRefreshMillis = System.currentTimeMillis();
        } else if (System.currentTimeMillis() > lastRefreshMillis + 300000)  {
            dashboardItemGridManager.refresh();
            lastRefreshMillis = System.currentTimeMillis();
        }
    }

    @Override
    public String getKeyName() {
        return ActionType.DASHBOARD_PLUS.keyName();
    }

    @Override
    public String getTitleText() {
        return "$LOGO$";
    }

    @Override
    public boolean isHomeScreen() {
        return true;
    }

    @Override
    public boolean supportsRefresh() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        dashboardItemGridManager.onPause();
    }

    @Override
    public void onResume() {
        DashboardLog.log(logTag, "onResume");
        super.onResume();
        LoginFlowHelper.getInstance().onInteraction();
        dashboardItemGridManager.onResume();
        // Not forced, so returning to the screen reloads cards only when they are more than five
        // minutes old.
        refreshIfStale(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public synchronized void clearAndReload() {
        DashboardLog.log(logTag, "clearAndReload");
        // A long refresh also resets the app alerts task and schedules a login-flow refresh before
        // fetching, whereas refresh only runs that task if it is due.
        ScheduledTasks.resetTask(ScheduledTasks.TaskType.AppAlertsTask);
        LoginFlowHelper.getInstance().scheduleRefresh();
        loadItems();
    }

    @Override
    public void refresh() {
        DashboardLog.log(logTag, "refresh");
        loadItems();
        ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.AppAlertsTask, getActivity());
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLongRefresh() {
        clearAndReload();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DashboardLog.log(logTag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        if (items != null) {
            // Items held from before the view was rebuilt are reused, and cards reload only if
            // they are stale.
            dashboardItemGridManager.populate(items);
            refreshIfStale(false);
        } else {
            ItemList dashboard = com.fenvaza.mallcomm.api.managers.DashboardPlusManager.getInstance().getDashboard();
            if (dashboard != null && dashboard.hasItems()) {
                items = dashboard.getItems();
                dashboardItemGridManager.populate(items);
                // Cached items are shown at once, and their cards are reloaded immediately.
                refreshIfStale(true);
            } else {
                loadItems();
            }
        }
    }

    @Override
    public	void onCreate(Bundle savedInstanceState) {
        DashboardLog.log(logTag, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,	ViewGroup container, Bundle savedInstanceState) {
        DashboardLog.log(logTag, "onCreateView");
        View view = inflater.inflate(R.layout.content_dashboard_plus, container, false);
        setupSwipeRefresh(view);
        Bundle args = getArguments();
        if (args != null && args.containsKey("source")) {
            try {
                String json = args.getString("source");
                if (json != null) {
                    dashboardSource = new BadgeConfig(new JSONObject(json));
                }
            } catch (JSONException e) {
                // A malformed "source" is only logged, and the default config stays in place.
                e.printStackTrace();
            }
        }
        gridLayout = view.findViewById(R.id.gridLayout);
        // Created here because the grid exists only once the view is inflated; the lifecycle
        // methods above depend on this having run.
        dashboardItemGridManager = new DashboardItemGridManager(gridLayout, this, dashboardSource.getBadge());
        return view;
    }
}
