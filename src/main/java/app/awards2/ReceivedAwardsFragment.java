/*
 * Lists the award types a receiver has been given, for either the current user or another person.
 * The receiver's AwardCount travels in the fragment arguments as JSON and is parsed in
 * readArguments; without it, scheduleAlerts falls back to the value from
 * loadRsvpStatusAsync(false). After the AwardsContext is resolved from the registry, AwardsApi
 * fetches the types for the receiver's profile. showReceivedTypes then renders a header and a
 * clickable item per type, or an empty state whose text and buttons differ between the current
 * user and others. An AwardEvent reloads the list.
 */
package app.awards2;

import android.graphics.Color;
import android.os.Bundle;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Category;
import app.model.Person;

import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;

import app.data.ItemList;

import app.list.BaseListFragment;

import app.util.Valued;

import java.util.ArrayList;
import java.util.List;

import app.style.FixedWidthItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.AwardsApi;

import app.awards.ui.ActionButtonItem;
import app.awards.ui.ClickableCategoryItem;
import app.awards.ui.EmptyStateItem;
import app.awards.ui.HeaderItem;

import app.awards.data.AwardCount;
import app.awards.data.CountedRecognitionType;

import app.awards.events.AwardEvent;

import apiresponse.ApiResponse;

public class ReceivedAwardsFragment extends BaseListFragment {
    private final ListTypeFactory adapter = new ListTypeFactory();

    /**
     * Set from the arguments in readArguments or from the fallback in scheduleAlerts. It supplies
     * the receiver profile used for the fetch, the header text and the choice of empty state.
     */
    private AwardCount receiverAwards;
    private AwardsContext awards;

    public ReceivedAwardsFragment() {
        super(new ItemBackgroundHolder(Color.WHITE), "AWARDS_RECEIVED_AWARDS_TYPES");
    }

    /**
     * Re-enters scheduleAlerts, which now fetches because awards is set.
     */
    private void setAwards(final AwardsContext awards) {
        this.awards = awards;

        scheduleAlerts();
    }

    private void showReceivedTypes(final ApiResponse<ItemList<CountedRecognitionType>> response) {
        // A failed response or a null value becomes an empty list, so errors show the empty state.
        final ItemList<CountedRecognitionType> types = response.isSuccess() && response.getValue() != null
            ? response.getValue()
            : new ItemList<>();

        // headerFor picks the current user's header or the template filled with the receiver's
        // name.
        final HeaderItem header = new HeaderItem(awards, headerFor(awards, receiverAwards.getReceiverProfile()));
        final ItemBuilder builder = new ItemBuilder(this, adapter).self();

        if (types.size() == 0) {
            final List<Valued> buttons = new ArrayList<>();

            buttons.add(new ActionButtonItem(
                awards,
                ActionButtonItem.ButtonStyle.createPrimary().clearInsets(),
                ActionButtonItem.ActionType.GiveAnAward,
                MallcommApplication.getStringResource(R.string.awards_give_button_text)));

            // Viewing one's own awards shows a single give-award button. Viewing someone else adds
            // a spacer and an outlined invite-team button to the same buttons list.
            if (awards.isCurrentUser(receiverAwards.getReceiverProfile())) {
                builder.addItem(new EmptyStateItem(
                    header,
                    MallcommApplication.getStringResource(R.string.awards_received_mine_empty_title),
                    MallcommApplication.getStringResource(R.string.awards_received_mine_empty_message),
                    R.drawable.awards_empty_my_list,
                    buttons));
            }
            else {
                // The buttons list takes any Valued item, so spacing sits between the two buttons
                // as its own entry.
                buttons.add(new FixedWidthItem(requireContext(), 14));

                buttons.add(new ActionButtonItem(
                    awards,
                    ActionButtonItem.ButtonStyle.createOutlined(),
                    ActionButtonItem.ActionType.InviteTeam,
                    MallcommApplication.getStringWithAppName(R.string.awards_received_team_button_invite_team)));

                builder.addItem(new EmptyStateItem(
                    header,
                    MallcommApplication.getStringResource(R.string.awards_received_team_empty_title),
                    MallcommApplication.getStringResource(R.string.awards_received_team_empty_message),
                    R.drawable.awards_empty_my_list,
                    buttons));
            }
        }
        else {
            builder.addPrimary(header);

            for (final CountedRecognitionType type : types.getItems()) {
                builder.addItem(new ClickableCategoryItem(awards, type));
            }
        }

        builder.build();

        // Closes the update opened by beginUpdate in scheduleAlerts.
        endUpdate();
    }

    public static ReceivedAwardsFragment newInstance(final Category category, final AwardCount receiverAwards) {
        final ReceivedAwardsFragment fragment = new ReceivedAwardsFragment();
        final Bundle args = BaseItemFragment.createArgs(category, null);

        // Stored under the key that readArguments reads back and parses into a new AwardCount.
        args.putString("receiverAwardsCount", receiverAwards.toJson().toString());

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void readArguments(final Bundle bundle) {
        super.readArguments(bundle);

        try {
            // A missing key leaves receiverAwards as it was. A JSON error is reported and leaves
            // it null, which sends scheduleAlerts to its fallback.
            final String jsonAwardData = bundle.getString("receiverAwardsCount");

            if (jsonAwardData != null) {
                receiverAwards = new AwardCount(new JSONObject(jsonAwardData), null);
            }
        }
        catch (final JSONException e) {
            MallcommApplication.reportError(e);
        }
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();

        // EventBus throws on a second registration of the same subscriber, hence the guard; onStop
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void scheduleAlerts() {
        // Opens an update that showReceivedTypes closes with endUpdate.
        beginUpdate();

        if (awards == null) {
            AwardsContextRegistry.getInstance().getContext(getCategory().id, context -> setAwards(context));
        }
        else {
            if (receiverAwards == null) {
                // Fallback when no receiver came through the arguments. If this also yields null,
                // the method returns without fetching anything.
                receiverAwards = awards.loadRsvpStatusAsync(false).result().getValue();

                if (receiverAwards == null) {
                    return;
                }
            }

            // Fetches the types for the receiver's profile; the result is rendered by
            // showReceivedTypes.
            AwardsApi.fetchAwards(awards, receiverAwards.getReceiverProfile()).then(response -> showReceivedTypes(response));
        }
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop so no AwardEvent reloads arrive while stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

    @Override
    protected ItemViewFactory createAdapterHelper() {
        return adapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AwardEvent event) {
        // Any non-null AwardEvent triggers a reload; its contents are not read.
        if (event != null) {
            scheduleAlerts();
        }
    }

    @Override
    public String buildTag() {
        // The category id in the tag keeps instances for different categories apart.
        return "AWARDS_RECEIVED_AWARDS_TYPES/" + getCategory().id;
    }

    /**
     * For the current user this returns a fixed header. For anyone else, the "{{receiver_name}}"
     * placeholder in the template is replaced with the receiver's full name, at each place it
     * occurs.
     */
    public static String headerFor(AwardsContext awards, Person receiver) {
        if (awards.isCurrentUser(receiver)) {
            return MallcommApplication.getStringResource(R.string.awards_received_mine_header_text);
        }
        else {
            final String textWithReceiver = MallcommApplication.getStringResource(R.string.awards_received_others_header_text);

            return textWithReceiver.replace("{{receiver_name}}", receiver.getFullName());
        }
    }
}
