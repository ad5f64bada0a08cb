/*
 * Parses a segue name, trimmed and case-insensitive, into one of two styles, falling back to
 * segue1 for any unknown text, and maps each style to the PluginType of the same name.
 */
package app.data;

import com.fenvaza.mallcomm.Helpers.PluginType;

public enum SegueStyle {
    segue1,
    segue_carousel;

    public static SegueStyle parseSegue(String value) {
        switch (value.trim().toLowerCase()) {
            case "segue_carousel":
                return segue_carousel;

            case "segue1":
            default:
                return SegueStyle.segue1;
        }
    }

    public PluginType toSegueType() {
        switch (this) {
            case segue_carousel:
                return PluginType.segue_carousel;

            case segue1:
            default:
                return PluginType.segue1;
        }
    }
}
