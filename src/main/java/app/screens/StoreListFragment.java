/*
 * Lists stores from local data. When the category's type is categorised, the list is narrowed to
 * stores carrying one of the panel's categories. scheduleAlerts starts a category load through
 * CategoryManager, then the local store load, and hands both to onStoresLoaded. That callback
 * passes the category task's result to onCategoryResult before it builds FavouriteItem rows in a
 * FeedFilterPanel sharing this fragment's ListTypeFactory.
 */
package app.screens;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.summary.ItemSummary;

import app.feed.FavouriteItem;
import app.feed.FeedFilterPanel;
import app.feed.ListTypeFactory;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemViewFactory;
import app.list.ListFragment;

import app.model.Category;
import app.model.Store;
import app.model2.StoreList;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;

import sync.LocalRepository;

public class StoreListFragment extends ListFragment {
    private final ListTypeFactory adapter = new ListTypeFactory();
    /**
     * task is the category request started in scheduleAlerts. Its result is passed on only after
     * the stores load successfully.
     */
    private void onStoresLoaded(AsyncRequest task, ApiResponse _r) {
        if (_r.isSuccess() && _r.getValue() != null) {
            onCategoryResult(task.getResult());
            StoreList result = (StoreList) _r.getValue();
            FeedFilterPanel panel = new FeedFilterPanel(this, adapter);
            panel.buildDefault();
            int profileId = ProfileHelper.getInstance().profile.id;

            int itemCount = 0;
            for (Store item : result.stores) {
                // For a categorised type, a store is skipped when it has none of the panel's
                // categories; for other types every store is kept. For example, with panel
                // categories {A, B} and a store tagged only C, the store is skipped and not
                // counted.
                boolean shouldSkip = getCategory().getContentType().isCategorised() && !item.hasAnyTag(panel.categories);
                if (shouldSkip) continue;
                panel.addItem(new FavouriteItem(profileId, getCategory(), item));
                itemCount++;
            }

            // itemCount counts only the stores that were added, so a filter that drops every store
            // shows the empty state.
            selectionState.showEmpty(itemCount == 0, getCategory(), null, null, getHeaderTitle());
            panel.attachRows();
        } else if (_r.isNetworkIssue()) {
            // A network issue raises an alert, other failures change nothing, and progress is
            // hidden after either branch.
            showAlertDialog();
        }
        hideProgress();
    }

    public static ListFragment newInstance(Category category, String headerTitle) {
        ListFragment fragment = new StoreListFragment();
        fragment.setArguments(BaseItemFragment.createArgs(category, headerTitle));
        return fragment;
    }

    @Override
    public void scheduleAlerts() {
        ItemSummary summary = ProfileHelper.getInstance().buildSummary();
        showProgress();
        searchState.clearSearchActive();
        // The category request is started before the store load so the lambda can carry it into
        // onStoresLoaded.
        AsyncRequest task = CategoryManager.getInstance().loadByCategory(getCategory());
        LocalRepository.getInstance().loadAllLocalAsync(summary).start(r -> onStoresLoaded(task, r));
    }

    @Override
    protected ItemViewFactory createAdapterHelper() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public String buildTag() {
        return "STORE_LIST_" + getCategory().getId();
    }
}
