package app.awards2;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import apiresponse.ApiResponse;

import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.data.AwardCount;
import app.awards.events.AwardEvent;
import app.awards.ui.ActionButtonItem;
import app.awards.ui.EmptyStateItem;
import app.awards.ui.HeaderItem;
import app.awards.ui.ParenthesizedItem;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.data.ItemList;
import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;
import app.links.LinkText;
import app.list.BaseListFragment;
import app.model.Category;
import app.style.FixedWidthItem;
import app.util.Valued;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the team's award counts sorted by receiver name, or an empty state with give and invite
 * buttons when there are none. Reloads on any AwardEvent.
 */
public class ReceivedTeamFragment extends BaseListFragment {
    /**
     * Null until onContextLoaded; reload() uses it to choose which load to run.
     */
    private AwardsContext mSession;
    private final ListTypeFactory itemPool = new ListTypeFactory();

    // ========================================================
    //
    // Constructor
    //
    // ========================================================

    /**
     * Creates a new instance of the ReceivedTeamFragment class.
     */
    public ReceivedTeamFragment() {
        // This fixed tag differs from buildTag(), which appends the category id.
        super(new ItemBackgroundHolder(Color.WHITE), "AWARDS_RECEIVED_TEAM");
    }

    // ========================================================
    //
    //  Event Handlers
    //
    // ========================================================

    /**
     * Called when the award context is loaded.
     * Triggers the list reload.
     *
     * @param context the loaded award context
     */
    private void onContextLoaded(AwardsContext context) {
        // Stash the context for later use
        mSession = context;

        // Reload the list.
        scheduleAlerts();
    }

    /**
     * Handles the data loaded event from the API call and populates the screen with
     * the retrieved data.
     *
     * @param response the API response containing the team's award counts
     */
    private void onDataLoaded(ApiResponse response) {

        // Extract the award counts from the reply
        ItemList categories;
        // A failure is treated like an empty team, so the empty state is shown instead of an
        // error.
        if (!response.isSuccess() || (response.getValue() == null)) {
            // Initialise default value
            categories = new ItemList();
        } else {
            categories = (ItemList) response.getValue();
        }

        // The same header object goes into the empty state or the list, whichever applies.
        final HeaderItem header;
        header = new HeaderItem(mSession, MallcommApplication.getStringResource(R.string.awards_received_team_header_text));

        final ItemBuilder builder = new ItemBuilder(this, itemPool).self();

        // An empty list switches to a single empty state item; the header then lives inside that
        // item rather than as its own row.
        if (categories.size() == 0) {
            // Display the empty state with buttons to give an award or invite the team
            final List<Valued> buttons = new ArrayList<>();
            // Insets are cleared so the buttons line up inside the empty state layout.
            buttons.add(new ActionButtonItem(
                    mSession,
                    ActionButtonItem.ButtonStyle.createPrimary().clearInsets(),
                    ActionButtonItem.ActionType.GiveAnAward,
                    MallcommApplication.getStringResource(R.string.awards_give_button_text)));
            // A 14-unit gap between the two buttons.
            buttons.add(new FixedWidthItem(getContext(), 14));
            // This label uses getStringWithAppName, so the app name is filled into the text.
            buttons.add(new ActionButtonItem(
                    mSession,
                    ActionButtonItem.ButtonStyle.createOutlined().clearInsets(),
                    ActionButtonItem.ActionType.InviteTeam,
                    MallcommApplication.getStringWithAppName(R.string.awards_received_team_button_invite_team)));

            // Creates an empty state indicator
            builder.addItem(new EmptyStateItem(
                    header,
                    MallcommApplication.getStringResource(R.string.awards_received_team_empty_title),
                    MallcommApplication.getStringResource(R.string.awards_received_team_empty_message),
                    R.drawable.awards_empty_team_list,
                    buttons));
        } else {
            // The header is added as a primary item only when there are rows to show beneath it.
            builder.addPrimary(header);

            // Sort the values before they're added to the list.
            categories.sort((Comparator<AwardCount>) ReceivedTeamFragment::compareByName);

            // Add the rest of the info
            for (Object model : categories.getItems()) {
                // Each row assumes its element is an AwardCount; any other type fails the cast.
                builder.addItem(new ParenthesizedItem(mSession, (AwardCount) model));
            }
        }

        // Commit the items to the adapter
        builder.build();

        // Stop the loading dialog
        hideLoading();
    }

    // ========================================================
    //
    // Interface
    //
    // ========================================================

    @NonNull
    public static ReceivedTeamFragment newInstance(@NonNull Category category) {
        // Needs only the category, whose id selects the award context.
        ReceivedTeamFragment fragment = new ReceivedTeamFragment();

        // Build the fragment arguments
        fragment.setArguments(
                BaseItemFragment.createArgs(category, null)
        );

        return fragment;
    }

    // ========================================================
    //
    //  BaseListFragment overrides
    //
    // ========================================================

    @Override
    public void registerEventBus() {
        // Guarded because a repeat registration of the same subscriber throws in EventBus.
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
     * The tag includes the category id, so each category has its own team screen.
     */
    @Override
    public String buildTag() {
        // Build a unique (but common) tag for this fragment
        return "AWARDS_RECEIVED_TEAM/" + getCategory().id;
    }

    /**
     * Two passes: first the context is loaded, then onContextLoaded calls reload() again to fetch
     * the counts.
     */
    @Override
    public void scheduleAlerts() {
        showLoading();

        // Load the award context if necessary
        if (mSession == null) {
            // Get the award context
            AwardsContextRegistry.getInstance().getContext(getCategory().id, this::onContextLoaded);
        } else {
            // Now that the context exists, we can contact the backend.
            AwardsApi.fetchTeamAwards(mSession)
                    .then(this::onDataLoaded);
        }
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
            // Events are ignored while stopped until registerEventBus registers this again.
            EventBus.getDefault().unregister(this);
        }

        // Call base implementation last
        super.onStop();
    }

    // ========================================================
    //
    //  Subscriptions
    //
    // ========================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@Nullable AwardEvent event) {
        // Any award event refreshes the counts.
        if (event != null) {
            scheduleAlerts();
        }
    }

    // ========================================================
    //
    //  Implementation
    //
    // ========================================================

    private static int compareByName(@NonNull AwardCount a, @NonNull AwardCount b) {

        // Uses natural ordering on the receiver names, so numbers inside names compare by value
        // rather than character by character.
        return LinkText.NATURAL_ORDER.compare(a.getReceiverProfile().value(), b.getReceiverProfile().value());
    }

}
