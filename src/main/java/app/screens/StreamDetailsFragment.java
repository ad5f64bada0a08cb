/*
 * Shows one stream item and its related items as sectioned detail rows, and auto-plays its main
 * renderer. scheduleAlerts loads the item by streamId using loadMode. onStreamLoaded picks a
 * renderer through createRenderer, loads the linked streams offline, builds the section and stores
 * the renderer in currentRenderer. The Document action, its enabled check and tryAutoPlay all read
 * currentRenderer. onRefresh clears the renderer and asks for a REMOTE_OFFLINE load, each load
 * resets the mode to DEFAULT, and auto-play fires at most once per data load until onDataCleared
 * re-arms it.
 */
package app.screens;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MenuVisibility;

import app.summary.ItemSummary;

import app.feed.BottomSpacingDecorator;
import app.feed.DatedItemModel;
import app.feed.HtmlFeedItem;
import app.feed.ListFeedItem;
import app.feed.PdfItemModel;
import app.feed.PlainItemModel;
import app.feed.ScheduledItemModel;
import app.feed.SectionBuilder;
import app.feed.TitledFeedItem;
import app.feed.WebViewItem;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemViewFactory;
import app.list.DetailsListFragment;

import app.model.Category;
import app.model.ContentItem;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;

import sync.StreamRepository;
import sync.SyncMode;

import app.util.ValueUtils;

import java.util.List;

public class StreamDetailsFragment extends DetailsListFragment {
    private final ItemViewFactory adapter = new BottomSpacingDecorator();

    /**
     * The id of the item shown, read from the streamid argument; it stays 0 until readArguments
     * runs.
     */
    private int streamId = 0;
    /**
     * Ids of related streams taken from the arguments; this is null when the bundle has no
     * linkedStreamIds entry.
     */
    private int[] linkedStreamIds = null;
    /**
     * Allows one auto-play per data load. It is cleared when a renderer is opened and set again in
     * onDataCleared.
     */
    private boolean shouldAutoPlay = true;
    private ScheduledItemModel currentRenderer = null;
    /**
     * The sync mode for the next load. onRefresh sets REMOTE_OFFLINE and onStreamLoaded puts it
     * back to DEFAULT.
     */
    private SyncMode loadMode = SyncMode.DEFAULT;

    public static BaseItemFragment newInstance(Category category, ContentItem item, List<ContentItem> linkedItems, String headerTitle) {
        DetailsListFragment result = new StreamDetailsFragment();
        // When no header title is given, one is taken from the category and the item.
        String content_title = headerTitle == null ? category.getTitleOr(item) : headerTitle;
        Bundle arguments = BaseItemFragment.createArgs(category, content_title);
        arguments.putInt("streamid", item.value());
        arguments.putIntArray("linkedStreamIds", ValueUtils.toIntArray(linkedItems));
        result.setArguments(arguments);
        return result;
    }

    /**
     * Opens the current renderer only when the fragment is active in its host, auto-play is still
     * allowed and a renderer exists. The method is called both after a load and from onDataLoaded,
     * so whichever call comes second with every condition met opens it, and only once.
     */
    private void tryAutoPlay() {
        // This local shadows the field; the field itself is cleared only when a renderer is
        // actually opened.
        boolean shouldAutoPlay = isActiveInHost() && this.shouldAutoPlay;
        if (shouldAutoPlay && currentRenderer != null) {
            currentRenderer.markOpened();
            this.shouldAutoPlay = false;
        }
    }

    private void onStreamLoaded(ItemSummary summary, ApiResponse _r) {
        // The mode is reset first so a refresh's REMOTE_OFFLINE applies to one load only, even
        // when this load fails.
        loadMode = SyncMode.DEFAULT;

        if (_r.isSuccess() && _r.getValue() != null) {
            ContentItem itemData = (ContentItem) _r.getValue();
            // An inactive item builds no rows and leaves currentRenderer unchanged.
            if (itemData.isActive()) {
                Category category = getCategory();
                ScheduledItemModel streamItem = createRenderer(summary.firstValue, category, itemData);
                // Web and PDF renderers get no plain header row; null is passed to addItem in its
                // place.
                boolean shouldShowHeader = !(streamItem instanceof WebViewItem) && !(streamItem instanceof PdfItemModel);
                // Related streams are requested in OFFLINE mode, and their result is read straight
                // away with an unchecked cast to a list.
                AsyncRequest related = StreamRepository.getDefault().loadStreamsAsync(summary, getCategory(), linkedStreamIds, SyncMode.OFFLINE);
                List<ContentItem> relatedItems = (List<ContentItem>) related.getResult().getValue();

                new SectionBuilder(this, adapter)
                        .newSection()
                        .addItem(shouldShowHeader ? new PlainItemModel(summary.firstValue, category, itemData) : null)
                        .addItems(streamItem.buildTopItems(itemData.streamType))
                        .addItem(streamItem)
                        .addItems(streamItem.buildNoteItems())
                        .addItems(streamItem.buildBottomItems(itemData.streamType))
                        .addItems(streamItem.buildSegueItems(summary.firstValue, category, relatedItems))
                        .commit();
                // Stored before postItemEvent and tryAutoPlay, which both rely on the current
                // renderer.
                currentRenderer = streamItem;
                postItemEvent(currentRenderer);
                tryAutoPlay();
            }
        } else if (_r.isNetworkIssue()) {
            showAlertDialog();
        }

        hideProgress();
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        streamId = bundle.getInt("streamid");
        linkedStreamIds = bundle.getIntArray("linkedStreamIds");
    }

    @Override
    public void onRefresh() {
        // Only the next load uses REMOTE_OFFLINE before onStreamLoaded restores DEFAULT.
        loadMode = SyncMode.REMOTE_OFFLINE;
        currentRenderer = null;
        // Clearing the renderer before reloading disables the Document action and posts a null
        // item until the next load finishes.
        postItemEvent(null);
        super.onRefresh();
    }

    /**
     * The type comes from the fragment's category, or from the item when the category is an app
     * section. Web-list types and any item with a positive ticketId get a WebViewItem, and segue2
     * gets a PdfItemModel; otherwise streamType decides. Anything that matches nothing falls back
     * to a plain ScheduledItemModel.
     */
    public ScheduledItemModel createRenderer(int profileId, Category category, ContentItem item) {
        PluginType scheduledType = getCategory().getContentType();

        if (scheduledType.isAppSection()) {
            scheduledType = item.getCategory();
        }

        if (scheduledType == PluginType.segue_web_list || item.ticketId > 0) {
            return new WebViewItem(profileId, category, item);
        }

        if (scheduledType == PluginType.segue2) {
            return new PdfItemModel(profileId, category, item);
        }

        typeSwitch:
        switch (item.streamType) {
            case Standard:
                if (scheduledType.isCategorised()) {
                    // each categorised type falls through to the checks of the types below it
                    switch (scheduledType) {
                        // Example: an offers item with incomplete offer data but complete event
                        // data falls through to the event check and gets a DatedItemModel.
                        case segue_offers_categorised:
                            if (item.contentData.isOfferComplete()) {
                                return new TitledFeedItem(profileId, category, item);
                            }
                        case segue_events_categorised:
                            if (item.contentData.isEventComplete()) {
                                return new DatedItemModel(profileId, category, item);
                            }
                        case segue_jobs_categorised:
                            if (item.contentData.isJobComplete()) {
                                return new HtmlFeedItem(profileId, category, item);
                            }
                            // Offers, events and jobs that fail their checks leave the inner
                            // switch here and still face the news completeness test below.
                            break;
                        case segue_news_categorised:
                            break;
                        default:
                            // Categorised types not listed in the inner switch leave the outer
                            // switch and get the base renderer.
                            break typeSwitch;
                    }
                    if (item.contentData.isNewsComplete()) {
                        return new ListFeedItem(profileId, category, item);
                    }
                }
                // A Standard item under an uncategorised type, or one that fails every check, ends
                // with the base renderer.
                break;

            case Offer:
                return new TitledFeedItem(profileId, category, item);

            case Event:
                return new DatedItemModel(profileId, category, item);

            case Job:
                return new HtmlFeedItem(profileId, category, item);

            case News:
                return new ListFeedItem(profileId, category, item);

            default:
                break;
        }
        return new ScheduledItemModel(profileId, category, item);
    }

    @Override
    public void onMenuAction(MenuVisibility.MenuAction action) {
        switch (action) {
            case Document:
                // The Document action does nothing until a renderer has been stored.
                if (currentRenderer != null) currentRenderer.openItem();
                break;

            default:
                super.onMenuAction(action);
                break;
        }
    }

    @Override
    public void scheduleAlerts() {
        showProgress();
        ItemSummary summary = ProfileHelper.getInstance().buildSummary();
        // The summary built here is also handed to the callback, so the rows and the related-items
        // request use the same profile value.
        StreamRepository.getDefault().loadStreamAsync(summary, getCategory(), streamId, loadMode).start(r -> onStreamLoaded(summary, r));
    }

    @Override
    public boolean isMenuActionEnabled(MenuVisibility.MenuAction action) {
        switch (action) {
            case Document:
                // The action is enabled only when the renderer exists, has a local file and is not
                // a PdfItemModel.
                return currentRenderer == null || !currentRenderer.hasLocalFile() || currentRenderer instanceof PdfItemModel ? false : true;

            default:
                return super.isMenuActionEnabled(action);
        }
    }

    @Override
    public void onDataLoaded() {
        // This covers a load that finished before the fragment was active in its host.
        tryAutoPlay();
    }

    @Override
    public void onDataCleared() {
        // Re-arms auto-play so the next rendered item can open itself.
        shouldAutoPlay = true;
    }

    @Override
    protected ItemViewFactory createAdapterHelper() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public String buildTag() {
        // The stream id in the tag gives each stream within one category its own tag.
        return "STREAM_DETAILS_" + getCategory().getId() + "_" + streamId;
    }
}
