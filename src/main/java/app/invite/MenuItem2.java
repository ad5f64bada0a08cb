/*
 * Represents a menu item parsed from JSON, with primary and alternate title, icon and value, plus
 * a segue type, a data object and colours. Two flags choose what the getters return. altText
 * switches title, value and icon to their alternates, and rsvpAttending switches the title to its
 * limit form when altText is false. updateRsvp sets both flags from an attendance request for RSVP
 * items. parseList builds an unmodifiable list from an array.
 */
package app.invite;

import android.graphics.Color;

import app.api.ApiEndpoints;
import app.model.ContentItem;
import app.model2.RsvpStatus;
import apiresponse.ApiResponse;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuItem2 {

    private int id;
    private String key = "";

    /**
     * Set by setAltText or updateRsvp. getTitle, getValue, getIcon and hasIcon all branch on it.
     */
    private boolean altText = false;
    private boolean rsvpAttending = false;

    private String title = "";
    private String titleAlt;
    private String titleLimit;
    private String icon = "";
    private String iconAlt;
    private String value = "";
    private String valueAlt;
    private JSONObject data;
    private SegueType type = SegueType.none;
    public ItemColors colors = new ItemColors();

    /**
     * A null or empty array gives the shared empty list. Entries that are not objects are skipped,
     * so the result can be shorter than the array.
     */
    public static List<MenuItem2> parseList(JSONArray items) {
        if (items == null || items.length() <= 0) {
            return Collections.emptyList();
        }

        List<MenuItem2> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject jo = JsonHttpHelper.optJsonObjectAt(items, i);
            if (jo != null) {
                list.add(new MenuItem2(jo));
            }
        }
        return Collections.unmodifiableList(list);
    }

    public MenuItem2(JSONObject jo) {
        id = JsonHttpHelper.optIntOrDefault(jo, "id", id);
        key = JsonHttpHelper.optTrimmedString(jo, "key", key);
        // The type is read as a trimmed string that defaults to "none", and unknown names also
        // become none.
        type = SegueType.fromString(JsonHttpHelper.optTrimmedString(jo, "type", type.toString()));
        data = JsonHttpHelper.optJsonObject(jo, "data");

        title = JsonHttpHelper.optTrimmedString(jo, "title", title);
        // Each fallback uses the primary just parsed, so {"title":"RSVP"} sets title, titleAlt and
        // titleLimit all to "RSVP". The same chaining applies to iconAlt and valueAlt.
        titleAlt = JsonHttpHelper.optTrimmedString(jo, "title_alt", title);
        // title_limit, value and value_alt come from the nested "data" object, not from the top
        // level.
        titleLimit = JsonHttpHelper.optTrimmedString(data, "title_limit", title);

        icon = JsonHttpHelper.optTrimmedString(jo, "icon", icon);
        iconAlt = JsonHttpHelper.optTrimmedString(jo, "icon_alt", icon);

        value = JsonHttpHelper.optTrimmedString(data, "value", value);
        valueAlt = JsonHttpHelper.optTrimmedString(data, "value_alt", value);

        JSONObject colorJson = JsonHttpHelper.optJsonObject(jo, "colors");
        // Each colour falls back to its current field, which is 0 (fully transparent) because
        // ItemColors starts with unset ints.
        colors.text = JsonHttpHelper.optColorOrDefault(colorJson, "text", colors.text);
        colors.background = JsonHttpHelper.optColorOrDefault(colorJson, "background", colors.background);
        colors.iconColour = JsonHttpHelper.optColorOrDefault(colorJson, "icon", colors.iconColour);
        // An icon colour with alpha 0 clears both icon strings, which includes the default 0 when
        // "colors" or "icon" is missing, so hasIcon returns false. For example, 0x00FF0000 drops
        // the icon, while 0xFF00FF00 keeps it.
        if (Color.alpha(colors.iconColour) == 0) {
            icon = "";
            iconAlt = "";
        }
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        // altText takes precedence, so an item with both flags set shows titleAlt.
        if (altText) {
            return titleAlt;
        } else if (rsvpAttending) {
            return titleLimit;
        }

        return title;
    }

    public boolean isAltText() {
        return altText;
    }

    public void setAltText(boolean altText) {
        this.altText = altText;
    }

    public String getValue() {
        return altText ? valueAlt : value;
    }

    public String getIcon() {
        return altText ? iconAlt : icon;
    }

    public SegueType getType() {
        return type;
    }

    public boolean isRsvpAttending() {
        return rsvpAttending;
    }

    public void setRsvpAttending(boolean rsvpAttending) {
        this.rsvpAttending = rsvpAttending;
    }

    public ItemColors getColors() {
        return colors;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * Follows the same altText switch as getIcon.
     */
    public boolean hasIcon() {
        return altText ? iconAlt.length() > 0 : icon.length() > 0;
    }

    public enum SegueType {
        none,
        segue_web_action,
        segue_dial,
        segue_rsvp,
        segue_qr_code,
        segue_stream_review,
        segue_add_to_calendar,
        segue_product_order;

        /**
         * valueOf needs an exact, case-sensitive name, so "SEGUE_DIAL" and null both end up as
         * none.
         */
        public static SegueType fromString(final String value) {
            try {
                return SegueType.valueOf(value);
            }
            catch (final Exception ignored) {
                return none;
            }
        }
    }

    public int getId() {
        return id;
    }

    /**
     * The colour fields are ARGB ints set only by the MenuItem2 constructor, and each stays 0 when
     * not present in JSON.
     */
    public static class ItemColors {
        int text;
        int background;
        int iconColour;

        public int getText() {
            return text;
        }

        public int getBackground() {
            return background;
        }

        public int getIconColour() {
            return iconColour;
        }
    }

    /**
     * Only segue_rsvp items make the request, and other types are left unchanged. On failure or a
     * null value, both flags keep their earlier state. isAttending drives the alternate text and
     * isLimitReached drives the limit title, so an attending user sees titleAlt even when the
     * limit is reached.
     */
    public void updateRsvp(ContentItem contentItem) {
        switch (getType()) {
            case segue_rsvp:
                ApiResponse<RsvpStatus> response = ApiEndpoints.EventApi.getSingleAttending(contentItem).execute();
                if (response.isSuccess() && response.getValue() != null) {
                    setAltText(response.getValue().isAttending());
                    setRsvpAttending(response.getValue().isLimitReached());
                }
                break;

            default:
                break;

        }
    }
}
