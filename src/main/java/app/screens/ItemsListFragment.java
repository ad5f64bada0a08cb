/*
 * Shows a category's streams as a filterable list. scheduleAlerts clears any active search and
 * starts the category fetch and the stream request. handleListResult then rebuilds the rows
 * through a FeedFilterPanel. Home-list categories also run the alerts task when it is due.
 */
package app.screens;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.LoginFlowHelper;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemViewFactory;
import app.feed.FeedFilterPanel;
import app.feed.ListTypeFactory;
import app.list.ListFragment;
import app.model.Category;
import app.summary.ItemSummary;
import app.tasks.ScheduledTasks;
import app.util.Valued;

import java.util.List;

import sync.StreamRepository;

public class ItemsListFragment extends ListFragment {

    private final ListTypeFactory adapter;

    /**
     * A new FeedFilterPanel is built for each result: default filters first, then one wrapped row
     * per record, then attachRows once the empty state is set. Success needs a non-null value. A
     * network issue shows an alert, and other failures only hide loading.
     */
    private void handleListResult(AsyncRequest currentCategoryFetch, ItemSummary summary, ApiResponse response) {
        if (response.isSuccess() && response.getValue() != null) {
            // The category fetch was started in scheduleAlerts, and its result is read here once
            // the streams are in.
            onCategoryResult(currentCategoryFetch.getResult());

            List records = (List) response.getValue();
            FeedFilterPanel filterHelper = new FeedFilterPanel(this, adapter);
            filterHelper.buildDefault();

            for (Valued current : (List<Valued>) records) {
                filterHelper.wrapAndAdd(summary.firstValue, getCategory(), current);
            }

            selectionState.showEmpty(records.size() == 0, getCategory(), null, null, getHeaderTitle());

            filterHelper.attachRows();
        } else if (response.isNetworkIssue()) {
            showAlertDialog();
        }
        hideLoading();
    }

    public ItemsListFragment() {
        this.adapter = new ListTypeFactory();
    }

    public static ItemsListFragment newInstance(Category category, String tag) {
        ItemsListFragment fragment = new ItemsListFragment();
        fragment.setArguments(BaseItemFragment.createArgs(category, tag));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        StreamRepository.getDefault().refresh(ProfileHelper.getInstance().buildSummary(), getCategory());
        if (getCategory().getContentType().isHomeList()) {
            ScheduledTasks.resetTask(ScheduledTasks.TaskType.AppAlertsTask);
            LoginFlowHelper.getInstance().scheduleRefresh();
        }
    }

    @Override
    public void scheduleAlerts() {
        showLoading();
        // Every load starts with search inactive.
        searchState.clearSearchActive();

        final ItemSummary summary = ProfileHelper.getInstance().buildSummary();
        final AsyncRequest currentCategoryFetch = CategoryManager.getInstance().loadByCategory(getCategory());

        StreamRepository.getDefault()
                .getStreams(summary, getCategory(), adapter.getIdRegistry())
                .start((response) -> this.handleListResult(currentCategoryFetch, summary, response));

        if (getCategory().getContentType().isHomeList()) {
            ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.AppAlertsTask, getActivity());
        }
    }

    @Override
    protected ItemViewFactory createAdapterHelper() {
        return adapter;
    }

    @Override
    public String buildTag() {
        return "ITEMS_LIST_" + getCategory().getId();
    }
}
