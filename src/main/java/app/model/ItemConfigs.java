/*
 * Parses the "configs" object of a content item into its list of action items and returns one
 * shared empty instance for a null or empty object.
 */
package app.model;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.invite.MenuItem2;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemConfigs
{
    private static final ItemConfigs EMPTY = new ItemConfigs();

    public List<MenuItem2> actionItems = Collections.emptyList();

    public ItemConfigs()
    {
    }

    public static ItemConfigs getEmpty()
    {
        return EMPTY;
    }

    public static ItemConfigs fromJson(JSONObject o)
    {
        if (o != null && o.length() > 0)
        {
            ItemConfigs x = new ItemConfigs();
            if (o.has("action_items"))
            {
                JSONArray a = JsonHttpHelper.optJsonArray(o, "action_items");
                // A non-empty object without "action_items" keeps the immutable empty list.
                x.actionItems = MenuItem2.parseList(a);
            }
            return x;
        }
        return ItemConfigs.getEmpty();
    }
}
