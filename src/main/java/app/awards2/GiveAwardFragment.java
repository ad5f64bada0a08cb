/*
 * Step one of giving an award: the user picks a receiver from a searchable list of people. Once
 * AwardsContextRegistry supplies the context, setAwardsForGive creates the Continue button's view
 * model, and scheduleAlerts fetches profiles for showStepOne to build the header, search field and
 * one selectable row per person. Changes to the search query run onSearchChanged, which filters
 * person rows and uses ClickCounter to choose between two removeFilter predicates. The footer
 * holding the Continue button and the context can arrive in either order, so whichever comes
 * second binds continueButton to the footer.
 */
package app.awards2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.databinding.DataBindingUtil;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MenuVisibility;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.DrawableHelper;

import app.model.Category;
import app.model.Person;

import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;

import app.data.ItemList;

import app.list.BaseListFragment;

import app.style.FixedWidthItem;
import app.style.StyledSectionState;
import app.style.ViewHeightTracker;

import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;

import app.awards.ui.ActionButtonItem;
import app.awards.ui.HeaderItem;
import app.awards.ui.PersonSelectionRowItem;
import app.awards.ui.SettingsViewModel;
import app.awards.ui.SubtitleItem;
import app.awards.ui.PersonSelectionNoResultsItem;
import app.awards.ui.TextFieldViewModel;
import app.awards.ui.TitledItem;

import app.binding.ItemBindingBase2;

import apiresponse.ApiResponse;

import widgets.Toaster;

public class GiveAwardFragment extends BaseListFragment {
    /**
     * Kept as an object field because the lambda passed to observe cannot assign to a local int.
     */
    private final ClickCounter counter = new ClickCounter();

    /**
     * Null until the footer layout is inflated and bound in bindFooter.
     */
    private ItemBindingBase2 footerBinding;

    /**
     * Null until setAwardsForGive runs; bindFooter may attach this null value if the footer is
     * bound first, and setAwardsForGive then sets the real one.
     */
    private ActionButtonItem continueButton;

    private final ListTypeFactory adapter = new ListTypeFactory();

    private AwardsContext awards;

    public GiveAwardFragment() {
        // The step tag comes from AwardsContext; buildTag adds the category.
        super(new ItemBackgroundHolder(Color.WHITE), AwardsContext.stepFragmentTag("ONE"));
    }

    @Override
    protected ItemViewFactory createAdapterHelper() {
        return adapter;
    }

    /**
     * A plain mutable count that countMatch increments and onSearchChanged resets and reads.
     */
    private static class ClickCounter {
        int count;

        public int getCount() {
            return count;
        }

        void increment() {
            ++count;
        }

        void reset() {
            count = 0;
        }
    }

    /**
     * Runs when the footer stub inflates and binds the Continue button view model to the footer.
     * That view model may still be null at this point.
     */
    private void bindFooter(final ViewStub stub, final View view) {
        this.footerBinding = (ItemBindingBase2) DataBindingUtil.bind(view);

        if (footerBinding != null) {
            footerBinding.setLifecycleOwner(this);
            footerBinding.setViewModel(continueButton);
        }
    }

    /**
     * Rows that are not people always pass. A person row passes if its name matches the current
     * query or it is the selected receiver, so the chosen receiver never drops out while
     * searching.
     */
    private boolean matchesSearch(final ListItem item) {
        final PersonSelectionRowItem person = item.payloadAs(PersonSelectionRowItem.class);

        return person == null || person.matchesName(searchState.getQuery().getValue()) || person.isSelected();
    }

    /**
     * Counts only items whose payload is a PersonSelectionRowItem, ignoring the header, settings,
     * no-results and text-field items.
     */
    private void countMatch(final ListItem item) {
        if (item.payloadAs(PersonSelectionRowItem.class) != null) {
            counter.increment();
        }
    }

    /**
     * The search filter is applied first, then the counter is reset so each query counts afresh,
     * and its value is read as soon as observe returns.
     */
    private void onSearchChanged(final String query) {
        addFilter((item) -> matchesSearch(item));

        counter.reset();

        observe((item) -> countMatch(item));

        // A zero count selects the lacksEmptyItem predicate, which tests for the absence of
        // SettingsViewModel. Otherwise the lacksTeamItem predicate, which tests for the absence of
        // PersonSelectionNoResultsItem, is used.
        if (counter.getCount() == 0) {
            removeFilter((item) -> lacksEmptyItem(item));
        }
        else {
            removeFilter((item) -> lacksTeamItem(item));
        }
    }

    private void showStepOne(final ApiResponse<ItemList<Person>> response) {
        // A failed response or a null value yields an empty list, leaving only the fixed items and
        // no person rows.
        final ItemList<Person> people = response.isSuccess() && response.getValue() != null
            ? response.getValue()
            : new ItemList<>();

        Person selected = awards.getSelectedUser();

        // The stored selection is matched by uuid to the freshly fetched Person and replaced with
        // it. The later person == selected identity check then marks the right row. With no match,
        // the old object stays and no row is marked.
        if (selected != null) {
            final String uuid = selected.getUuid();

            for (final Person person : people.getItems()) {
                if (person.getUuid().contentEquals(uuid)) {
                    awards.setSelectedUser(person);

                    selected = person;
                }
            }
        }

        final ItemBuilder builder = new ItemBuilder(this, adapter)
            .self()
            .addPrimary(new HeaderItem(awards, MallcommApplication.getStringResource(R.string.awards_give_header_text)))
            .addPrimary(new StyledSectionState(context, 1, 4, 6, Color.parseColor("#1CC162")))
            .addPrimary(new FixedWidthItem(requireContext(), 40))
            .addPrimary(new TitledItem(awards, MallcommApplication.getStringResource(R.string.awards_give_step1_title)))
            .addPrimary(new FixedWidthItem(requireContext(), 12))
            .addPrimary(new SubtitleItem(awards, MallcommApplication.getStringResource(R.string.awards_give_step1_select_receiver_title)))
            .addPrimary(new FixedWidthItem(requireContext(), 24));

        searchState.setPadding(17, 0, 17, 0);

        final int iconColor = Color.parseColor("#BBBCBC");

        searchState.setStartIcon(DrawableHelper.tint(R.drawable.ic_search_white_32dp, iconColor));
        searchState.setEndIcon(DrawableHelper.tint(R.drawable.ic_close_white_24dp, iconColor));

        searchState.setSearchVisible(true);
        // Old observers are removed first so repeated rebuilds do not stack several
        // onSearchChanged callbacks for one query change.
        searchState.getQuery().removeObservers(this);
        searchState.getQuery().observe(this, (query) -> onSearchChanged(query));

        searchState.setExpanded(true);

        builder.addPrimary(new FixedWidthItem(requireContext(), 24));

        // Added before the person rows; lacksEmptyItem in onSearchChanged tests for this payload.
        builder.addItem(new SettingsViewModel(awards, ProfileHelper.getInstance().activeAccount.localId));

        for (final Person person : people.getItems()) {
            // The identity comparison relies on selected having been swapped for the instance from
            // people above.
            builder.addItem(new PersonSelectionRowItem(awards, person, person == selected));
        }

        // Always added after the people; lacksTeamItem in onSearchChanged tests for this payload.
        builder.addItem(new PersonSelectionNoResultsItem(awards));
        builder.addItem(new TextFieldViewModel(awards));

        // The footer may not be bound yet on the first build; in that case no height tracker is
        // added.
        if (footerBinding != null) {
            builder.addItem(new ViewHeightTracker(footerBinding));
        }

        builder.build();

        // Setting the query to its own value notifies the observer registered above, so
        // onSearchChanged reapplies the current search to the newly built rows.
        searchState.getQuery().setValue(searchState.getQuery().getValue());

        endUpdate();
    }

    public static GiveAwardFragment newInstance(final Category category) {
        final GiveAwardFragment fragment = new GiveAwardFragment();

        fragment.setArguments(BaseItemFragment.createArgs(category, null));

        return fragment;
    }

    /**
     * Advances to the award types only when the context reports the selection as locked; otherwise
     * it shows a toast asking for a receiver.
     */
    private void onContinueClicked(final View view) {
        if (awards.isSelectionLocked()) {
            awards.openAwardTypes();
        }
        else {
            Toaster.makeToast(requireActivity(), R.string.awards_give_step1_select_receiver_error).show();
        }
    }

    /**
     * Builds the Continue button once the context exists and attaches it to the footer if the
     * footer was bound first, then re-enters scheduleAlerts to fetch profiles.
     */
    private void setAwardsForGive(final AwardsContext awards) {
        this.awards = awards;

        continueButton = new ActionButtonItem(
            awards,
            ActionButtonItem.ActionType.Continue,
            MallcommApplication.getStringResource(R.string.awards_give_button_continue_text),
            (view) -> onContinueClicked(view));

        if (footerBinding != null) {
            footerBinding.setViewModel(continueButton);
        }

        scheduleAlerts();
    }

    @Override
    public boolean isMenuActionEnabled(final MenuVisibility.MenuAction action) {
        // Cancel is always offered here, in addition to whatever the base class enables.
        return action == MenuVisibility.MenuAction.Cancel || super.isMenuActionEnabled(action);
    }

    @Override
    public void onMenuAction(final MenuVisibility.MenuAction action) {
        // Cancel returns to the awards home, and only does so once the context has been resolved.
        if (action == MenuVisibility.MenuAction.Cancel) {
            if (awards != null) {
                awards.openAwardsHome();
            }
        }
        else {
            super.onMenuAction(action);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // The footer is inflated from its own layout and bound through bindFooter when the stub
        // inflates.
        inflateFooter(view, R.layout.item_awards_button_footer, (stub, inflated) -> bindFooter(stub, inflated));

        return view;
    }

    @Override
    public void scheduleAlerts() {
        // Opens an update that showStepOne closes with endUpdate.
        beginUpdate();

        if (awards == null) {
            // The callback runs setAwardsForGive, which re-enters this method on the fetch branch.
            AwardsContextRegistry.getInstance().getContext(getCategory().id, context -> setAwardsForGive(context));
        }
        else {
            AwardsApi.fetchProfiles(awards).then(response -> showStepOne(response));
        }
    }

    /**
     * True for any item whose payload is not a SettingsViewModel; used as a removeFilter
     * predicate.
     */
    private static boolean lacksEmptyItem(final ListItem item) {
        return item.payloadAs(SettingsViewModel.class) == null;
    }

    /**
     * True for any item whose payload is not a PersonSelectionNoResultsItem; used as a
     * removeFilter predicate.
     */
    private static boolean lacksTeamItem(final ListItem item) {
        return item.payloadAs(PersonSelectionNoResultsItem.class) == null;
    }

    @Override
    public String buildTag() {
        return AwardsContext.stepFragmentTagWithId("ONE", getCategory());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
