/*
 * Wraps the optional "content_data" JSON object of a content item and reads its fields as strings.
 * Each stream type (event, job, news, offer) has its own start and end date getters. The
 * isXComplete checks combine those dates with title and content to tell whether every field that
 * type needs is present. fromJson gives back one shared empty instance instead of null, so callers
 * always get a usable ContentData.
 */
package app.model;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ContentData
{
    /**
     * Handed to every caller that gets an empty result; its data stays null, so its getters pass
     * null to the helper.
     */
    private static final ContentData EMPTY = new ContentData();

    public JSONObject data;

    public static ContentData getEmpty()
    {
        return EMPTY;
    }

    public static ContentData fromJson(JSONObject o)
    {
        // A null object and an object with no keys both give the shared empty instance instead of
        // a new one.
        if (o != null && o.length() > 0)
        {
            ContentData x = new ContentData();
            x.data = o;
            return x;
        }
        return ContentData.getEmpty();
    }

    public String getContent()
    {
        return JsonHttpHelper.optStringOrEmpty(data, "content");
    }

    public String getEventEndDate()
    {
        // Passes the generic key spellings first and then the type-specific one; every other date
        // getter follows the same pattern with its own prefix.
        return JsonHttpHelper.optStringOrEmptyFromAny(data, "enddate", "end_date", "event_end_date");
    }

    public String getEventStartDate()
    {
        return JsonHttpHelper.optStringOrEmptyFromAny(data, "startdate", "start_date", "event_start_date");
    }

    public String getJobEndDate()
    {
        return JsonHttpHelper.optStringOrEmptyFromAny(data, "enddate", "end_date", "job_end_date");
    }

    public String getJobStartDate()
    {
        return JsonHttpHelper.optStringOrEmptyFromAny(data, "startdate", "start_date", "job_start_date");
    }

    public String getNewsEndDate()
    {
        return JsonHttpHelper.optStringOrEmptyFromAny(data, "enddate", "end_date", "news_end_date");
    }

    public String getNewsStartDate()
    {
        return JsonHttpHelper.optStringOrEmptyFromAny(data, "startdate", "start_date", "news_start_date");
    }

    public String getOfferEndDate()
    {
        return JsonHttpHelper.optStringOrEmptyFromAny(data, "enddate", "end_date", "offer_end_date");
    }

    public String getOfferStartDate()
    {
        return JsonHttpHelper.optStringOrEmptyFromAny(data, "startdate", "start_date", "offer_start_date");
    }

    public List<String> getTags()
    {
        return JsonHttpHelper.optStringList(data, "tags", Collections.<String>emptyList());
    }

    public String getTitle()
    {
        return JsonHttpHelper.optStringOrEmpty(data, "title");
    }

    /**
     * True only when all four strings are non-empty; && stops at the first empty one, so the later
     * getters are not called.
     */
    public boolean isEventComplete()
    {
        return getTitle().length() > 0
                && getContent().length() > 0
                && getEventStartDate().length() > 0
                && getEventEndDate().length() > 0;
    }

    public boolean isJobComplete()
    {
        return getTitle().length() > 0
                && getContent().length() > 0
                && getJobStartDate().length() > 0
                && getJobEndDate().length() > 0;
    }

    public boolean isNewsComplete()
    {
        return getTitle().length() > 0
                && getContent().length() > 0
                && getNewsStartDate().length() > 0
                && getNewsEndDate().length() > 0;
    }

    public boolean isOfferComplete()
    {
        return getTitle().length() > 0
                && getContent().length() > 0
                && getOfferStartDate().length() > 0
                && getOfferEndDate().length() > 0;
    }

    public ContentData()
    {
    }
}
