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
import app.awards.data.RecognitionType;
import app.awards.ui.ActionButtonItem;
import app.awards.ui.HeaderItem;
import app.awards.ui.SelectionItem;
import app.awards.ui.SubtitleItem;
import app.awards.ui.TextLabelItem;
import app.awards.ui.TitledItem;
import app.binding.ItemBindingBase2;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.data.ItemList;
import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;
import app.list.BaseListFragment;
import app.model.Category;
import app.style.FixedWidthItem;
import app.style.SpacingItem;
import app.style.StyledSectionState;
import app.style.ViewHeightTracker;
import widgets.Toaster;

import java.util.List;

/**
 * Step 2 of the give-awards workflow: select which type of award to give.
 * <p>
 * The award types are loaded from the award context and each one is
 * presented as a {@link SelectionItem} in the list.
 */
public class GiveAwardStep2Fragment extends BaseListFragment {
    /**
     * Set by onSelectButtonFooterCreated once the footer is inflated; stays null until then, so
     * every use checks it first.
     */
    private ItemBindingBase2 selectButtonFooterBinding;
    /**
     * Null until the award context arrives through onContextLoaded; reload() keys off this field
     * to decide whether to fetch the context or the award types.
     */
    private AwardsContext mSession;
    /**
     * Created in onContextLoaded, which can run before or after the footer inflates, so the view
     * model is pushed from both places.
     */
    private ActionButtonItem selectButtonFooter;
    private final ListTypeFactory itemPool = new ListTypeFactory();

    // ========================================================
    //
    // Constructor
    //
    // ========================================================

    /**
     * Creates a new instance of the GiveAwardStep2Fragment class.
     */
    public GiveAwardStep2Fragment() {
        // The "TWO" key must match the one passed to AwardsContext.buildTag in buildTag(), so both
        // name the same step.
        super(new ItemBackgroundHolder(Color.WHITE), AwardsContext.stepFragmentTag("TWO"));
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
        // The binding may come back null, for example if the inflated layout has no data binding;
        // the footer then stays unbound and no height tracker is added.
        selectButtonFooterBinding = (ItemBindingBase2) androidx.databinding.DataBindingUtil.bind(view);
        if (selectButtonFooterBinding != null) {
            // Tying the binding to this fragment's lifecycle lets observable fields on the footer
            // item update the view while the fragment is active.
            selectButtonFooterBinding.setLifecycleOwner(this);

            // Bind the view model to the data binding instance.
            selectButtonFooterBinding.setViewModel(selectButtonFooter);
        }
    }

    /**
     * Called when the Continue button in the footer is clicked. Validates that a selection
     * has been made and moves on if valid.
     *
     * @param view the button view that was clicked
     */
    private void onSelectButtonFooterClicked(View view) {
        // Reads from the shared session rather than this list, so a type picked earlier survives a
        // reload of this screen.
        if (mSession.isSelectionValid()) {
            mSession.openAwardHistory();
        } else {
            // Leaves the user on this step; only a valid selection moves the flow on.
            Toaster.makeText(requireContext(), R.string.awards_give_step2_select_award_type_error).show();
        }
    }

    /**
     * Called when award context is loaded.
     * Creates the select button footer and loads the award types.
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
            // onSelectButtonFooterCreated may already have bound a null view model, so this
            // replaces it with the real button.
            selectButtonFooterBinding.setViewModel(selectButtonFooter);
        }

        // Load the list as normal
        scheduleAlerts();
    }

    /**
     * Displays the award type list, populating the list with headers, subtitles,
     * and one selection item per award type.
     *
     * @param response the API response containing the list of award types.
     */
    private void showStep(ApiResponse response) {

        // Extract the award types from the reply
        ItemList categories;
        // A failed load is shown as an empty list under the same headers rather than as an error
        // screen.
        if (response.isSuccess()) {
            // On success the value is assumed to be an ItemList of RecognitionType; any other type
            // fails on the cast below.
            categories = (ItemList) response.getValue();
        } else {
            categories = new ItemList();
        }

        // Get the colors
        final int dividerColor = MallcommApplication.getColorResource(R.color.awards_divider_colour);

        // Header rows go in with addPrimary and award rows with addItem; the two kinds are kept
        // separate so the builder can handle each its own way.
        ItemBuilder builder = new ItemBuilder(this, itemPool).self();
        {
            // The step indicator's 2 and 4 read as step 2 of 4, matching the 3 and 4 used by the
            // step 3 and step 4 screens.
            builder
                    // Add header
                    .addPrimary(new HeaderItem(mSession, MallcommApplication.getStringResource(R.string.awards_give_header_text)))

                    // Add step indicator
                    .addPrimary(new StyledSectionState(context, 2, 4, 6, Color.parseColor("#1CC162")))

                    // Add spacing below step indicator
                    .addPrimary(new FixedWidthItem(getContext(), 40))

                    // Add main title
                    .addPrimary(new TitledItem(mSession, MallcommApplication.getStringResource(R.string.awards_give_step2_title)))

                    // Add spacing below title
                    .addPrimary(new FixedWidthItem(getContext(), 12))

                    // Add subtitle
                    .addPrimary(new SubtitleItem(mSession, MallcommApplication.getStringResource(R.string.awards_give_step2_select_award_type_title)))

                    // Add spacing below subtitle
                    .addPrimary(new FixedWidthItem(getContext(), 12))

                    // Add label
                    .addPrimary(new TextLabelItem(mSession, MallcommApplication.getStringResource(R.string.awards_give_step2_select_award_type_subtitle)))

                    // Add spacing below label
                    .addPrimary(new FixedWidthItem(getContext(), 20))

                    // Add divider below TextLabelItem
                    .addPrimary(new SpacingItem(getContext(), 1, 8, dividerColor));
        }

        // Add the award types to the list.
        if (categories != null) {
            // Find the id of the currently selected type
            RecognitionType cached = mSession.getSelectedType();
            // The previous selection is matched by UUID because the reloaded objects are new
            // instances.
            String selected;
            if (cached != null) {
                selected = cached.getUuid();
            } else {
                // Placeholder that no real UUID is expected to equal, so nothing is preselected
                // when the session holds no type.
                selected = "(null)";
            }

            // Add the items
            for (RecognitionType value : (List<RecognitionType>) categories.getItems()) {
                // Check whether this is the selected item
                boolean isFirstItem = value.getUuid().contentEquals(selected);
                // Re-points the session at the new instance so later steps see the current award
                // data, not the stale copy.
                if (isFirstItem) {
                    // Point the selection at the freshly loaded item
                    mSession.setSelectedType(value);
                }

                // Add the selection item to the builder.
                builder.addItem(new SelectionItem(mSession, value, isFirstItem));

                // Add divider below SelectionItem
                builder.addItem(new SpacingItem(getContext(), 1, 0, dividerColor));
            }
        }

        // Subtract the footer away from the height of the view...
        if (selectButtonFooterBinding != null) {
            // Added last so the list reserves room at the bottom and the final award row is not
            // hidden behind the footer.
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
    public static GiveAwardStep2Fragment newInstance(@NonNull Category category) {
        // Instantiate a new fragment
        GiveAwardStep2Fragment fragment = new GiveAwardStep2Fragment();

        // Initialise the arguments
        fragment.setArguments(
                BaseItemFragment.createArgs(category, null)
        );

        // The category in the arguments is what getCategory() later returns for the context lookup
        // and tag.
        return fragment;
    }

    // ========================================================
    //
    //  Menu action overrides
    //
    // ========================================================

    @Override
    public boolean isMenuActionEnabled(MenuVisibility.MenuAction action) {

        // Cancel is always offered on this step, whatever the base class decides.
        if (action == MenuVisibility.MenuAction.Cancel) {
            return true;
        }
        return super.isMenuActionEnabled(action);
    }

    @Override
    public void onMenuAction(MenuVisibility.MenuAction action) {
        // If the context has not loaded yet, Cancel does nothing but is still consumed and not
        // passed to the base class.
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
    //  BaseListFragment overrides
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
     * Every instance for the same category gets the same tag, so an existing step 2 screen can be
     * found and reused.
     */
    @Override
    public String buildTag() {
        // Build a unique (but common) tag for this fragment
        return AwardsContext.stepFragmentTagWithId("TWO", getCategory());
    }

    /**
     * Runs in two passes: the first call fetches the context, and onContextLoaded calls reload()
     * again to fetch the award types. The loading indicator stays up across both.
     */
    @Override
    public void scheduleAlerts() {
        showLoading();

        // Load the award context if necessary
        if (mSession == null) {
            // Get the award context
            AwardsContextRegistry.getInstance().getContext(getCategory().id, this::onContextLoaded);
        } else {
            // Now that the context exists, we can load the award types.
            mSession.loadAwardTypesAsync(isRefreshing())
                    .then(this::showStep);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        // The footer is inflated after the base view exists; its callback may fire before the
        // context is loaded, when selectButtonFooter is still null.
        inflateFooter(root,
                R.layout.item_awards_button_footer,
                this::onSelectButtonFooterCreated);
        return root;
    }
}
