/*
 * Parses server-sent alerts from JSON: fromJsonArray walks a response array and calls fromJson on
 * each element, and fromJson fills the package-private fields that AppAlertsTask, in the same
 * package, reads directly to build the dialog and act on the user's choice.
 */
package app.alerts;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Category;
import app.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertItem
{
    int id;
    String title;
    String content;
    String image;
    boolean isImage;
    String buttonCancel;
    String buttonAction;
    int typeId;
    Category category;
    ContentItem stream;

    /**
     * Raw nested stream object, kept next to the parsed stream because AppAlertsTask passes both
     * to CentreHelper.saveStreamItem.
     */
    JSONObject streamJson;

    public static AlertItem fromJson(JSONObject jsonObject)
    {
        AlertItem item = new AlertItem();

        item.id = JsonHttpHelper.optIntOrDefault(jsonObject, "id", 0);
        item.title = JsonHttpHelper.optStringOrEmpty(jsonObject, "title");
        item.content = JsonHttpHelper.optStringOrEmpty(jsonObject, "content");
        item.image = JsonHttpHelper.optStringOrEmpty(jsonObject, "image");
        // Only an integer value of exactly 1 sets the flag; 0, 2 or any other value leaves it
        // false.
        item.isImage = JsonHttpHelper.optIntOrZero(jsonObject, "isImage") == 1;
        item.buttonCancel = JsonHttpHelper.optStringOrEmpty(jsonObject, "button_cancel");
        item.buttonAction = JsonHttpHelper.optStringOrEmpty(jsonObject, "button_action");
        item.typeId = JsonHttpHelper.optIntOrDefault(jsonObject, "typeid", 0);
        item.category = Category.fromJson(
                JsonHttpHelper.optJsonObject(jsonObject,"category")
        );

        item.streamJson = JsonHttpHelper.optJsonObject(jsonObject, "stream");
        item.stream = ContentItem.fromJson(item.streamJson);

        return item;
    }

    public static List<AlertItem> fromJsonArray(JSONArray jsonArray)
    {
        int len = jsonArray.length();
        final List<AlertItem> items = new ArrayList<>(len);

        for (int i = 0; i < len; i++)
        {
            // A bad element is reported and skipped instead of failing the whole batch, so the
            // list can be shorter than the array: three entries with one non-object entry yield
            // two items.
            try
            {
                items.add(fromJson(jsonArray.getJSONObject(i)));
            }
            catch (Exception ex)
            {
                MallcommApplication.reportError(ex);
            }
        }

        return items;
    }
}
