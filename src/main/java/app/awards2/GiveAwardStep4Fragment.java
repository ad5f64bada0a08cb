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

import apiresponse.ApiResponse;

import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.ui.ActionButtonItem;
import app.awards.ui.HeaderItem;
import app.awards.ui.InfoBarItem;
import app.awards.ui.SubmitItem;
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

/**
 * Step 4 of the give-awards workflow: confirm and submit.
 * <p>
 * Displays a confirmation summary and a submit button.
 */
public class GiveAwardStep4Fragment extends DetailsListFragment {
    /**
     * Set once the footer inflates; null until then.
     */
    private ItemBindingBase2 selectButtonFooterBinding;
    /**
     * Null until onContextLoaded; this decides which pass of reload() runs.
     */
    private AwardsContext mSession;
    private ActionButtonItem selectButtonFooter;
    /**
     * Item pool shared with the adapter through createAdapterHelper.
     */
    private final ListTypeFactory itemPool = new ListTypeFactory();

    // ========================================================
    //
    // Constructor
    //
    // ========================================================

    /**
     * Creates a new instance of the GiveAwardStep4Fragment class.
     */
    public GiveAwardStep4Fragment() {
        // The "FOUR" key matches the one buildTag() uses.
        super(new ItemBackgroundHolder(Color.WHITE), AwardsContext.stepFragmentTag("FOUR"));
    }

    // ========================================================
    //
    //  Event Handlers
    //
    // ========================================================

    /**
     * Called when the footer binding is created. Sets up the lifecycle owner and view model.
     *
     * @param stub the view stub used to inflate the footer
     * @param view the inflated footer view
     */
    private void onSelectButtonFooterCreated(ViewStub stub, View view) {
        // A null binding leaves the submit footer unbound.
        selectButtonFooterBinding = (ItemBindingBase2) androidx.databinding.DataBindingUtil.bind(view);
        if (selectButtonFooterBinding != null) {
            selectButtonFooterBinding.setLifecycleOwner(this);

            // Bind the view model to the data binding instance.
            selectButtonFooterBinding.setViewModel(selectButtonFooter);
        }
    }

    /**
     * Called when the submit result is received.
     *
     * @param response the API response
     */
    private void onSubmitResult(ApiResponse response) {
        // Stop the loading throbber
        hideLoading();

        // Make sure the response was valid
        if (response.isSuccess()) {
            // Moves to sent awards only after the server confirms the submission.
            mSession.openSentAwards();
        } else {
            // Display the error
            response.showStatusAlert(requireContext());
        }
    }

    /**
     * Called when the Submit button is clicked.
     *
     * @param view the button view that was clicked
     */
    private void onSubmitClicked(View view) {
        // The loading indicator stays up until onSubmitResult hides it, whether the call succeeds
        // or fails.
        showLoading();
        // This call does the actual submission of the selection.
        mSession.loadAwardsFromSelection().then(this::onSubmitResult);
    }

    /**
     * Called when award context is loaded.
     * Creates the submit button footer and triggers list reload.
     *
     * @param context the loaded award context
     */
    private void onContextLoaded(AwardsContext context) {
        // Stash the context for later use
        mSession = context;

        // Create the submit button footer now the loading has finished...
        selectButtonFooter = new ActionButtonItem(
                context,
                ActionButtonItem.ActionType.Submit,
                MallcommApplication.getStringResource(R.string.awards_give_step4_confirm_submit_button_text),
                this::onSubmitClicked);

        // NOTE: Because the footer button is created after the view has been initially inflated,
        // we need to set the view model here.
        if (selectButtonFooterBinding != null) {
            // Replaces the view model bound before the context was ready, which may have been
            // null.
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
    public static GiveAwardStep4Fragment newInstance(@NonNull Category category) {
        // Instantiate a new fragment
        GiveAwardStep4Fragment fragment = new GiveAwardStep4Fragment();

        // Initialise the arguments
        fragment.setArguments(
                BaseItemFragment.createArgs(category, null)
        );

        // The category argument drives getCategory() for the context lookup and tag.
        return fragment;
    }

    // ========================================================
    //
    //  Menu action overrides
    //
    // ========================================================

    @Override
    public boolean isMenuActionEnabled(MenuVisibility.MenuAction action) {

        // Cancel is always offered, even on the confirmation step.
        if (action == MenuVisibility.MenuAction.Cancel) {
            return true;
        }
        return super.isMenuActionEnabled(action);
    }

    @Override
    public void onMenuAction(MenuVisibility.MenuAction action) {
        // Consumed even without a context, so Cancel never reaches the base class.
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
     * One shared tag per category for the step 4 screen.
     */
    @Override
    public String buildTag() {
        // Build a unique (but common) tag for this fragment
        return AwardsContext.stepFragmentTagWithId("FOUR", getCategory());
    }

    /**
     * No network call here: the summary is built from session state once the context exists.
     */
    @Override
    public void scheduleAlerts() {
        showLoading();

        // Load the award context if necessary
        if (mSession == null) {
            // Get the award context
            AwardsContextRegistry.getInstance().getContext(getCategory().id, this::onContextLoaded);
            // onContextLoaded re-enters reload() to build the summary.
            return;
        }

        // Build the list of items to show.
        final ItemBuilder builder = new ItemBuilder(this, itemPool).self()
                .addItem(new HeaderItem(mSession, MallcommApplication.getStringResource(R.string.awards_give_header_text)))

                // Add step indicator
                .addItem(new StyledSectionState(context, 4, 4, 6, Color.parseColor("#1CC162")))

                // Add confirm award information bar
                .addItem(new InfoBarItem(mSession,
                        MallcommApplication.getStringResource(R.string.awards_give_step4_confirm_info_bar_title),
                        MallcommApplication.getStringResource(R.string.awards_give_step4_confirm_info_bar_subtitle)))

                // Add spacing below info bar
                .addItem(new FixedWidthItem(getContext(), 5))

                // Add submit item
                .addItem(new SubmitItem(mSession));

        // Subtract the footer away from the height of the view...
        if (selectButtonFooterBinding != null) {
            // Keeps the submit summary clear of the footer button.
            builder.addItem(new ViewHeightTracker(selectButtonFooterBinding));
        }

        // Commit the items to the adapter
        builder.build();

        // Stop the loading throbber.
        hideLoading();
    }

    /**
     * The footer carries the submit button created in onContextLoaded.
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
