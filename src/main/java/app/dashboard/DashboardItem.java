/*
 * Describes one dashboard tile built from JSON: its title, image and icon URLs, colours, action
 * and the grid cells it covers. parse requires the "colour", "action", "start" and "end" objects
 * and throws JSONException if any is missing, while other keys fall back to defaults. The start
 * and end corners are inclusive, and the span getters turn them into the row and column counts the
 * grid layout uses.
 */
package app.dashboard;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardItem {

    private static String logTag = "DashboardItem";

    DashboardAction action;
    String title;
    String imageUrl;
    String iconUrl;
    int iconColor;
    int iconBackgroundColor;
    int backgroundColor;
    int textColor;
    private int startX;
    private int endX;
    private int startY;
    private int endY;

    public static DashboardItem parse(JSONObject j) throws JSONException {
        DashboardLog.log(logTag, "parseJSON");
        DashboardItem i = new DashboardItem();
        i.title = JsonHttpHelper.optStringOrEmpty(j, "title");
        i.imageUrl = JsonHttpHelper.optStringOrEmpty(j, "img");
        i.iconUrl = JsonHttpHelper.optStringOrEmpty(j, "icon");
        //colours
        JSONObject colour = j.getJSONObject("colour");
        i.iconColor = JsonHttpHelper.optColorOrDefault(colour, "icon", Color.WHITE);
        i.iconBackgroundColor = JsonHttpHelper.optColorOrDefault(colour, "icon_background", Color.BLACK);
        i.backgroundColor = JsonHttpHelper.optColorOrDefault(colour, "background", Color.LTGRAY);
        i.textColor = JsonHttpHelper.optColorOrDefault(colour, "text", Color.BLACK);
        //action
        i.action = DashboardAction.parse(j.getJSONObject("action"));
        //start
        JSONObject start = j.getJSONObject("start");
        i.startX = JsonHttpHelper.optIntOrZero(start, "x");
        i.startY = JsonHttpHelper.optIntOrZero(start, "y");
        //end
        JSONObject end = j.getJSONObject("end");
        i.endX = JsonHttpHelper.optIntOrZero(end, "x");
        i.endY = JsonHttpHelper.optIntOrZero(end, "y");
        // For this app type the image is cleared, so hasImage returns false and the grid manager
        // picks the no-image layout.
        if (AppTypeHelper.isAppType16()) {
            i.imageUrl = "";
        }
        return i;
    }

    public DashboardAction getAction() {
        return action;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    public int getIconBackgroundColor() {
        return iconBackgroundColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRowSpan() {
        // Coordinates are inclusive, so startY 1 and endY 2 give a span of 2 rows.
        return endY - startY + 1;
    }

    public int getColumnSpan() {
        return endX - startX + 1;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null URL and an empty URL both count as having no icon.
     */
    public boolean hasIcon() {
        return iconUrl != null && iconUrl.length() > 0;
    }

    public boolean hasImage() {
        return imageUrl != null && imageUrl.length() > 0;
    }
}
