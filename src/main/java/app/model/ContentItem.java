/*
 * Builds one stream entry from a JSON object. Top-level fields are read with defaults, the
 * subtitle is split at its marker and a row colour is chosen. The nested "configs" and
 * "content_data" objects become ItemConfigs and ContentData. Display getters prefer the
 * ContentData value, and the per-type millis getters fall back from ContentData dates to the
 * item's own dates, with 0 standing for no date. Both factory methods return only items with a
 * positive id.
 */
package app.model;

import android.graphics.Color;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;

import app.invite.MenuItem2;
import app.links.LinkText;
import app.util.Valued;
import apiresponse.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentItem implements Valued {

    /**
     * Set by both constructors shown: the empty one uses the shared empty instances, and the JSON
     * one uses the fromJson results, which fall back to those instances.
     */
    public ItemConfigs configs;
    public ContentData contentData;
    public StreamType streamType = StreamType.Standard;
    public String categoryType = "";

    public int id;
    public int analyticsId;
    public int categoryId;
    public String title = "";
    public String subtitle = "";
    public String subtitleHead = "";
    public String subtitleTail = "";
    public String content = "";
    /**
     * Starts as the shared immutable empty list; the JSON constructor checks for this exact
     * instance before it merges tags.
     */
    public List<String> tags = Collections.emptyList();
    public int deleted = 0;
    public int rowColour;

    public String image;
    public String imageSmall;
    public String thumbnail;
    public String thumbnailLarge;
    public String file;
    public String publishDate;
    public String createdDate;
    public String modifiedDate;
    public String startDate;
    public String endDate;

    public String lastViewedAt;
    public int numberOfViews;

    public String buttonNo;
    public String buttonYes;
    public String buttonNoResponse;
    public String buttonYesResponse;
    public int templateId;

    public int ticketId;

    public int important, pinned, exclusive;
    public int showItemAge;
    public String age;


    /**
     * Returns null when the object is null, has no "id" key, or gives an id that is not above 0.
     */
    public static ContentItem fromJson(JSONObject o)
    {
        if (o != null)
        {
            if (o.has("id"))
            {
                ContentItem x = new ContentItem(o);
                if (x.isValid()) return x;
            }
        }
        return null;
    }

    /**
     * Entries that are not JSON objects, or that give invalid items, are skipped, so a non-empty
     * array can still yield an empty list. A null or empty array gives the shared empty list.
     */
    public static List<ContentItem> listFromJson(JSONArray a)
    {
        if (a != null && a.length() > 0)
        {
            List<ContentItem> data = new ArrayList<>();
            for (int i = 0; i < a.length(); i++)
            {
                JSONObject o = JsonHttpHelper.optJsonObjectAt(a, i);
                if (o != null)
                {
                    ContentItem x = new ContentItem(o);
                    if (x.isValid()) data.add(x);
                }
            }
            return data;
        }
        return Collections.emptyList();
    }

    /**
     * Uses the content_data title when it is non-empty, else the top-level title.
     */
    public String getDisplayTitle()
    {
        String t = contentData.getTitle();
        return t.length() == 0 ? title :  t;
    }

    /**
     * Passes this item to updateRsvp on each configured action item, in list order.
     */
    public void runActionItems()
    {
        for (MenuItem2 mi : configs.actionItems)
        {
            mi.updateRsvp(this);
        }
    }

    // A "#break#" marker splits the subtitle into a head and a tail part.
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle == null ? "" : subtitle;
        if (this.subtitle.contains("#break#"))
        {
            try
            {
                // For "Sale#break#Today only" split gives ["Sale", "Today only"], so subtitle
                // becomes "Sale Today only", head "Sale" and tail "Today only".
                String[] x = this.subtitle.split("#break#");
                this.subtitle = this.subtitle.replace("#break#", " ").trim();
                this.subtitleHead = x.length >= 1 ? x[0].trim() : this.subtitle;
                // Only the first two parts are kept. With "Head#break#" split drops the trailing
                // empty part, so the tail is empty, and parts past the second appear only in the
                // joined subtitle.
                this.subtitleTail = x.length >= 2 ? x[1].trim() : "";
            }
            catch (Exception e)
            {
                // If the split fails, subtitle still has its markers replaced, the head equals it
                // and the tail is empty.
                MallcommApplication.reportError(e);
                this.subtitleHead = this.subtitle = this.subtitle.replace("#break#", " ").trim();
                this.subtitleTail = "";
            }
        }
        else
        {
            this.subtitleHead = this.subtitle;
            this.subtitleTail = "";
        }
    }

    // Not deleted and within the start/end window; a zero date means unbounded.
    public boolean isActive()
    {
        if (deleted != 0) return false;
        long start = getStartMillis();
        long end = getEndMillis();
        long now = System.currentTimeMillis();
        // With start 0 and end an hour ago the item is inactive; with start an hour ago and end 0
        // it is active.
        return (start <= now || start == 0) && (end >= now || end == 0);
    }

    /**
     * Same preference as getDisplayTitle: the content_data value wins unless it is empty.
     */
    public String getDisplayContent()
    {
        String c = contentData.getContent();
        return c.length() == 0 ? content : c;
    }

    public long getEventEndMillis() {
        // A result of 0 is taken as no event end date, so the item's own end date is used; the
        // job, news and offer end getters work the same way.
        long result = CentreHelper.toMillis(CentreHelper.parseFlexibleDate(contentData.getEventEndDate()));
        return result == 0 ? getEndMillis() : result;
    }

    public long getEventStartMillis() {
        // Start dates fall back twice, first to the item's start date and then to its created
        // date, so an item with neither ContentData nor start date still gets its creation time.
        long result = CentreHelper.toMillis(CentreHelper.parseFlexibleDate(contentData.getEventStartDate()));
        if (result == 0) result = getStartMillis();
        if (result == 0) result = getCreatedMillis();
        return result;
    }

    public long getJobEndMillis() {
        long result = CentreHelper.toMillis(CentreHelper.parseFlexibleDate(contentData.getJobEndDate()));
        return result == 0 ? getEndMillis() : result;
    }

    public long getJobStartMillis() {
        long result = CentreHelper.toMillis(CentreHelper.parseFlexibleDate(contentData.getJobStartDate()));
        if (result == 0) result = getStartMillis();
        if (result == 0) result = getCreatedMillis();
        return result;
    }

    public long getNewsEndMillis() {
        long result = CentreHelper.toMillis(CentreHelper.parseFlexibleDate(contentData.getNewsEndDate()));
        return result == 0 ? getEndMillis() : result;
    }

    public long getNewsStartMillis() {
        long result = CentreHelper.toMillis(CentreHelper.parseFlexibleDate(contentData.getNewsStartDate()));
        if (result == 0) result = getStartMillis();
        if (result == 0) result = getCreatedMillis();
        return result;
    }

    public long getOfferEndMillis() {
        long result = CentreHelper.toMillis(CentreHelper.parseFlexibleDate(contentData.getOfferEndDate()));
        return result == 0 ? getEndMillis() : result;
    }

    public long getOfferStartMillis() {
        long result = CentreHelper.toMillis(CentreHelper.parseFlexibleDate(contentData.getOfferStartDate()));
        if (result == 0) result = getStartMillis();
        if (result == 0) result = getCreatedMillis();
        return result;
    }


    /**
     * Delegates to the JSON constructor with the response's result object.
     */
    public ContentItem(ApiResponse<ContentItem> result)
    {
        this(result.getResultObject());
    }

    public ContentItem()
    {
        configs = ItemConfigs.getEmpty();
        contentData = ContentData.getEmpty();
    }

    public ContentItem(JSONObject o)
    {
        // Fields read after id pass their current value as the default argument, which is mostly
        // the Java default or the initializers above.
        this.id = JsonHttpHelper.optIntOrDefault(o, "id", 0);
        this.streamType = StreamType.fromJson(o);
        this.analyticsId = JsonHttpHelper.optIntOrDefault(o, "analyticsid", this.analyticsId);
        // category_id is tried first, then categoryid, then the current value 0.
        this.categoryId = 0 + JsonHttpHelper.optIntOrDefault(o, "category_id", JsonHttpHelper.optIntOrDefault(o, "categoryid", this.categoryId));
        this.categoryType = JsonHttpHelper.optTrimmedString(o, "category_type", this.categoryType);
        this.title = JsonHttpHelper.optTrimmedString(o, "title", this.title);
        this.subtitle = JsonHttpHelper.optTrimmedString(o, "subtitle", this.subtitle);
        // Must follow the read above it so that subtitleHead and subtitleTail come from the JSON
        // value.
        this.setSubtitle(this.subtitle);
        this.content = JsonHttpHelper.optTrimmedString(o, "content", this.content);
        this.tags = LinkText.normalizeAll(JsonHttpHelper.optStringList(o, "tags", Collections.<String>emptyList()));
        this.deleted = JsonHttpHelper.optIntOrDefault(o, "deleted", this.deleted);
        this.image = JsonHttpHelper.optTrimmedString(o, "image", this.image);
        // image_small and thumbnail_large take the already-read image and thumbnail as their
        // defaults, so the order of these reads matters.
        this.imageSmall = JsonHttpHelper.optTrimmedString(o, "image_small", this.image);
        this.thumbnail = JsonHttpHelper.optTrimmedString(o, "thumbnail", this.thumbnail);
        this.thumbnailLarge = JsonHttpHelper.optTrimmedString(o, "thumbnail_large", this.thumbnail);
        this.file = JsonHttpHelper.optTrimmedString(o, "file", this.file);
        this.publishDate = JsonHttpHelper.optTrimmedString(o, "publishdate", this.publishDate);
        this.createdDate = JsonHttpHelper.optTrimmedString(o, "createddate", this.createdDate);
        this.modifiedDate = JsonHttpHelper.optTrimmedString(o, "modifieddate", this.modifiedDate);
        this.startDate = JsonHttpHelper.optTrimmedString(o, "startdate", this.startDate);
        this.endDate = JsonHttpHelper.optTrimmedString(o, "enddate", this.endDate);
        // A zero-date publish value is replaced by the modified date before any getter parses it.
        if ("0000-00-00 00:00:00".equals(this.publishDate))
        {
            this.publishDate = this.modifiedDate;
        }
        this.lastViewedAt = JsonHttpHelper.optTrimmedString(o, "last_viewed_at", this.lastViewedAt);
        this.numberOfViews = JsonHttpHelper.optIntOrDefault(o, "number_of_views", this.numberOfViews);
        this.buttonNo = JsonHttpHelper.optTrimmedString(o, "button_no", this.buttonNo);
        this.buttonYes = JsonHttpHelper.optTrimmedString(o, "button_yes", this.buttonYes);
        this.buttonNoResponse = JsonHttpHelper.optTrimmedString(o, "button_no_response", this.buttonNoResponse);
        this.buttonYesResponse = JsonHttpHelper.optTrimmedString(o, "button_yes_response", this.buttonYesResponse);
        this.templateId = JsonHttpHelper.optIntOrDefault(o, "templateid", this.templateId);
        this.ticketId = JsonHttpHelper.optIntOrDefault(o, "ticketid", this.ticketId);
        this.important = JsonHttpHelper.optIntOrDefault(o, "important", this.important);
        this.pinned = JsonHttpHelper.optIntOrDefault(o, "pinned", this.pinned);
        this.exclusive = JsonHttpHelper.optIntOrDefault(o, "exclusive", this.exclusive);
        this.showItemAge = JsonHttpHelper.optIntOrDefault(o, "show_item_age", this.showItemAge);
        this.age = JsonHttpHelper.optTrimmedString(o, "age", this.age);
        String rowColourString = JsonHttpHelper.optStringLenient(o, "rowColour");
        // An absent, empty or "0,0,0" value means no colour is set: offers get the offer row
        // colour resource and every other stream type gets white. This depends on streamType being
        // read at the top.
        if (rowColourString == null || rowColourString.isEmpty() || rowColourString.equals("0,0,0"))
        {
            if (this.streamType == StreamType.Offer)
            {
                this.rowColour = MallcommApplication.getColorResource(R.color.itemStreamRowOfferColour);
            }
            else
            {
                this.rowColour = Color.WHITE;
            }
        }
        else
        {
            // The default passed here is still 0, the int default, because rowColour has not been
            // set before this point.
            this.rowColour = JsonHttpHelper.optColorOrDefault(o, "rowColour", this.rowColour);
        }

        this.configs = ItemConfigs.fromJson(JsonHttpHelper.optJsonObject(o, "configs"));
        this.contentData = ContentData.fromJson(JsonHttpHelper.optJsonObject(o, "content_data"));

        // An identity check, true only while tags is the very instance from Collections.emptyList;
        // in that case the content_data tags replace it, otherwise they are appended.
        if (this.tags == Collections.<String>emptyList())
        {
            this.tags = LinkText.normalizeAll(this.contentData.getTags());
        }
        else
        {
            this.tags.addAll(LinkText.normalizeAll(this.contentData.getTags()));
        }
    }

    public int getAnalyticsId () {
        return analyticsId;
    }
    public int getCategoryId () {
        return categoryId;
    }
    /**
     * Maps categoryType through PluginType.fromRoute; categoryType is "" unless the JSON gave
     * category_type.
     */
    public PluginType getCategory() {
        return PluginType.fromRoute(categoryType);
    }
    /**
     * The date getters from here down parse stored strings as UTC; the per-type getters above use
     * parseFlexibleDate on ContentData strings.
     */
    public long getCreatedMillis() {
        return CentreHelper.toMillis(CentreHelper.parseUtcDate(createdDate));
    }
    public long getEndMillis() {
        return CentreHelper.toMillis(CentreHelper.parseUtcDate(endDate));
    }
    public String getFile() {
        return file;
    }
    public String getImage() {
        return image == null ? "" : image;
    }
    public long getLastViewedMillis() {
        return CentreHelper.toMillis(CentreHelper.parseUtcDate(lastViewedAt));
    }
    public long getModifiedMillis() {
        return CentreHelper.toMillis(CentreHelper.parseUtcDate(modifiedDate));
    }
    public long getPublishMillis() { return CentreHelper.toMillis(CentreHelper.parseUtcDate(publishDate)); }
    public int getRowColour()
    {
        return rowColour;
    }
    public long getStartMillis() { return CentreHelper.toMillis(CentreHelper.parseUtcDate(startDate)); }
    public String getSubtitle() { return subtitle; }
    /** The subtitle up to its "#break#" marker. */
    public String getSummary() { return subtitleHead; }
    public String getThumbnail() { return thumbnail; }
    public String getThumbnailLarge() { return thumbnailLarge; }
    public int getTicketId() {
        return ticketId;
    }

    /**
     * Checks the joined subtitle, so a subtitle made only of a marker counts as empty, since
     * setSubtitle trims it to "".
     */
    public boolean hasSubtitle() {
        return getSubtitle().length() > 0;
    }
    public boolean hasThumbnail() {
        return thumbnail != null && thumbnail.length() > 0;
    }

    /**
     * fromJson and listFromJson drop items that fail this check. The default constructor leaves id
     * at 0, so such an item is invalid until setId is given a positive value.
     */
    public boolean isValid() {
        return id > 0;
    }

    /**
     * This setter and the ones below store "" for null, so these fields never become null through
     * them.
     */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setImage(String image) {
        this.image = image == null ? "" : image;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail == null ? "" : thumbnail;
    }
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    @Override
    public int value() {
        return id;
    }
}
