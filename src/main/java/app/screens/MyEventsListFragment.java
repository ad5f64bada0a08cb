/*
 * Shows the attending-events list for the current profile. scheduleAlerts shows progress, clears
 * any active search and starts the attending-events request. Its callback, onEventsLoaded, turns
 * active items into rows through a FeedFilterPanel. That panel uses the same ListTypeFactory that
 * createAdapterHelper returns. readArguments sets a locally built category after the superclass
 * reads the bundle, and getCategory in the callback and in buildTag depends on it.
 */
package app.screens;

import android.os.Bundle;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;

import app.feed.FeedFilterPanel;
import app.feed.ListTypeFactory;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemViewFactory;
import app.list.ListFragment;

import app.model.Category;
import app.model.ContentItem;
import app.model2.AwardList;

import apiresponse.ApiResponse;

import sync.StreamRepository;

public class MyEventsListFragment extends ListFragment {
    /**
     * One instance is shared by every panel built in onEventsLoaded and by createAdapterHelper, so
     * the rows and the list use the same factory.
     */
    private final ListTypeFactory adapter = new ListTypeFactory();

    /**
     * Only active items become rows, and each one adds to itemCount. A network issue shows an
     * alert, while any other failure leaves the list as it was. Progress is hidden on every path.
     */
    private void onEventsLoaded(ApiResponse _r) {
        if (_r.isSuccess() && _r.getValue() != null) {

            // The cast expects the attending-events request to yield an AwardList.
            AwardList result = (AwardList) _r.getValue();
            FeedFilterPanel panel = new FeedFilterPanel(this, adapter);
            panel.buildDefault();
            int profileId = ProfileHelper.getInstance().profile.id;
            int itemCount = 0;

            for (ContentItem item : result.getAwards()) {
                if (item.isActive()) {
                    panel.wrapAndAdd(profileId, getCategory(), item);
                    itemCount++;
                }
            }

            // The my-events message is used only when itemCount is zero. For example, three items
            // with one active give itemCount 1, so the empty state stays off.
            selectionState.showEmpty(itemCount == 0, getCategory(), null, MallcommApplication.getStringResource(R.string.empty_my_events), getHeaderTitle());
            panel.attachRows();
        } else if (_r.isNetworkIssue()) {
            showAlertDialog();
        }
        hideProgress();
    }

    public static MyEventsListFragment newInstance(Category category, String headerTitle) {
        MyEventsListFragment fragment = new MyEventsListFragment();
        fragment.setArguments(BaseItemFragment.createArgs(category, headerTitle));
        return fragment;
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);

        // The category is built after super.readArguments, so it takes the place of whatever
        // category newInstance put in the arguments; id -1 also ends up in the tag.
        Category category = new Category();
        category.id = -1;
        category.showItemAge = false;
        category.colour = MallcommApplication.getColorResource(R.color.itemsListEmptyIconColour);
        category.setTypeName(PluginType.segue_my_events.toString());
        setCategory(category);
    }

    @Override
    public void scheduleAlerts() {
        showProgress();
        searchState.clearSearchActive();
        StreamRepository.getDefault().getAttendingEvents().start(this::onEventsLoaded);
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
        // The tag is built from the category id set in readArguments.
        return "MY_EVENTS_LIST_" + getCategory().getId();
    }
}
