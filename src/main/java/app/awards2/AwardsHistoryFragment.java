/*
 * Shows a user's award history as a list. The fragment first gets its AwardsContext from
 * AwardsContextRegistry by category id, then fetches the history through AwardsApi, and
 * showHistory rebuilds every row. An empty or failed result becomes an empty-state item with a
 * give-award button. Otherwise the list has a header, all/given/received filter tabs backed by
 * HistoryFilter, and the awards sorted newest first. The chosen tab's key is kept in filterKey so
 * a rebuild reselects it, and any AwardEvent received while registered on EventBus reruns
 * scheduleAlerts to reload.
 */
package app.awards2;

import android.graphics.Color;
import android.os.Bundle;

import apiresponse.ApiResponse;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;

import app.awards.data.Recognition;

import app.awards.ui.ActionButtonItem;
import app.awards.ui.HistoryRowItem;
import app.awards.ui.EmptyStateItem;
import app.awards.ui.HeaderItem;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;

import app.awards.events.AwardEvent;

import app.favourites.FavouriteViewModel;
import app.filter.FilterTabsItem;
import app.favourites.FilterFactory;
import app.favourites.FilterGroup;

import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;

import app.data.ItemList;

import app.list.BaseListFragment;

import app.model.Category;

import app.style.SelectableItem;

import app.util.Valued;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardsHistoryFragment extends BaseListFragment {
    /**
     * The same instance is handed to every ItemBuilder in showHistory and returned from
     * createAdapterHelper.
     */
    private final ListTypeFactory adapter = new ListTypeFactory();
    /**
     * Null until the registry callback runs setAwards. scheduleAlerts checks it to choose between
     * resolving the context and fetching history.
     */
    private AwardsContext awards;

    /**
     * Key of the last selected filter tab. It must live on the fragment because showHistory
     * creates a new HistoryFilter on every rebuild, which would otherwise lose the selection.
     */
    private String filterKey;

    public AwardsHistoryFragment() {
        super(new ItemBackgroundHolder(Color.WHITE), "AWARDS_HISTORY");
    }

    /**
     * Once awards is set, the call to scheduleAlerts takes the fetch branch instead of asking the
     * registry again.
     */
    private void setAwards(final AwardsContext awards) {
        this.awards = awards;

        scheduleAlerts();
    }

    /**
     * Listener for the filter tabs. A FavouriteViewModel item installs a filter built from the
     * group's own filter for that item and remembers its key. Any other item clears the key and
     * passes null to addFilter.
     */
    private void applyFilter(final FilterFactory filters, final FilterGroup filter, final SelectableItem item) {
        final FavouriteViewModel filterItem = (item instanceof FavouriteViewModel)
            ? (FavouriteViewModel)item
            : null;

        if (filterItem != null) {
            addFilter(filters.create(filter.getFilter().filter(filterItem.toFilter(true))));

            filterKey = filterItem.getKey();
        }
        else {
            filterKey = null;

            addFilter(null);
        }
    }

    /**
     * A failed response or a null value is treated as an empty list, so an error shows the same
     * empty state as having no awards.
     */
    private void showHistory(final ApiResponse<ItemList<Recognition>> response) {
        final ItemList<Recognition> history = response.isSuccess() && response.getValue() != null
            ? response.getValue()
            : new ItemList<>();

        final HeaderItem header = new HeaderItem(awards, MallcommApplication.getStringResource(R.string.awards_history_header_text));

        final ItemBuilder builder = new ItemBuilder(this, adapter).self();

        if (history.size() == 0) {
            final List<Valued> buttons = new ArrayList<>();

            buttons.add(new ActionButtonItem(
                awards,
                ActionButtonItem.ButtonStyle.createPrimary().clearInsets(),
                ActionButtonItem.ActionType.GiveAnAward,
                MallcommApplication.getStringResource(R.string.awards_give_button_text)));

            builder.addItem(new EmptyStateItem(
                header,
                MallcommApplication.getStringResource(R.string.awards_history_header_empty_title),
                MallcommApplication.getStringResource(R.string.awards_history_header_empty_message),
                R.drawable.awards_empty_history,
                buttons));
        }
        else {
            builder.addPrimary(header);

            // HistoryFilter compares this uuid with the giver or receiver of each row when the
            // given or received tab is active.
            final String myUuid = awards.getUser().getUuid();

            // A fresh group and factory are made per rebuild; the selected lambda captures both,
            // so tab clicks act on the group shown now.
            final FilterGroup filter = new HistoryFilter(this, myUuid);
            final FilterFactory filters = new FilterFactory();

            final SelectableItem.SelectListener selected = (item) -> applyFilter(filters, filter, item);

            // The null, "given" and "received" strings passed to these tabs line up with the
            // values HistoryFilter.matches checks. A null value there keeps every row.
            filter.addItem(new FavouriteViewModel(
                -1554176374,
                MallcommApplication.getStringResource(R.string.awards_history_filter_all),
                null,
                selected));

            filter.addItem(new FavouriteViewModel(
                1090588198,
                MallcommApplication.getStringResource(R.string.awards_history_filter_given),
                "given",
                selected));

            filter.addItem(new FavouriteViewModel(
                477423256,
                MallcommApplication.getStringResource(R.string.awards_history_filter_received),
                "received",
                selected));

            // selectedItem(filterKey) restores the tab chosen before this rebuild, so a reload
            // triggered by an AwardEvent keeps the user's filter.
            builder.addPrimary(new FilterTabsItem(-889943067, filter, filter.selectedItem(filterKey), selected));

            // Sorted in place before rows are added, so the row order follows compareByDate.
            history.sort((a, b) -> compareByDate(a, b));

            for (final Recognition award : history.getItems()) {
                builder.addItem(new HistoryRowItem(awards, award));
            }
        }

        builder.build();

        // Closes the update opened by beginUpdate in scheduleAlerts.
        endUpdate();
    }

    public static AwardsHistoryFragment newInstance(final Category category) {
        final AwardsHistoryFragment fragment = new AwardsHistoryFragment();

        fragment.setArguments(BaseItemFragment.createArgs(category, null));

        return fragment;
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onStop reverses it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void scheduleAlerts() {
        // Opens an update that showHistory closes with endUpdate once the rows are built.
        beginUpdate();

        if (awards == null) {
            // With no context yet, the callback runs setAwards, which re-enters this method and
            // fetches.
            AwardsContextRegistry.getInstance().getContext(getCategory().id, context -> setAwards(context));
        }
        else {
            AwardsApi.fetchAwardHistory(awards).then(response -> showHistory(response));
        }
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop stops AwardEvent reloads while the fragment is
        // stopped.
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
        // Any non-null event triggers a full reload; the event's contents are not read.
        if (event != null) {
            scheduleAlerts();
        }
    }

    @Override
    public String buildTag() {
        // The category id in the tag keeps instances for different categories apart.
        return "AWARDS_HISTORY/" + getCategory().id;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Newest first, because the arguments to Long.compare are swapped. With a at 1000 ms and b at
     * 2000 ms, Long.compare(2000, 1000) returns 1, so b sorts before a.
     */
    private static int compareByDate(final Recognition a, final Recognition b) {
        final long aDate = a.getCreatedAt().getMillis();
        final long bDate = b.getCreatedAt().getMillis();

        return Long.compare(bDate, aDate);
    }
}
