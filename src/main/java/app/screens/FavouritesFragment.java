/*
 * Lists the user's favourites, grouped into titled sections of content streams and locals.
 * scheduleAlerts runs a request whose performRequest resolves each stored favourite through a
 * fresh FavouritesBuilder. Its onFinish then turns the sections into rows, shows the empty state
 * when there are none and hides loading. The static dataSource is shared by every instance:
 * onRefresh sets it to REMOTE_OFFLINE and each finished load resets it to DEFAULT. Update events
 * mark a refresh as pending and, while the fragment is resumed, post a delayed reload.
 */
package app.screens;

import android.os.Bundle;
import android.os.Handler;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import apiresponse.ApiResponse;
import apiresponse.RequestCallbacks;
import apiresponse.RequestRunner;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemViewFactory;
import app.events.UpdateEvent;
import app.feed.FavouriteItem;
import app.feed.FeedFilterPanel;
import app.feed.ListTypeFactory;
import app.list.ListFragment;
import app.model.Category;
import app.model.ContentItem;
import app.model.Store;
import app.model.StreamType;
import app.style.LabeledCodeItem;
import app.summary.ItemSummary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import sync.LocalRepository;
import sync.StreamRepository;
import sync.SyncMode;

public class FavouritesFragment extends ListFragment {

    /**
     * Static, so an onRefresh in one instance changes the source for the next load of any instance
     * until a load finishes.
     */
    private static SyncMode dataSource = SyncMode.REMOTE_OFFLINE;

    private final ListTypeFactory adapter;

    private Handler handler;
    private boolean refreshPending;
    /**
     * Kept as one instance so that removeCallbacks in onUpdateEvent can cancel a reload that is
     * already posted.
     */
    private Runnable refreshRunnable;

    public static FavouritesFragment newInstance(String tag) {
        FavouritesFragment fragment = new FavouritesFragment();
        fragment.setArguments(BaseItemFragment.createArgs(null, tag));
        return fragment;
    }

    public FavouritesFragment() {
        // The no-argument Handler posts to the looper of the thread that constructs the fragment.
        this.handler = new Handler();
        this.refreshPending = false;
        this.adapter = new ListTypeFactory();
        this.refreshRunnable = this::scheduleAlerts;
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // The category is built here, not taken from the arguments, which hold none.
        setCategory(PluginType.app_favourites.buildListItem(null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void reload() {
        scheduleAlerts();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("TAB", "onResume: Favourites");
        // onStart and onResume both check the flag, and scheduleAlerts clears it, so when both run
        // only the first one reloads.
        if (refreshPending) {
            scheduleAlerts();
        }
    }

    @Override
    public void onRefresh() {
        dataSource = SyncMode.REMOTE_OFFLINE;
        super.onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.log("TAB", "onStart: Favourites");
        if (refreshPending) {
            scheduleAlerts();
        }
    }

    @Override
    public void scheduleAlerts() {
        final ItemSummary summary = ProfileHelper.getInstance().buildSummary();

        // Cleared before the request starts, so an update event that arrives during the load sets
        // it again and leads to another reload.
        refreshPending = false;
        RequestRunner.execute(new RequestCallbacks() {

            // Created per request, so sections from an earlier load never carry over.
            FavouritesBuilder builder = new FavouritesBuilder();

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                FeedFilterPanel helper = new FeedFilterPanel(FavouritesFragment.this, adapter);
                helper.buildDefault();

                // The count includes section titles as well as items, so it is zero only when no
                // favourite was resolved.
                int count = builder.populateAdapter(summary, helper);

                selectionState.showEmpty(
                        count == 0,
                        getCategory(),
                        null,
                        MallcommApplication.getStringResource(R.string.empty_favourites),
                        getHeaderTitle());

                helper.attachRows();
                hideLoading();

                // Later loads use DEFAULT until onRefresh changes the source again.
                dataSource = SyncMode.DEFAULT;
            }

            @Override
            public void performRequest() {
                // When the source allows it, the bulk local load is started and its result taken
                // before any favourite is resolved.
                if (dataSource.allowsRemote(true)) {
                    LocalRepository.getInstance().loadAllLocalAsync(summary).getResult();
                }
                // Favourites are resolved one by one in the order findAll returns them, and that
                // order sets the order of the sections.
                for (DBFavourite item : DBFavourite.findAll(summary.firstValue, Boolean.TRUE)) {
                    builder.loadFavourite(summary, item, dataSource);
                }
            }
        });

    }

    @Override
    public void onUpdateEvent(UpdateEvent event) {
        super.onUpdateEvent(event);
        refreshPending = true;
        // Repeated events within 2000 ms collapse into one reload. When isResumed() is false,
        // refreshPending waits for onStart or onResume.
        if (isResumed()) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 2000);
        }
    }

    @Override
    protected ItemViewFactory createAdapterHelper() {
        return adapter;
    }

    @Override
    public String buildTag() {
        return "FAVOURITES_LIST" + getCategory().getId();
    }

    private class FavouritesBuilder {

        /**
         * Keyed by section key and kept in insertion order, so sections appear in the order their
         * first favourite was resolved.
         */
        private LinkedHashMap<String, Section> sections = new LinkedHashMap<>();

        class Section {

            /**
             * The first entry is always the title String added by getOrCreateSection. The rest are
             * ContentItem or Store objects.
             */
            private List<Object> entries;

            public Section() {
                entries = new ArrayList<>();
            }

            public void add(Object entity) {
                entries.add(entity);
            }

            public List<Object> getItems() {
                return entries;
            }
        }

        /**
         * Locals go under the key "locals" with the store list title unless their category is
         * found and has a name. Example: a favourite in category 12 named Food goes to key
         * "locals_12" with the title Food.
         */
        private void addLocalFavourite(DBFavourite item, Store details) {
            String sectionKey = "locals";
            String sectionTitle = PluginType.segue_store_list.getTitle();

            Category category = CategoryManager.getInstance().findById(item.getCategoryId());
            if (category != null && category.hasName()) {
                sectionKey = "locals_" + category.getId();
                sectionTitle = category.getName();
            }

            Section section = getOrCreateSection(sectionKey, sectionTitle);
            section.add(details);
        }

        private void addStreamFavourite(ContentItem details) {
            StreamType type = details.streamType;

            Section section = getOrCreateSection(type.key, type.getContentTypeTitle());
            section.add(details);
        }

        // A new section starts with its title entry
        private Section getOrCreateSection(String key, String name) {
            Section section = sections.get(key);
            if (section == null) {
                section = new Section();
                section.add(name);
                sections.put(key, section);
            }
            return section;
        }

        public void loadFavourite(ItemSummary summary, DBFavourite item, SyncMode source) {
            // A favourite with a positive category id that CategoryManager no longer knows is
            // dropped. An id of zero or less skips this check.
            if (item.getCategoryId() > 0 && CategoryManager.getInstance().findById(item.getCategoryId()) == null) {
                return;
            }

            switch (item.getType()) {
                case Stream: {
                    final ApiResponse<ContentItem> streamResult = StreamRepository.getDefault().loadStreamAsync(
                            summary, getCategory(), item.getItemId(), source).getResult();
                    // Failed loads and missing or inactive streams are left out without any
                    // message.
                    if (streamResult.isSuccess()) {
                        ContentItem response = streamResult.getValue();
                        if (response != null && response.isActive()) {
                            addStreamFavourite(response);
                        }
                    }
                    break;
                }
                case Local: {
                    final ApiResponse<Store> localResult = LocalRepository.getInstance().loadLocalItemAsync(
                            summary, item.getItemId()).getResult();
                    if (localResult.isSuccess()) {
                        Store response = localResult.getValue();
                        if (response != null) {
                            addLocalFavourite(item, response);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Walks the sections in order. Each String becomes a section header numbered from 0, and
         * each ContentItem or Store becomes a row. Example: one section holding a title and two
         * stores yields count 3, and the next title gets section index 1. Entries of any other
         * type are skipped and not counted.
         */
        int populateAdapter(ItemSummary summary, FeedFilterPanel helper) {
            final boolean capitalise = MallcommApplication.getBooleanResource(R.bool.item_label_section_text_capitalise);

            int count = 0;
            int section = 0;

            for (Section entities : sections.values()) {
                for (Object current : entities.getItems()) {
                    if (current instanceof String) {
                        helper.addItem(new LabeledCodeItem(section,
                                (String) current, capitalise));
                        count++;
                        section++;
                        continue;
                    }
                    if (current instanceof ContentItem) {
                        helper.wrapAndAdd(summary.firstValue, getCategory(), (ContentItem) current);
                    } else if (current instanceof Store) {
                        helper.addItemHolder(new FavouriteItem(
                                summary.firstValue, getCategory(), (Store) current));
                    } else {
                        continue;
                    }
                    count++;
                }
            }

            return count;
        }
    }
}
