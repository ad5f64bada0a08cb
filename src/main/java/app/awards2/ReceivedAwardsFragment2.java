package app.awards2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.MallcommApplication;

import apiresponse.ApiResponse;

import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.data.CountedRecognitionType;
import app.awards.data.Recognition;
import app.awards.events.AwardEvent;
import app.awards.ui.ActionButtonItem;
import app.awards.ui.AwardListItem;
import app.awards.ui.CategoryItem;
import app.awards.ui.HeaderItem;
import app.binding.ItemBindingBase2;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.data.ItemList;
import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;
import app.list.BaseListFragment;
import app.model.Category;
import app.style.ViewHeightTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;

/**
 * Lists the awards of one type received by one profile, newest first, and reloads whenever an
 * AwardEvent is posted.
 */
public class ReceivedAwardsFragment2 extends BaseListFragment {
    /**
     * Restored from the "receiverAwardsTypeCount" argument; stays null if that argument is missing
     * or fails to parse.
     */
    private CountedRecognitionType awardTypes;
    private ItemBindingBase2 selectButtonFooterBinding;
    private ActionButtonItem selectButtonFooter;
    private AwardsContext mSession;
    private final ListTypeFactory itemPool = new ListTypeFactory();

    // ========================================================
    //
    // Constructor
    //
    // ========================================================

    /**
     * Creates a new instance of the ReceivedAwardsFragment2 class.
     */
    public ReceivedAwardsFragment2() {
        // The tag here is a fixed string, unlike the step screens, which derive theirs from
        // AwardsContext.of.
        super(new ItemBackgroundHolder(Color.WHITE), "AWARDS_RECEIVED_AWARDS");
    }

    // ========================================================
    //
    //  Event Handlers
    //
    // ========================================================

    /**
     * Called when the footer binding is created. Sets up the lifecycle owner and view model
     * for data binding.
     *
     * @param stub the view stub of the footer
     * @param view the inflated footer view
     */
    private void onSelectButtonFooterCreated(ViewStub stub, View view) {
        // A null binding leaves the footer without a view model.
        selectButtonFooterBinding = (ItemBindingBase2) androidx.databinding.DataBindingUtil.bind(view);
        if (selectButtonFooterBinding != null) {
            selectButtonFooterBinding.setLifecycleOwner(this);

            // Bind the view model to the data binding instance.
            selectButtonFooterBinding.setViewModel(selectButtonFooter);
        }
    }

    /**
     * Called when award context is loaded.
     * Creates the footer button and loads the awards.
     *
     * @param context the loaded award context
     */
    private void onContextLoaded(AwardsContext context) {
        // Stash the context for later use
        mSession = context;

        // Create the select button footer now the loading has finished...
        selectButtonFooter = new ActionButtonItem(
                context,
                ActionButtonItem.ActionType.GoBackToAwards,
                MallcommApplication.getStringResource(R.string.awards_received_button_overview),
                ReceivedAwardsFragment2::onOverviewClicked);

        // NOTE: Because the footer button is created after the view has been initially inflated,
        // we need to set the view model here.
        if (selectButtonFooterBinding != null) {
            // Replaces the view model set when the footer was inflated, which may have been null.
            selectButtonFooterBinding.setViewModel(selectButtonFooter);
        }

        // Load the list as normal
        scheduleAlerts();
    }

    /**
     * Displays the loaded awards in the list.
     *
     * @param response the API response containing the list of awards.
     */
    private void onDataLoaded(ApiResponse response) {

        // Extract the awards from the reply
        ItemList profiles;
        // A failure or a null value both fall back to an empty list, so the header and badge still
        // show.
        if (!response.isSuccess() || (response.getValue() == null)) {
            // Initialise default value
            profiles = new ItemList();
        } else {
            profiles = (ItemList) response.getValue();
        }

        // Add the items
        ItemBuilder builder = new ItemBuilder(this, itemPool).self();
        // This reads awardTypes before the null check on the badge below. It is reached only
        // through reload(), which fetches data only when awardTypes is set.
        builder
                // Add title
                .addPrimary(new HeaderItem(
                        mSession,
                        ReceivedAwardsFragment.headerFor(mSession, awardTypes.getReceiverProfile())));

        //  Add badge
        if (awardTypes != null) {
            // The badge shows the counted award type passed in at creation.
            builder.addPrimary(new CategoryItem(mSession, awardTypes));
        }

        // Sort the values before they're added to the list.
        profiles.sort((Comparator<Recognition>) ReceivedAwardsFragment2::compareByDate);

        // Add the rest of the info
        for (Object model : profiles.getItems()) {
            // Add the item
            builder.addItem(new AwardListItem(mSession, (Recognition) model));
        }

        // Subtract the footer away from the height of the view...
        if (selectButtonFooterBinding != null) {
            // Keeps the last award row clear of the footer.
            builder.addItem(new ViewHeightTracker(selectButtonFooterBinding));
        }

        // Commit the items to the adapter
        builder.build();

        // Stop the loading throbber.
        hideLoading();
    }

    // ========================================================
    //
    // Interface
    //
    // ========================================================

    @NonNull
    public static ReceivedAwardsFragment2 newInstance(@NonNull Category category,
                                                      @NonNull CountedRecognitionType item) {
        // Besides the category, this screen needs the counted award type, which goes in the
        // arguments as JSON.
        ReceivedAwardsFragment2 fragment = new ReceivedAwardsFragment2();

        // Initialise the arguments
        Bundle args = BaseItemFragment.createArgs(category, null);

        // Add the award type to the bundle so that we can restore later
        String value = item.toJson().toString();
        // This key must match the one read in readArguments.
        args.putString("receiverAwardsTypeCount", value);
        fragment.setArguments(args);

        return fragment;
    }

    // ========================================================
    //
    //  BaseListFragment overrides
    //
    // ========================================================

    @Override
    public void readArguments(Bundle args) {
        // Parsed on restore as well, so the award type survives the fragment being recreated.
        super.readArguments(args);

        try {
            // Read in the award type
            String countedRecognitionType = args.getString("receiverAwardsTypeCount");
            if (countedRecognitionType != null) {
                // The JSON is turned back into a CountedRecognitionType; the second argument is
                // passed as null.
                awardTypes = new CountedRecognitionType(
                        new JSONObject(countedRecognitionType), null);
            }
        } catch (JSONException ex) {
            // Report the error and move on
            MallcommApplication.reportError(ex);
        }
    }

    /**
     * Registration is guarded because registerEventBus may be called more than once, and EventBus
     * rejects a second registration of the same subscriber.
     */
    @Override
    public void registerEventBus() {
        super.registerEventBus();

        // Make sure we're listening for events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected ItemViewFactory createAdapterHelper() {
        // Pass the pool of items to the adapter for recycling.
        return itemPool;
    }

    /**
     * Includes the award type UUID so each type gets its own screen; without a type the tag ends
     * at the slash.
     */
    @Override
    public String buildTag() {
        // Build a unique (but common) tag for this fragment
        String tag = "AWARDS_RECEIVED_AWARDS/";
        if (awardTypes != null) {
            tag = tag + awardTypes.getUuid();
        }
        return tag;
    }

    /**
     * If awardTypes is null, nothing is fetched after the context loads and the loading indicator
     * is never hidden.
     */
    @Override
    public void scheduleAlerts() {
        showLoading();

        // Load the award context if necessary
        if (mSession == null) {
            // Get the award context
            AwardsContextRegistry.getInstance().getContext(getCategory().id, this::onContextLoaded);
        } else {
            // Now that the context exists, we can load the awards.
            if (awardTypes != null) {
                // The receiver profile comes from the same counted type, so the awards shown
                // belong to that person and that type.
                AwardsApi.fetchAwardsForType(mSession, awardTypes.getReceiverProfile(), awardTypes)
                        .then(this::onDataLoaded);
            }
        }
    }

    /**
     * The footer holds the overview button bound in onContextLoaded.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);

        inflateFooter(root,
                R.layout.item_awards_button_footer,
                this::onSelectButtonFooterCreated);
        return root;
    }

    // ========================================================
    //
    //  Lifecycle overrides
    //
    // ========================================================

    @Override
    public void onStop() {
        // Stop listening for events.
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistered on stop, so events while hidden are missed; this screen reloads only
            // after registerEventBus runs again.
            EventBus.getDefault().unregister(this);
        }

        // Call base implementation
        super.onStop();
    }

    // ========================================================
    //
    //  Subscriptions
    //
    // ========================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@Nullable AwardEvent event) {
        // Any award event reloads the list, since a new or changed award can change what this
        // screen shows.
        if (event != null) {
            // Reload the list
            scheduleAlerts();
        }
    }

    // ========================================================
    //
    //  Implementation
    //
    // ========================================================

    /**
     * Passes the received awards tag to the navigation manager.
     */
    private static void trackScreen() {

        // Only the title key is passed on; this handler starts no other navigation.
        NavigationManager.getInstance().propagateTitle("AWARDS_RECEIVED");
    }

    /**
     * Handles the click event for the Overview button. Posts {@link #trackScreen()}
     * to the main thread's handler.
     *
     * @param view The view that was clicked
     */
    private static void onOverviewClicked(View view) {
        // Posted to the main looper so it runs after the current click handling finishes.
        new Handler(Looper.getMainLooper()).post(ReceivedAwardsFragment2::trackScreen);
    }

    /**
     * The order is reversed (b before a), so newer dates sort first. For example, 2000 and 1000
     * give a positive result, putting 2000 ahead.
     */
    private static int compareByDate(@NonNull Recognition a, @NonNull Recognition b) {
        // Sort most recent awards first.
        return Long.compare(b.getCreatedAt().getMillis(), a.getCreatedAt().getMillis());
    }

}
