/*
 * Shows a category's streams as a paged list. scheduleAlerts starts the category fetch and the
 * stream request, and handleItemsResult turns the streams into list items once they arrive. For
 * home-list categories it also runs the alerts task when it is due, and onRefresh resets that
 * task.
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
import app.callbacks.ListItem;
import app.feed.FeedItemFactory;
import app.feed.ListTypeFactory;
import app.model.Category;
import app.summary.ItemSummary;
import app.tasks.ScheduledTasks;
import app.util.Valued;

import java.util.ArrayList;
import java.util.List;

import listpager.ListPageFragment;

import sync.StreamRepository;

public class ItemsCarouselFragment extends ListPageFragment {

    private final ListTypeFactory adapter;

    /**
     * On success with a value, this passes the category fetch result to onCategoryResult, maps
     * each record through FeedItemFactory and the adapter, and replaces the shown items. A network
     * issue shows an alert. Any other failure only hides loading, which happens on every path.
     */
    private void handleItemsResult(AsyncRequest currentCategoryFetch, ItemSummary summary, ApiResponse response) {
        if (response.isSuccess() && response.getValue() != null) {
            onCategoryResult(currentCategoryFetch.getResult());

            List records = (List) response.getValue();
            List<ListItem> results = new ArrayList<>();
            for (Valued current : (List<Valued>) records) {
                ListItem listItem = adapter.toItem(
                        FeedItemFactory.adaptItem(summary.firstValue, getCategory(), current));
                results.add(listItem);
            }

            scrollState.showEmpty(records.size() == 0, getCategory(), null, null, getHeaderTitle());

            updateItems(results);
        } else if (response.isNetworkIssue()) {
            showAlertDialog();
        }
        hideLoading();
    }

    public ItemsCarouselFragment() {
        this.adapter = new ListTypeFactory();
    }

    public static ItemsCarouselFragment newInstance(Category category, String tag) {
        ItemsCarouselFragment fragment = new ItemsCarouselFragment();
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

        final ItemSummary summary = ProfileHelper.getInstance().buildSummary();
        // Started before the stream request and captured by the callback, which reads its result
        // only after the streams arrive.
        final AsyncRequest currentCategoryFetch = CategoryManager.getInstance().loadByCategory(getCategory());

        StreamRepository.getDefault()
                .getStreams(summary, getCategory(), adapter.getIdRegistry())
                .start(
                        (response) -> this.handleItemsResult(currentCategoryFetch, summary, response));

        if (getCategory().getContentType().isHomeList()) {
            ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.AppAlertsTask, getActivity());
        }
    }

    @Override
    protected ItemViewFactory createListener() {
        return adapter;
    }

    @Override
    public String buildTag() {
        return "ITEMS_CAROUSEL_" + getCategory().getId();
    }
}
