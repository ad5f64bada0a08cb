/*
 * Holds one registration group read from a JSON object, using empty strings for every field when
 * the object is null. The value falls back to the id, so callers can submit getValue() whether or
 * not the server sent a separate value.
 */
package app.registration;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

/**
 * Registration group of a store or profile; a null object gives an empty group.
 */
public class RegistrationGroup {
    private final String id;
    private final String name;
    private final String value;

    public RegistrationGroup(JSONObject json) {
        if (json != null) {
            id = JsonHttpHelper.optStringOrEmptyFromAny(json, "id", "registration_group_id");
            name = JsonHttpHelper.optStringOrEmptyFromAny(json, "name", "label");
            String text = JsonHttpHelper.optTrimmedString(json, "value", "");
            // A missing or blank "value" takes the id, so {"id":"7"} gives value "7" and
            // {"id":"7","value":" "} gives "7" as well.
            value = text.isEmpty() ? id : text;
        } else {
            id = "";
            name = "";
            value = "";
        }
    }

    /**
     * True only when both id and value are empty; a group with only a name still counts as empty.
     */
    public boolean isEmpty() {
        return id.isEmpty() && value.isEmpty();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
