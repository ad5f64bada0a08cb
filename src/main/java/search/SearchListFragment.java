/*
 * Shows the app's search results. Each query, typed live or submitted depending on the app type,
 * is queued and run one at a time on a background loop. A blank query shows the empty state. A
 * live query that extends the query of the previous result set filters the rows already shown, and
 * any other query is sent to the content search API. Remote results are listed after locally
 * stored stores that match the query, each group under its own heading. A row of matching category
 * buttons, inserted beneath the search view, is updated with each query.
 */
package search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuVisibility;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.api.ApiEndpoints;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;
import app.feed.FavouriteItem;
import app.feed.FeedFilterPanel;
import app.feed.ListTypeFactory;
import app.list.ListFragment;
import app.model.Category;
import app.model.ContentItem;
import app.model.Store;
import app.model2.AwardsSync;
import app.model2.StoreList;
import app.style.LabeledCodeItem;
import app.summary.ItemSummary;
import app.util.StringMatcher;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseStatus;

import sync.LocalRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchListFragment extends ListFragment
{
    // helper classes
    private SearchButtonList searchList;
    private final ListTypeFactory resultsState = new ListTypeFactory();

    // local state
    private final boolean liveSearchEnabled = AppTypeHelper.isAppType21();
    /**
     * Stores loaded from local storage for matching against queries. The field stays null until a
     * load succeeds, so a failed load is tried again on the next remote result.
     */
    private StoreList cachedResults = null;
    /**
     * Query of the last remote result set; a live query starting with it is filtered locally
     * instead of fetched. Null forces the next query to go to the API.
     */
    private String lastQuery = null;
    /**
     * Set in onAttach; isDetachedOrFinishing only looks at the activity once this is true.
     */
    boolean attached = false;

    // sequential search
    private final ConcurrentLinkedQueue<SearchQuery> pendingQueries = new ConcurrentLinkedQueue<>();
    /**
     * True while a query loop is active, so onQueryChanged starts a new loop only when none is
     * running.
     */
    private final AtomicBoolean searchRunning = new AtomicBoolean(false);


    static class SearchQuery
    {
        String text;

        SearchQuery(String text) {
            this.text = text;
        }

        String getText() {
            return text;
        }

        /**
         * Only null or zero length counts as blank; a query made of spaces is searched like any
         * other text.
         */
        boolean isBlank() {
            return this.text == null || this.text.length() == 0;
        }
    }

    //---------------------- Lifecycle ----------------------

    public static SearchListFragment newInstance(String type)
    {
        SearchListFragment fragment = new SearchListFragment();

        fragment.setArguments(BaseItemFragment.createArgs(null, type));

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments(Bundle savedInstanceState)
    {
        super.readArguments(savedInstanceState);

        // set default mode
        setCategory(PluginType.app_search.buildListItem(null));
    }

    @Override
    public void onStart()
    {
        // Forgetting the last query makes the first search after a restart go to the API rather
        // than filter rows left from before.
        lastQuery = null;

        super.onStart();
    }


    @Override
    protected void setupRecyclerViews(View root)
    {
        super.setupRecyclerViews(root);

        // init search view
        searchState.setExpanded(true);
        searchState.activateSearch();

        // set listener depending on type
        if (liveSearchEnabled) {
            // Live mode follows every change of the typed text, while the other mode reacts only
            // to submitted queries.
            searchState.getQuery().observe(this, this::onQueryChanged);
        } else {
            searchState.getSubmittedQuery().observe(this, this::onQueryChanged);
        }
    }

    @Override
    public boolean isShowingNavigation() {
        return false;
    }

    @Override
    public boolean isShowingHeader() {
        return true;
    }

    @Override
    public boolean isShowingFooter() {
        return false;
    }

    //---------------------- Search ----------------------

    private static boolean isStoreSegue(Category category) {
        // A category qualifies only when it has a type name, has the store-list content type and
        // may be viewed.
        return category.getTypeName() != null && category.getContentType() == PluginType.segue_store_list && category.permissionToView;
    }

    private static ApiResponse collectSearchableItems()
    {
        ItemSummary summary = ProfileHelper.getInstance().buildSummary();
        List<Category> segues = CategoryManager.getInstance().findCategories(category -> isStoreSegue(category));
        // The LinkedHashSet drops identifiers shared by several categories while keeping the order
        // in which they were first seen.
        Set identifiers = new LinkedHashSet<>();
        for (Category category : segues) {
            identifiers.addAll(category.getConfigView().getCategories());
        }

        if (identifiers.isEmpty()) {
            // With no identifiers the local load is skipped, and an empty store list is returned
            // as a success.
            return ResponseStatus.Success.toResponse().setValue(new StoreList(Collections.emptyList()));
        }

        AsyncRequest<StoreList> request = LocalRepository.getInstance().loadLocalListAsync(summary, new ArrayList<>(identifiers));
        return request.getResult();
    }

    private static boolean matchesQuery(String query, ListItem item)
    {
        StringMatcher matcher = item.payloadAs(StringMatcher.class);
        // Items without a StringMatcher payload always pass the filter.
        if (matcher != null) {
            return matcher.matches(query);
        } return true;
    }

    private AsyncRequest<Void> emptyQuerySearch()
    {
        // Completes successfully at once and hands the response to showEmptyState.
        return new AsyncRequest<Void>(ResponseStatus.Success::toResponse).startAsync(this::showEmptyState);
    }

    private AsyncRequest<StoreList> loadCachedResults() {
        // Not started here; onSearchResults calls getResult on it to fill cachedResults.
        return new AsyncRequest<>(SearchListFragment::collectSearchableItems);
    }

    private AsyncRequest<Void> localFilterSearch(String query)
    {
        return new AsyncRequest<Void>(ResponseStatus.Success::toResponse).startAsync(response -> this.onFilteredResults(query, response));
    }

    private AsyncRequest<AwardsSync> remoteSearch(String query)
    {
        return ApiEndpoints.ContentApi.searchContent(query).startAsync(response -> this.onSearchResults(query, response));
    }

    private AsyncRequest<?> searchFor(SearchQuery query)
    {
        if (query.isBlank()) {
            return emptyQuerySearch();
        }

        String value = query.getText();

        // with live search, a query extending the last one is filtered locally
        if (liveSearchEnabled && lastQuery != null && value.startsWith(lastQuery)) {
            return localFilterSearch(value);
        } return remoteSearch(value);
    }

    //---------------------- Callbacks ----------------------

    private void showEmptyState(ApiResponse response)
    {
        if(isDetachedOrFinishing()) return;

        if (searchList != null) {
            searchList.reset();
        }

        clearLists();
        // Clearing lastQuery means the next non-blank query is fetched remotely.
        lastQuery = null;

        selectionState.showEmpty(true, getCategory(), getTitle(), MallcommApplication.getStringResource(R.string.empty_search_subtitle), getHeaderTitle());

        finishLoading();
    }

    private void onSearchResults(String query, ApiResponse result) {
        if(isDetachedOrFinishing()) return;

        boolean showEmptyState = false;
        // Recorded before the result is checked, so a failed search also becomes the prefix used
        // for local filtering of later live queries.
        lastQuery = query;
        ItemSummary summary = ProfileHelper.getInstance().buildSummary();

        // The cached stores are loaded lazily, on the first remote result after the field was left
        // null.
        if (cachedResults == null) {
            ApiResponse<StoreList> cached = loadCachedResults().getResult();
            if (cached.isSuccess()) {
                cachedResults = cached.getValue();
            }
        }

        if (result.isSuccess() && result.getValue() != null) {
            if (searchList != null) {
                searchList.updateQuery(query);
            }

            AwardsSync listObj = (AwardsSync) result.getValue();

            // collect and flatten data
            FeedFilterPanel adapterHelper = new FeedFilterPanel(this, this.resultsState);
            adapterHelper.buildFilters(false);

            boolean capitaliseTitle = MallcommApplication.getBooleanResource(R.bool.item_label_section_text_capitalise);
            int storeSectionIndex = 0;
            int totalResults = 0;
            int storesAdded = 0;
            // Skipped while no cache load has succeeded, as cachedResults is still null then.
            for (Store store : cachedResults != null ? cachedResults.stores : Collections.<Store>emptyList()) {
                if (!store.matches(query)) {
                    continue;
                }
                // The stores heading goes in front of the first matching store only and takes
                // section index 0.
                if (storesAdded == 0) {
                    adapterHelper.addItemHolder(new LabeledCodeItem(storeSectionIndex++, PluginType.segue_store_list.getTitle(), capitaliseTitle));
                }
                adapterHelper.addItem(new FavouriteItem(summary.firstValue, getCategory(), store));
                storesAdded++;
                totalResults++;
            }

            int itemsAdded = 0;
            for (ContentItem contentItem : listObj.getItems()) {
                if (!contentItem.isActive()) {
                    continue;
                }
                // The content heading appears only when stores were listed, so a result without
                // stores shows its items with no heading.
                if (storesAdded > 0 && itemsAdded == 0) {
                    adapterHelper.addItemHolder(new LabeledCodeItem(storeSectionIndex++, PluginType.segue_standard_categorised.getTitle(), capitaliseTitle));
                }
                adapterHelper.wrapAndAdd(summary.firstValue, getCategory(), contentItem);
                itemsAdded++;
                totalResults++;
            }

            // Example: 2 matching stores and 3 active items give headings 0 and 1 and totalResults
            // 5. The empty state needs zero results and no category buttons.
            showEmptyState = totalResults == 0 && (searchList == null || searchList.isEmpty());
            selectionState.showEmpty(showEmptyState, getCategory(), MallcommApplication.getStringResource(R.string.no_result_found), "Please try a different search term", getHeaderTitle());
            adapterHelper.attachRows();

        } else if (result.isNetworkIssue()) {
            // Other failures show nothing extra, but loading is still finished below.
            showAlertDialog();
        }

        finishLoading();
    }

    private void onFilteredResults(String query, ApiResponse response)
    {
        if(isDetachedOrFinishing()) return;

        boolean showEmptyState = false;

        if (searchList != null) {
            searchList.updateQuery(query);
        }

        // The count returned by addFilter is treated as the number of matching rows; zero, with no
        // category buttons, shows the no-results state.
        int modelIndex = addFilter(item -> matchesQuery(query, item));
        showEmptyState = modelIndex == 0 && (searchList == null || searchList.isEmpty());

        selectionState.showEmpty(showEmptyState, getCategory(), MallcommApplication.getStringResource(R.string.no_result_found), "Please try a different search term", getHeaderTitle());
        finishLoading();
    }

    private boolean isDetachedOrFinishing() {
        return attached && (getActivity() == null || getActivity().isFinishing());
    }

    @Override
    public void scheduleAlerts()
    {
        // After the base alerts, reruns the search for the text already in the search view; a null
        // value queues a blank query, which shows the empty state.
        super.scheduleAlerts();

        // run search automatically
        onQueryChanged(searchState.getQuery().getValue());
    }

    //---------------------- Listeners ----------------------

    public void startQueryLoop()
    {
        // The search runs inside the request's work, because nextQueryResult waits on the chosen
        // search's getResult. The next query therefore starts only after the previous one has
        // completed.
        AsyncRequest<ApiResponse> request = new AsyncRequest<>(() -> nextQueryResult());
        request.startAsync(result -> onQueryFinished(result));
    }

    private ApiResponse nextQueryResult() {
        SearchQuery request = pendingQueries.poll();
        if (request != null) {
            return searchFor(request).getResult();
        }
        // An empty queue still yields a success response, so that onQueryFinished can end the
        // loop.
        return ResponseStatus.Success.toResponse();
    }

    private void onQueryFinished(ApiResponse response)
    {
        // The loop keeps going while queries remain and clears the running flag once the queue is
        // empty.
        if (pendingQueries.size() == 0) {
            searchRunning.set(false);
        } else {
            startQueryLoop();
        }
    }

    public synchronized void onQueryChanged(String value) {
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) mainActivity.resetBottomBar();

        // Every change is queued even while a loop is running; the running loop picks it up before
        // it stops.
        pendingQueries.add(new SearchQuery(value));

        // ensure only one request is running
        if(searchRunning.compareAndSet(false, true)) {
            startQueryLoop();
        }
    }

    @Override
    public String buildTag() {
        // The category value is part of the tag, so each search category gets its own fragment
        // tag.
        return "SEARCH_LIST_"+getCategory().value();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public boolean isMenuActionEnabled(MenuVisibility.MenuAction action) {
        switch (action) {
            case Search:
                // Turns off the search menu action because this screen already shows an expanded
                // search view; every other action is left to the base class.
                return false;
        } return super.isMenuActionEnabled(action);
    }

    //---------------------- Element ----------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View parentView = super.onCreateView(inflater, parent, savedInstanceState);

        if (parentView != null)
        {
            // check every element of the layout to find the list element
            LinearLayout layout = parentView.findViewById(R.id.content_layout);
            // Only the first child with the search view id gets the button row, inserted right
            // after it so the buttons sit directly below the search box. Without such a child
            // searchList stays null, and the callbacks skip it.
            for (int i = 0; i < layout.getChildCount(); ++i)
            {
                View child = layout.getChildAt(i);

                // find list view
                if (child.getId() == R.id.search_view)
                {
                    RecyclerView searchList = (RecyclerView) inflater.inflate(R.layout.item_list_search_recycler_view, layout, false);

                    // add to layout
                    layout.addView(searchList, i + 1);

                    // create search list
                    this.searchList = new SearchButtonList(this, searchList);
                    break;
                }
            }
        }
        return parentView;
    }

    @Override
    protected ItemViewFactory createAdapterHelper() {
        // Returns the same ListTypeFactory that onSearchResults passes to FeedFilterPanel.
        return this.resultsState;
    }



}
