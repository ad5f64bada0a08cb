/*
 * Describes how a dashboard button looks: its icon, icon colour, background colour, border colour,
 * shape and corner radius. A button is built from a Category, with or without a JSON override
 * object. Unset colours are resolved in the getters, so callers always receive concrete colour
 * ints. The shape and the corner radius come from app resources, so every button in a build shares
 * them.
 */
package app.model;

import android.graphics.Color;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

public class DashboardButton {

    public enum Shape {
        Circle,
        Rectangle,
        RoundedRectangle;
        
        /**
         * Turns a resource string into a Shape by its exact constant name. An unknown name is
         * reported through MallcommApplication.reportError and falls back to Circle, so a bad
         * resource value never stops the dashboard from drawing.
         */
        public static Shape parse(String s) {
            try {
                return valueOf(s);
            }
            catch (IllegalArgumentException e) {
                MallcommApplication.reportError(e);
                return Circle;
            }
        }
    }
    
    /**
     * The category colour, used as the background whenever the JSON gives no background_colour.
     */
    private int defaultColour;
    private final String icon;
    private final Integer iconColour;
    private Integer backgroundColour;
    private Integer borderColour;
    private final Shape shape;
    private final float cornerRadius;
    
    /**
     * Each colour stays null when its JSON key is absent; the getters then choose the fallback.
     * The icon falls back to the category icon.
     */
    DashboardButton(Category category, JSONObject jo) {
        defaultColour = category.colour;
        icon = JsonHttpHelper.optTrimmedString(jo, 
                "icon", category.icon);
        iconColour = JsonHttpHelper.optColor(jo, 
                "icon_colour");
        backgroundColour = JsonHttpHelper.optColor(jo, 
                "background_colour");
        borderColour = JsonHttpHelper.optColor(jo, 
                "border_colour");
        shape = Shape.parse(MallcommApplication.getStringResource(
                R.string.dashboard_button_shape));
        cornerRadius = MallcommApplication.getDimensionOffset(
                R.dimen.dashboard_button_shape_corner_radius);
    }

    /**
     * Builds a button without JSON. The category colour fills the background, and the icon uses
     * the app's buttonIconColor resource.
     */
    public DashboardButton (Category category)
    {
            backgroundColour = category.colour;
            icon = category.icon;
            iconColour = MallcommApplication.getColorResource(R.color.buttonIconColor);
            borderColour = null;
            shape = Shape.parse(MallcommApplication.getStringResource(
                    R.string.dashboard_button_shape));
            cornerRadius = MallcommApplication.getDimensionOffset(
                    R.dimen.dashboard_button_shape_corner_radius);

            // For these three app types the button is drawn as an outline: the fill is transparent
            // and the category colour moves to the border.
            if (AppTypeHelper.isAppType26() || AppTypeHelper.isAppType24() || AppTypeHelper.isAppType25()){
                backgroundColour = Color.TRANSPARENT;
                borderColour = category.colour;
            }
    }
    
    public int getBackgroundColour() {
        return backgroundColour != null ? backgroundColour : defaultColour;
    }
    public int getBorderColour() {
        return borderColour != null ? borderColour : Color.TRANSPARENT;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconColour() {
        return iconColour != null ? iconColour 
                : MallcommApplication.getColorResource(R.color.buttonIconColor);
    }
    
    public Shape getShape() {
        return shape;
    }
    
    public float getCornerRadius() {
        return cornerRadius;
    }
}
