/*
 * Synchronises a category's content streams between the content API and local storage. DBItemJSON
 * rows of type Stream hold each item's JSON, and StreamScl rows link a stream id to a category
 * plus summary.thirdValue and fourthValue. The fetch paths save new item JSON, process deleted ids
 * and, on a non-authorisation failure, rebuild the list from stored links. postProcessStreams then
 * drops inactive items, sorts and truncates. Single-item loads use SyncMode to choose between
 * cache and network. The public methods wrap these blocking private methods in AsyncRequest, and
 * one shared instance comes from the holder class.
 */
package sync;

import app.api.ApiEndpoints;
import app.model.Category;
import app.model.ContentItem;
import app.model.FeedConfig;
import app.model2.AwardList;
import app.model2.AwardsSync;
import app.summary.ItemSummary;
import app.util.IdRegistry;
import app.util.Valued;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseStatus;

import com.fenvaza.mallcomm.DataBaseWithORM.DBItemJSON;
import com.fenvaza.mallcomm.DataBaseWithORM.DBStream;
import com.fenvaza.mallcomm.DataBaseWithORM.Notification;
import com.fenvaza.mallcomm.DataBaseWithORM.StreamScl;
import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamRepository {

    private ApiResponse<AwardsSync> fetchStreams(final ItemSummary summary, final Category category) {
        final int categoryId = category.getId();
        // Category content is requested with 0L as the second argument; success saves the returned
        // JSON and applies the deletions.
        ApiResponse<AwardsSync> response = ApiEndpoints.ContentApi.getContent(categoryId, 0L).getResult();
        if (response.isSuccess() && response.getValue() != null) {
            processStreamsJson(summary, category, response.getValue());
        } else if (!response.isUnauthorised()) {
            // Cached items replace a failed response only when there is at least one, and never
            // when the failure was an authorisation failure.
            final AwardsSync items = loadLocalStreams(summary, category);
            if (items.getItems().size() > 0) {
                response.setValue(items);
                response.setStatus(ResponseStatus.Success);
            }
        }

        // Post-processing runs on every path, including cache fallbacks; a response with no value
        // passes through untouched.
        postProcessStreams(category, response);
        return response;
    }

    /**
     * Only sorts the list in place, first by the category's orderBy and then by priority; nothing
     * is written to storage.
     */
    private void storeStreams(List<ContentItem> contentItems, String orderBy) {
        DBStream.sortItems(contentItems, orderBy);
        DBStream.sortByPriority(contentItems);
    }

    /**
     * Unlinks the stream from this category, then drops the stored JSON and cancels its
     * notification once no links remain.
     */
    private void processStreamId(final ItemSummary summaryKeys, final Category category, final int streamId) {
        StreamScl.unlink(streamId, category.id, summaryKeys.thirdValue, summaryKeys.fourthValue);

        // The JSON row can be shared by several category links, so it is deleted only after this
        // unlink leaves zero references.
        if (StreamScl.countReferences(streamId) == 0) {
            DBItemJSON.delete(DBItemJSON.Type.Stream, streamId);
            Notification.cancel(summaryKeys.firstValue, summaryKeys.thirdValue, streamId);
        }
    }

    /**
     * Converts fetchStreams' AwardsSync into its typed item list under the same status; a missing
     * value gives a null list.
     */
    private ApiResponse buildStreamResult(final ItemSummary summary, final Category category) {
        final ApiResponse<AwardsSync> response = fetchStreams(summary, category);
        final List items = response.getValue() != null
                ? response.getValue().getTypedItems() : null;
        return response.getStatus().toResponse().setValue(items);
    }

    private ApiResponse fetchStreamsFromServer(final ItemSummary summary, final Category category) {
        // Notification content is requested with 0 as the argument, not the category's own
        // content.
        ApiResponse<AwardsSync> response =
                ApiEndpoints.ContentApi.getNotificationContent(0).getResult();
        if (response.isSuccess() && response.getValue() != null) {
            processStreamsJson(summary, category, response.getValue());
            // After the new JSON and deletions are saved, every link this category has in the
            // table at that point is passed through processStreamId, which unlinks it and drops
            // JSON that no longer has any references.
            final List<StreamScl> oldStreams = StreamScl.findAll(
                    category.id, summary.thirdValue, summary.fourthValue);
            for (StreamScl streamScl : oldStreams) {
                processStreamId(summary, category, streamScl.getStreamId());
            }
            final List<ContentItem> newItems = response.getValue().getItems();
            // Only items whose categoryId differs from this category get a link built with the
            // category-taking StreamScl constructor.
            for (final ContentItem item : newItems) {
                if (category.id != item.categoryId)
                    StreamScl.save(new StreamScl(item, category, summary.thirdValue, summary.fourthValue));
            }
        } else if (!response.isUnauthorised()) {
            final AwardsSync items = loadLocalStreams(summary, category);
            if (items.getItems().size() > 0) {
                response.setValue(items);
                response.setStatus(ResponseStatus.Success);
            }
        }

        postProcessStreams(category, response);
        return response;
    }

    /**
     * The result starts as Unknown and becomes Success with the cached item only if the mode uses
     * local storage, the cached JSON is valid, and a StreamScl link exists for the item's own
     * category. SyncMode then decides on the network: DEFAULT or OFFLINE_REMOTE with a local hit
     * skips it, while REMOTE_OFFLINE and REMOTE always call it. A successful remote call
     * overwrites the row, saves a new link and replaces the result. A failed one keeps whatever
     * the cache produced.
     */
    private ApiResponse loadStream(final ItemSummary summary, final int streamId, final SyncMode syncMode, final Category category) {
        ApiResponse<ContentItem> result = ResponseStatus.Unknown.toResponse();

        final DBItemJSON dbItemJson = DBItemJSON.find(summary.firstValue, DBItemJSON.Type.Stream, streamId);
        ContentItem item = ContentItem.fromJson(dbItemJson.getJson());

        boolean localAvailable = false;
        if (syncMode.usesLocal() && item != null && item.isValid()) {
            final StreamScl streamScl = StreamScl.find(item.getCategoryId(), summary.thirdValue, summary.fourthValue, streamId);
            localAvailable = streamScl != null;
            if (localAvailable) {
                result = ResponseStatus.Success.<ContentItem>toResponse().setValue(item);
            }
        }

        // The category may be null, in which case 0 is sent as the category id.
        final int localCategoryId = category != null ? category.getId() : 0;
        StreamScl streamScl = null;

        boolean remoteCalled = false;
        if (syncMode.allowsRemote(localAvailable)) {
            final ApiResponse remoteResult = ApiEndpoints.ContentApi.getSingleContent(localCategoryId, streamId).getResult();
            if (remoteResult.isSuccess() && remoteResult.getResultObject() != null && remoteResult.getValue() != null) {
                remoteCalled = true;
                item = (ContentItem) remoteResult.getValue();
                dbItemJson.setJson(remoteResult.getResultObject());
                dbItemJson.save();
                // The new link is kept so applyFilterToStream can use it without looking it up
                // again.
                streamScl = new StreamScl(item, summary.thirdValue, summary.fourthValue);
                StreamScl.save(streamScl);
                result = remoteResult;
            }
        }

        // an item served only from local storage is returned as stored
        if (item != null && result.isSuccess() && (remoteCalled || !localAvailable)) {
            applyFilterToStream(summary, category, item, streamScl);
            // runActionItems runs only here, after the category fields have been applied.
            item.runActionItems();
        }

        return result;
    }

    /**
     * Ids are loaded one after another on the calling thread by blocking on each request. Failures
     * and null values are dropped, and the overall status is always Success, even for an empty
     * list. Surviving items keep the order of streamIds.
     */
    private ApiResponse loadStreams(final int[] streamIds, final ItemSummary summary, final Category category, final SyncMode syncMode) {
        final List<ContentItem> items = new ArrayList<>();
        for (final int id : streamIds) {
            final ApiResponse<ContentItem> response = loadStreamAsync(summary, category, id, syncMode).getResult();
            if (response.isSuccess() && response.getValue() != null) {
                items.add(response.getValue());
            }
        }
        return ResponseStatus.Success.toResponse().setValue(items);
    }

    /**
     * The list is rebuilt from this category's links. Each link's cached JSON is parsed, and
     * missing or invalid items are skipped. The link itself is passed to applyFilterToStream, so
     * no second lookup is needed.
     */
    private AwardsSync loadLocalStreams(final ItemSummary summary, final Category category) {
        final List<StreamScl> streamScls =
                StreamScl.findAll(category.getId(), summary.thirdValue, summary.fourthValue);
        final List<ContentItem> items = new ArrayList<>();

        for (StreamScl streamScl : streamScls) {
            final ContentItem item = ContentItem.fromJson(DBItemJSON.find(
                    summary.firstValue, DBItemJSON.Type.Stream, streamScl.getStreamId())
                    .getJson());
            if (item != null && item.isValid()) {
                applyFilterToStream(summary, category, item, streamScl);
                items.add(item);
            }
        }

        return new AwardsSync(items);
    }

    /**
     * isActive returns the negation of row.isActive(), so removeIf drops inactive items. Sorting
     * happens before truncation, so a limit keeps the first items in sorted order. For example, 15
     * active items with a limit of 10 keep the top 10, and a limit of 0 or less keeps them all.
     */
    private void postProcessStreams(final Category category, ApiResponse<AwardsSync> response) {
        if (response.getValue() != null) {
            CollectionUtils.removeIf(response.getValue().getItems(), StreamRepository::isActive);
            storeStreams(response.getValue().getItems(), category.orderBy);
            if (category.getConfigView().getListLimit() > 0)
                CollectionUtils.truncate(response.getValue().getItems(), category.getConfigView().getListLimit());
        }
    }

    /**
     * Only items whose categoryId differs from a non-null category are changed. The category id
     * and type are overwritten only when category.id is positive. showItemAge always becomes 1 or
     * 0 from the category flag. The analytics id is copied only from a link with a positive
     * analyticsId.
     */
    private void applyFilterToStream(final ItemSummary summary, final Category category, final ContentItem item, StreamScl streamScl) {
        if (category != null && item.categoryId != category.id) {
            if (streamScl == null) {
                streamScl = StreamScl.find(category.id, summary.thirdValue, summary.fourthValue, item.id);
            }
            if (category.id > 0) {
                item.categoryId = category.id;
                item.categoryType = category.getTypeName();
            }
            item.showItemAge = category.showItemAge ? 1 : 0;
            if (streamScl != null && streamScl.getAnalyticsId() > 0)
                item.analyticsId = streamScl.getAnalyticsId();
        }
    }

    /**
     * New item JSON is saved element by element; an error on one element is printed and the loop
     * continues. Deleted ids are processed after all saves.
     */
    private void processStreamsJson(final ItemSummary summary, final Category category, final AwardsSync response) {
        final JSONArray arr = response.getNewItemsJson();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    final JSONObject jsonStream = JsonHttpHelper.optJsonObjectAt(arr, i);
                    if (jsonStream != null) {
                        // A missing id key defaults to 0 before the matching parsed item is looked
                        // up.
                        final int id = JsonHttpHelper.optIntOrDefault(jsonStream, "id", 0);
                        saveStreamJson(summary, response.findItem(id), jsonStream);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        final int[] streamIds = response.getDeletedIds();
        for (final int streamId : streamIds) {
            processStreamId(summary, category, streamId);
        }
    }

    /**
     * The row is keyed by firstValue and item.value() and overwritten. A link is then saved
     * through the constructor that takes no category.
     */
    private void saveStreamJson(final ItemSummary summary, final ContentItem item, final JSONObject json) {
        final DBItemJSON dbItemJson = DBItemJSON.find(summary.firstValue, DBItemJSON.Type.Stream, item.value());
        dbItemJson.setJson(json);
        dbItemJson.save();
        StreamScl.save(new StreamScl(item, summary.thirdValue, summary.fourthValue));
    }

    /**
     * Returns true for inactive rows; postProcessStreams uses it as the removal predicate.
     */
    private static boolean isActive(ContentItem row) {
        return !row.isActive();
    }

    public AsyncRequest<List<Valued>> getStreams(final ItemSummary summary, final Category category,
                                                 final IdRegistry idRegistry) {
        // When the category's config view defines a feed, that feed's own loader is returned and
        // the summary is not used.
        FeedConfig feedConfig = category.getConfigView().getFeed();
        if (feedConfig != null) {
            return feedConfig.createLoader(feedConfig, idRegistry);
        }
        return new AsyncRequest<>(() -> {
            return this.buildStreamResult(summary, category);
        });
    }

    public void refresh(final ItemSummary summary, final Category category) {

    }

    public static StreamRepository getDefault() {
        return StreamRepository.Holder.instance;
    }

    public AsyncRequest<AwardList> getAttendingEvents() {
        // Returns the event API's request directly, with no local fallback.
        return ApiEndpoints.EventApi.getAttending();
    }

    /**
     * Load new content
     */
    public AsyncRequest<AwardsSync> fetchStreamsAsync(final ItemSummary summary,
                                                      final Category category) {
        return new AsyncRequest<>(() -> {
            // The work runs through fetchStreamsFromServer, which uses the notification content
            // endpoint.
            return this.fetchStreamsFromServer(summary, category);
        });
    }

    /**
     * Retrieve an individual content stream
     */
    public AsyncRequest<ContentItem> loadStreamAsync(final ItemSummary summary,
                                                     final Category category, final int streamId,
                                                     final SyncMode syncMode) {
        return new AsyncRequest<>(() -> {
            // The arguments are reordered to match loadStream's signature.
            return this.loadStream(summary, streamId, syncMode, category);
        });
    }

    public AsyncRequest<List<ContentItem>> loadStreamsAsync(final ItemSummary summary,
                                                            final Category category, final int[] streamIds,
                                                            final SyncMode syncMode) {
        return new AsyncRequest<>(() -> {
            // Each id inside runs its own blocking load within this single request.
            return this.loadStreams(streamIds, summary, category, syncMode);
        });
    }

    public synchronized void clearCache() {

    }

    /**
     * Lazily initialised holder for the shared repository.
     */
    private static class Holder {
        private static final StreamRepository instance = new StreamRepository();
    }

}
