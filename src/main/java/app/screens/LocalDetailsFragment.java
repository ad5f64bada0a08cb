/*
 * Shows one local's details in a single section. scheduleAlerts fetches the local by localId.
 * handleLocalResult then builds an opening-times item, adds it with the rows it builds, commits
 * the section and posts the item as an event.
 */
package app.screens;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.ProfileHelper;

import app.api.ApiEndpoints;
import apiresponse.ApiResponse;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemViewFactory;
import app.feed.BottomSpacingDecorator;
import app.feed.OpeningTimesItem;
import app.feed.SectionBuilder;
import app.list.DetailsListFragment;
import app.model.Category;
import app.model.StoreDetails;

public class LocalDetailsFragment extends DetailsListFragment {

    private final ItemViewFactory adapter;

    /**
     * Read from the "localid" argument. Bundle.getInt returns 0 when that key is absent.
     */
    private int localId = 0;

    /**
     * Success needs a non-null value, which is cast to StoreDetails. A network issue shows an
     * alert. Any other failure only hides loading, which runs on every path.
     */
    private void handleLocalResult(ApiResponse response) {
        if (response.isSuccess() && response.getValue() != null) {
            StoreDetails details = (StoreDetails) response.getValue();

            OpeningTimesItem storeItem = new OpeningTimesItem(
                    ProfileHelper.getInstance().profile.id, getCategory(), details);

            // The header item goes first, then the rows it builds, all committed in one step.
            new SectionBuilder(this, adapter)
                    .newSection()
                    .addItem(storeItem)
                    .addItems(storeItem.buildItems())
                    .commit();

            postItemEvent(storeItem);
        } else if (response.isNetworkIssue()) {
            showAlertDialog();
        }
        hideLoading();
    }

    public LocalDetailsFragment() {
        this.adapter = new BottomSpacingDecorator();
    }

    /**
     * localId is stored under "localid", the key that readArguments reads back.
     */
    public static LocalDetailsFragment newInstance(Category category, String tag, int localId) {
        LocalDetailsFragment fragment = new LocalDetailsFragment();
        Bundle args = BaseItemFragment.createArgs(category, tag);
        args.putInt("localid", localId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        localId = bundle.getInt("localid");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Posts null before super.onRefresh() so listeners drop the previous local first.
        postItemEvent(null);
        super.onRefresh();
    }

    @Override
    public void scheduleAlerts() {
        showLoading();

        ApiEndpoints.LocalApi.getLocal(localId)
                .start((response) -> this.handleLocalResult(response));
    }

    @Override
    protected ItemViewFactory createAdapterHelper() {
        return adapter;
    }

    @Override
    public String buildTag() {
        return "LOCAL_DETAILS_" + getCategory().getId();
    }
}
