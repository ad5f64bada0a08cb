/*
 * Lists the stream types a content item can have, each tied to the key string used in
 * "stream_type" JSON values. parse maps a key back to a type and falls back to Standard. The three
 * label getters pick a localized string resource for each type, and Standard takes the generic
 * content strings. toString returns the key, so Standard prints as an empty string.
 */
package app.model;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

public enum StreamType
{
    Standard(""),
    Job("jobs"),
    Offer("offers"),
    News("news"),
    Event("events");

    public final String key;

    public String getContentTypeTitle()
    {
        switch (this)
        {
            case Event:
                return MallcommApplication.getStringResource(R.string.content_type_title_events);
            case Offer:
                return MallcommApplication.getStringResource(R.string.content_type_title_offers);
            case News:
                return MallcommApplication.getStringResource(R.string.content_type_title_news);
            case Job:
                return MallcommApplication.getStringResource(R.string.content_type_title_jobs);
            // Standard is the only constant that reaches the default branch; the two label getters
            // below follow the same mapping.
            default:
                return MallcommApplication.getStringResource(R.string.content_type_title_items);
        }
    }

    public String getExclusiveLabel()
    {
        switch (this)
        {
            case Event:
                return MallcommApplication.getStringResource(R.string.exclusive_event);
            case Offer:
                return MallcommApplication.getStringResource(R.string.exclusive_offer);
            case News:
                return MallcommApplication.getStringResource(R.string.exclusive_news);
            case Job:
                return MallcommApplication.getStringResource(R.string.exclusive_job);
            default:
                return MallcommApplication.getStringResource(R.string.exclusive_content);
        }
    }

    public String getViewMoreLabel()
    {
        switch (this)
        {
            case Event:
                return MallcommApplication.getStringResource(R.string.view_more_events);
            case Offer:
                return MallcommApplication.getStringResource(R.string.view_more_offers);
            case News:
                return MallcommApplication.getStringResource(R.string.view_more_news);
            case Job:
                return MallcommApplication.getStringResource(R.string.view_more_jobs);
            default:
                return MallcommApplication.getStringResource(R.string.view_more_content);
        }
    }

    /**
     * If two constants shared a key, parse would return the one declared first.
     */
    StreamType(String key)
    {
        this.key = key;
    }

    @Override
    public String toString()
    {
        return this.key;
    }

    public static StreamType fromJson(JSONObject o)
    {
        // Passes "" as the default, which matches Standard's empty key in parse.
        return parse(JsonHttpHelper.optTrimmedString(o, "stream_type", ""));
    }

    public static StreamType parse(String key)
    {
        try
        {
            if (key != null)
            {
                for (StreamType t : StreamType.values())
                {
                    // An exact, case-sensitive key match comes first, so "offers" gives Offer.
                    if (t.key.equals(key)) return t;
                }
                // Any exception thrown here is caught, and a null key skips the lookups; both end
                // at Standard below.
                return StreamType.valueOf(key.toLowerCase());
            }
        }
        catch (Exception e) {}
        return StreamType.Standard;
    }
}
