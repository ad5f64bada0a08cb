/*
 * Builds the awards landing screen. After AwardsContextRegistry resolves the context for the
 * category, the recent awards are loaded. showOverview then lays out a profile header, then either
 * recent award summaries or a knowledge-base item, then fixed sections with buttons to view team
 * awards, give an award and view sent history. The header's bracketed count comes from the user's
 * AwardCount. An AwardEvent received while registered on EventBus rebuilds the whole screen.
 */
package app.awards2;

import android.graphics.Color;
import android.os.Bundle;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;

import app.list.ListFragment;

import java.util.ArrayList;
import java.util.Collection;

import app.style.CodedItems;
import app.style.SpacingItem;
import app.style.FixedWidthItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.data.ItemList;

import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;

import app.awards.ui.ActionButtonItem;
import app.awards.ui.AwardSmallSummaryItem;
import app.awards.ui.ProfileHeaderItem;
import app.awards.ui.KnowledgeBaseItem;
import app.awards.ui.SimpleActionButtonItem;
import app.awards.ui.TitledItem2;

import app.awards.data.AwardCount;
import app.awards.data.Recognition;

import app.awards.events.AwardEvent;

import app.model.Category;

import apiresponse.ApiResponse;

public class AwardsOverviewFragment extends ListFragment {
    private final ListTypeFactory adapter = new ListTypeFactory();
    /**
     * Null until setAwards runs from the registry callback. scheduleAlerts checks it to decide
     * whether to resolve the context or load recent awards.
     */
    private AwardsContext awards;

    public AwardsOverviewFragment() {
        super(new ItemBackgroundHolder(Color.WHITE), "AWARDS_OVERVIEW_FRAGMENT");
    }

    /**
     * Re-enters scheduleAlerts, which now loads recent awards because awards is set.
     */
    private void setAwards(final AwardsContext awards) {
        this.awards = awards;

        scheduleAlerts();
    }

    private void showOverview(ApiResponse<ItemList<Recognition>> response) {
        // The AwardCount is read from the result of loadRsvpStatusAsync(true) inside this method
        // rather than chained. A null value is treated as a count of zero below.
        AwardCount myRsvp = awards.loadRsvpStatusAsync(true).result().getValue();

        // A raw Collection so it can be assigned directly to CodedItems.items when it is not
        // empty.
        final Collection recent = new ArrayList<>();

        // A failed response or a null value leaves recent empty, which selects the knowledge-base
        // item below.
        if (response.isSuccess() && response.getValue() != null) {
            final ItemList<Recognition> recognitions = response.getValue();

            for (final Recognition award : recognitions.getItems()) {
                recent.add(new AwardSmallSummaryItem(awards, award));
            }
        }

        // With a count of 3, updatesText becomes " (3)" and the action text is filled in. A zero
        // or missing count leaves both null, so the header shows neither.
        int updatesCount = (myRsvp != null) ? myRsvp.getCount() : 0;
        String updatesText = updatesCount > 0
            ? " (" + updatesCount + ")"
            : null;

        // The action text only appears together with a count.
        String actionText = updatesText != null
            ? MallcommApplication.getStringResource(R.string.awards_overview_header_one_right)
            : null;

        // Read once and reused by every divider SpacingItem below.
        final int dividerColour = MallcommApplication.getColorResource(R.color.awards_divider_colour);

        final ItemBuilder builder = new ItemBuilder(this, adapter).self()
            .addItem(new FixedWidthItem(requireContext(), 19))
            .addItem(new ProfileHeaderItem(
                awards,
                MallcommApplication.getStringResource(R.string.awards_overview_header_one),
                updatesText,
                actionText,
                ActionButtonItem.ActionType.ViewAllMyAwards));

        // With no recent summaries, a KnowledgeBaseItem takes their place; otherwise all summaries
        // go in as one CodedItems group.
        if (recent.size() == 0) {
            builder.addItem(new KnowledgeBaseItem());
        }
        else {
            final CodedItems group = new CodedItems();

            group.items = recent;

            builder.addItem(group);
        }

        // These sections are the same on every build; only the header count and the recent block
        // above vary.
        builder.addItem(new TitledItem2(
                awards,
                MallcommApplication.getStringResource(R.string.awards_overview_header_two)))
            .addItem(new SimpleActionButtonItem(
                awards,
                ActionButtonItem.ActionType.ViewMyTeamAwards,
                MallcommApplication.getStringResource(R.string.awards_overview_button_view_team_awards)))
            .addItem(new SpacingItem(requireContext(), 1, 8, dividerColour))
            .addItem(new FixedWidthItem(requireContext(), 32))
            .addItem(new TitledItem2(
                awards,
                MallcommApplication.getStringResource(R.string.awards_overview_header_three)))
            .addItem(new SimpleActionButtonItem(
                awards,
                ActionButtonItem.ActionType.GiveAnAward,
                MallcommApplication.getStringResource(R.string.awards_overview_button_give_award)))
            .addItem(new SpacingItem(requireContext(), 1, 8, dividerColour))
            .addItem(new SimpleActionButtonItem(
                awards,
                ActionButtonItem.ActionType.ViewSentHistory,
                MallcommApplication.getStringResource(R.string.awards_overview_button_view_history)))
            .addItem(new SpacingItem(requireContext(), 1, 8, dividerColour))
            .build();

        // Closes the update opened by beginUpdate in scheduleAlerts.
        endUpdate();
    }

    /**
     * The path is passed into the arguments with the category.
     */
    public static AwardsOverviewFragment newInstance(final Category category, final String path) {
        final AwardsOverviewFragment fragment = new AwardsOverviewFragment();

        fragment.setArguments(BaseItemFragment.createArgs(category, path));

        return fragment;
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
        // Opens an update that showOverview closes with endUpdate.
        beginUpdate();

        if (awards == null) {
            // The callback runs setAwards, which re-enters this method on the load branch.
            AwardsContextRegistry.getInstance().getContext(getCategory().id, context -> setAwards(context));
        }
        else {
            awards.loadRecentAwardsAsync(true).then(response -> showOverview(response));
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
        // Any non-null AwardEvent reloads the whole screen; its fields are not read.
        if (event != null) {
            scheduleAlerts();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String buildTag() {
        // The category id in the tag keeps instances for different categories apart.
        return "AWARDS_OVERVIEW_FRAGMENT/" + getCategory().getId();
    }
}
