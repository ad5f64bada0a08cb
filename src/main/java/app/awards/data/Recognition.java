/*
 * Models one recognition passed from a giver to a receiver: its type, both participants, the
 * reason, three timestamps, and flags for deletion and flagging. The constructor reads each part
 * from its own key. Nested objects go to RecognitionType, Participant and Reason, and the
 * timestamps are converted from parsed millisecond values. toJson writes back only the uuid, type
 * and reason, so a round trip through JSON drops the participants, timestamps and flags.
 */
package app.awards.data;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.util.Timestamp;

import org.json.JSONObject;

import app.data.JsonSerializable;

public class Recognition implements JsonSerializable {

    private final String uuid;
    private final RecognitionType type;
    private final Participant receiver;
    private final Participant giver;
    private final Reason reason;
    private final Timestamp createdAt;
    private final Timestamp updatedAt;
    private final Timestamp deletedAt;
    private final boolean deleted;
    private final boolean flagged;
    private final boolean flaggable;

    public Recognition(JSONObject object) {
        uuid = JsonHttpHelper.optStringOrEmpty(object, "uuid");
        // Each nested part is constructed whether or not its key is present; whatever
        // optJsonObject returns for an absent key is handed straight to that part's constructor.
        type = new RecognitionType(JsonHttpHelper.optJsonObject(object, "type"));
        receiver = new Participant(JsonHttpHelper.optJsonObject(object, "receiver"));
        giver = new Participant(JsonHttpHelper.optJsonObject(object, "giver"));
        reason = new Reason(JsonHttpHelper.optJsonObject(object, "reason"));
        createdAt = Timestamp.fromMillis(JsonHttpHelper.optLongParsed(object, "created_at"));
        updatedAt = Timestamp.fromMillis(JsonHttpHelper.optLongParsed(object, "updated_at"));
        deletedAt = Timestamp.fromMillis(JsonHttpHelper.optLongParsed(object, "deleted_at"));
        deleted = JsonHttpHelper.optBoolean(object, "deleted");
        flagged = JsonHttpHelper.optBoolean(object, "flagged");
        flaggable = JsonHttpHelper.optBoolean(object, "flaggable");
    }

    @Override
    public Object toJson() {

        JSONObject object = new JSONObject();

        try {
            object.put("uuid", uuid);
            object.put("type", type.toJson());
            object.put("reason", reason.toJson());
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return object;
    }

    public Timestamp getCreatedAt() { return createdAt; }

    public Participant getGiver() {
        return giver;
    }

    public Reason getReason() {
        return reason;
    }

    public Participant getReceiver() {
        return receiver;
    }

    public RecognitionType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isFlaggable() {
        return flaggable;
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
