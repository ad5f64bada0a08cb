package app.awards2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuVisibility;

import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.ui.ActionButtonItem;
import app.awards.ui.HeaderItem;
import app.awards.ui.ReasonInputItem;
import app.awards.ui.SubtitleItem;
import app.awards.ui.TitledItem;
import app.binding.ItemBindingBase2;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;
import app.list.DetailsListFragment;
import app.model.Category;
import app.style.FixedWidthItem;
import app.style.StyledSectionState;
import app.style.ViewHeightTracker;
import widgets.Toaster;

/**
 * Step 3 of the give-awards workflow: enter a reason.
 */
public class GiveAwardStep3Fragment extends DetailsListFragment {
    /**
     * Set only once the footer is inflated; null until then.
     */
    private ItemBindingBase2 selectButtonFooterBinding;
    /**
     * Null until onContextLoaded; reload() uses it to choose between loading the context and
     * building the list.
     */
    private AwardsContext mSession;
    /**
     * Built in onContextLoaded, which may come after the footer binding already exists.
     */
    private ActionButtonItem selectButtonFooter;
    private final ListTypeFactory itemPool = new ListTypeFactory();

    // ========================================================
    //
    // Constructor
    //
    // ========================================================

    /**
     * Creates a new instance of the GiveAwardStep3Fragment class.
     */
    public GiveAwardStep3Fragment() {
        // The "THREE" key matches the one buildTag() uses for this step.
        super(new ItemBackgroundHolder(Color.WHITE), AwardsContext.stepFragmentTag("THREE"));
    }

    // ========================================================
    //
    //  Event Handlers
    //
    // ========================================================

    /**
     * Called when the footer binding is created. Sets up lifecycle and view model.
     *
     * @param stub the view stub used to inflate the footer
     * @param view the inflated footer view
     */
    private void onSelectButtonFooterCreated(ViewStub stub, View view) {
        // A null binding leaves the footer unbound and skips the height tracker in reload().
        selectButtonFooterBinding = (ItemBindingBase2) androidx.databinding.DataBindingUtil.bind(view);
        if (selectButtonFooterBinding != null) {
            selectButtonFooterBinding.setLifecycleOwner(this);

            // Bind the view model to the data binding instance.
            selectButtonFooterBinding.setViewModel(selectButtonFooter);
        }
    }

    /**
     * Called when the Continue button in the footer is clicked.
     * Validates the entered reason and opens the team summary if valid.
     *
     * @param view the button view that was clicked
     */
    private void onSelectButtonFooterClicked(View view) {
        // The reason check lives in the session, so the text typed in ReasonInputItem is what gets
        // validated.
        if (mSession.isSelectionEmpty()) {
            mSession.openTeamSummary();
        } else {
            // The user stays on this step until the reason passes.
            Toaster.makeText(requireContext(), R.string.awards_give_step3_reason_error).show();
        }
    }

    /**
     * Called when the award context is loaded.
     * Creates the footer button and triggers list reload.
     *
     * @param context the loaded award context
     */
    private void onContextLoaded(AwardsContext context) {
        // Stash the context for later use
        mSession = context;

        // Create the select button footer now the loading has finished...
        selectButtonFooter = new ActionButtonItem(
                context,
                ActionButtonItem.ActionType.Continue,
                MallcommApplication.getStringResource(R.string.awards_give_button_continue_text),
                this::onSelectButtonFooterClicked);

        // NOTE: Because the footer button is created after the view has been initially inflated,
        // we need to set the view model here.
        if (selectButtonFooterBinding != null) {
            // Replaces the null view model the footer may have been bound with before the context
            // was ready.
            selectButtonFooterBinding.setViewModel(selectButtonFooter);
        }

        // Load the list as normal
        scheduleAlerts();
    }

    // ========================================================
    //
    // Interface
    //
    // ========================================================

    @NonNull
    public static GiveAwardStep3Fragment newInstance(@NonNull Category category) {
        // Instantiate a new fragment
        GiveAwardStep3Fragment fragment = new GiveAwardStep3Fragment();

        // Initialise the arguments
        fragment.setArguments(
                BaseItemFragment.createArgs(category, null)
        );

        // The category argument supplies the id for both the context lookup and the tag.
        return fragment;
    }

    // ========================================================
    //
    //  Menu action overrides
    //
    // ========================================================

    @Override
    public boolean isMenuActionEnabled(MenuVisibility.MenuAction action) {

        // Cancel is always available on this step.
        if (action == MenuVisibility.MenuAction.Cancel) {
            return true;
        }
        return super.isMenuActionEnabled(action);
    }

    @Override
    public void onMenuAction(MenuVisibility.MenuAction action) {
        // Consumed even when the context is still missing, so the base class never handles Cancel
        // here.
        if (action == MenuVisibility.MenuAction.Cancel) {
            // Go to the awards home page when user selects the cancel icon
            if (mSession != null) {
                mSession.openAwardsHome();
            }
            return;
        }
        super.onMenuAction(action);
    }

    // ========================================================
    //
    //  DetailsListFragment overrides
    //
    // ========================================================

    @Override
    protected ItemViewFactory createAdapterHelper() {
        // Pass the pool of items to the adapter for recycling.
        return itemPool;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same category gives the same tag, so the step 3 screen is shared per category.
     */
    @Override
    public String buildTag() {
        // Build a unique (but common) tag for this fragment
        return AwardsContext.stepFragmentTagWithId("THREE", getCategory());
    }

    /**
     * Unlike step 2 there is no network load: once the context exists the list is built at once
     * from session state.
     */
    @Override
    public void scheduleAlerts() {
        // Show the loading throbber.
        showLoading();

        // Load the award context if necessary
        if (mSession == null) {
            // Get the award context
            AwardsContextRegistry.getInstance().getContext(getCategory().id, this::onContextLoaded);
            // onContextLoaded calls reload() again and that second pass builds the list.
            return;
        }

        // Build the list of items to show.
        final ItemBuilder builder = new ItemBuilder(this, itemPool).self()
                .addItem(new HeaderItem(mSession, MallcommApplication.getStringResource(R.string.awards_give_header_text)))

                // Add step indicator
                .addItem(new StyledSectionState(context, 3, 4, 6, Color.parseColor("#1CC162")))

                // Add spacing below step indicator
                .addItem(new FixedWidthItem(getContext(), 40))

                // Add main title
                .addItem(new TitledItem(mSession, MallcommApplication.getStringResource(R.string.awards_give_step3_title), MallcommApplication.getStringResource(R.string.awards_give_step3_optional)))

                // Add spacing below title
                .addItem(new FixedWidthItem(getContext(), 12))

                // Add subtitle
                .addItem(new SubtitleItem(mSession, MallcommApplication.getStringResource(R.string.awards_give_step3_reason_title)))

                // Add input field
                .addItem(new ReasonInputItem(mSession));

        // Subtract the footer away from the height of the view...
        if (selectButtonFooterBinding != null) {
            // Reserves the footer's height so the input field can scroll clear of the button.
            builder.addItem(new ViewHeightTracker(selectButtonFooterBinding));
        }

        // Commit the items to the adapter
        builder.build();

        // Stop the loading throbber.
        hideLoading();
    }

    /**
     * The footer is inflated alongside the list; its binding may exist before or after the context
     * does.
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

}
