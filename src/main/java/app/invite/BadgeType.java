/*
 * Lists the badge styles with their lowercase wire values. fromValue matches only exact lowercase
 * strings and returns the caller's fallback for null or anything else, so "DOT" gives the
 * fallback.
 */
package app.invite;

public enum BadgeType {
    NUMBER("number"),
    DOT("dot"),
    NONE("none");

    /**
     * For every constant, the value equals the lowercased name, which is what Badge2.toJson
     * writes.
     */
    final String value;

    BadgeType(final String v) {
        this.value = v;
    }

    public static BadgeType fromValue(final String value, final BadgeType fallback) {
        if (value != null) {
            switch (value) {
                case "number":
                    return NUMBER;
                case "dot":
                    return DOT;
                case "none":
                    return NONE;
            }
        }

        return fallback;
    }
}
