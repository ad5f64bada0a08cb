/*
 * Parses a placement from lowercase strings. Null or anything unrecognised falls back to TOP, not
 * NONE, so "Bottom" gives TOP.
 */
package app.invite;

public enum Placement {
    TOP("top"),
    BOTTOM("bottom"),
    NONE("none");

    final String value;

    Placement(final String v) {
        this.value = v;
    }

    public static Placement fromString(final String s) {
        if (s != null) {
            switch (s) {
                case "top":
                    return TOP;
                case "bottom":
                    return BOTTOM;
                case "none":
                    return NONE;
            }
        }

        return TOP;
    }
}
