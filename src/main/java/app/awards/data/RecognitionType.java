/*
 * Describes one kind of recognition: uuid, name, description, icon and three timestamps, each read
 * from its own JSON key, with missing strings becoming empty. toJson writes back only the four
 * string fields, not the timestamps. Several getters are aliases for others: getCode returns the
 * icon, getId the uuid, getTitle the name and getSubtitle the description.
 */
package app.awards.data;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.util.Timestamp;

import org.json.JSONObject;

import app.data.JsonSerializable;

public class RecognitionType implements JsonSerializable {

    private final String uuid;
    private final String name;
    private final String description;
    private final String icon;
    private final Timestamp createdAt;
    private final Timestamp updatedAt;
    private final Timestamp deletedAt;

    public RecognitionType(JSONObject object) {
        uuid = JsonHttpHelper.optStringOrEmpty(object, "uuid");
        name = JsonHttpHelper.optStringOrEmpty(object, "name");
        description = JsonHttpHelper.optStringOrEmpty(object, "description");
        icon = JsonHttpHelper.optStringOrEmpty(object, "icon");
        createdAt = Timestamp.fromMillis(JsonHttpHelper.optLongParsed(object, "created_at"));
        updatedAt = Timestamp.fromMillis(JsonHttpHelper.optLongParsed(object, "updated_at"));
        deletedAt = Timestamp.fromMillis(JsonHttpHelper.optLongParsed(object, "deleted_at"));
    }

    /**
     * This output is the base that CountedRecognitionType extends with its own counter and
     * receiver keys.
     */
    @Override
    public JSONObject toJson() {

        JSONObject object = new JSONObject();

        try {
            object.put("uuid", uuid);
            object.put("name", name);
            object.put("description", description);
            object.put("icon", icon);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return object;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    /** The icon code of the type. */
    public String getCode() {
        return getIcon();
    }

    public String getId() {
        return getUuid();
    }

    public String getTitle() {
        return getName();
    }

    public String getSubtitle() {
        return getDescription();
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
