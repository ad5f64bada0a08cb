/*
 * Lists active notification streams. scheduleAlerts builds an item summary from the current
 * profile and asks StreamRepository for the streams of the notifications category. It passes the
 * result to onStreamsLoaded, which adds active items as rows through a FeedFilterPanel that shares
 * this fragment's ListTypeFactory. The category is built in readArguments, so newInstance puts
 * only the header title in the arguments.
 */
package app.screens;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;

import app.summary.ItemSummary;

import app.feed.FeedFilterPanel;
import app.feed.ListTypeFactory;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemViewFactory;
import app.list.ListFragment;

import app.model.ContentItem;
import app.model2.AwardsSync;

import apiresponse.ApiResponse;

import sync.StreamRepository;

public class NotificationsListFragment extends ListFragment {
    private final ListTypeFactory adapter = new ListTypeFactory();

    /**
     * Only active items are wrapped, and only they count toward itemCount. When none are active,
     * the empty state shows with no custom message. A network issue raises an alert, other
     * failures change nothing, and progress is hidden in every case.
     */
    private void onStreamsLoaded(ApiResponse _r) {
        if (_r.isSuccess() && _r.getValue() != null) {

            // The cast expects the streams request to yield an AwardsSync.
            AwardsSync result = (AwardsSync) _r.getValue();
            FeedFilterPanel panel = new FeedFilterPanel(this, adapter);
            panel.buildDefault();
            int profileId = ProfileHelper.getInstance().profile.id;
            int itemCount = 0;

            for (ContentItem item : result.getItems()) {
                if (item.isActive()) {
                    panel.wrapAndAdd(profileId, getCategory(), item);
                    itemCount++;
                }
            }

            selectionState.showEmpty(itemCount == 0, getCategory(), null, null, getHeaderTitle());
            panel.attachRows();
        } else if (_r.isNetworkIssue()) {
            showAlertDialog();
        }
        hideProgress();
    }

    public static NotificationsListFragment newInstance(String headerTitle) {
        NotificationsListFragment fragment = new NotificationsListFragment();
        // The category argument is null because readArguments supplies the category itself.
        fragment.setArguments(BaseItemFragment.createArgs(null, headerTitle));
        return fragment;
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // This runs after the superclass call, so the notifications category replaces the null
        // category from the arguments.
        setCategory(PluginType.app_notifications.buildListItem(null));
    }

    @Override
    public void scheduleAlerts() {
        showProgress();
        searchState.clearSearchActive();
        // The summary is built at each load, so the request uses the profile as it stands at that
        // moment.
        ItemSummary summary = ProfileHelper.getInstance().buildSummary();
        StreamRepository.getDefault().fetchStreamsAsync(summary, getCategory()).start(this::onStreamsLoaded);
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
        // The tag combines a fixed prefix with the id of the notifications category.
        return "STREAMS_NOTICATIONS_LIST_" + getCategory().getId();
    }
}
