/*
 * Holds how many awards one person has received, parsed from a JSON object and written back to
 * JSON in the same shape. The count is read from either the "count" or the "awards_received" key.
 * The receiver is the Person the caller passes in, or, when none is given, one built from the
 * nested "receiver.profile" object.
 */
package app.awards.data;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.model.Person;

import org.json.JSONObject;

import app.data.JsonSerializable;

public class AwardCount implements JsonSerializable {

    private final Person receiverProfile;

    private final int count;

    public AwardCount(JSONObject object, Person person) {
        count = JsonHttpHelper.optIntFromAny(object, "count", "awards_received");

        if (person != null) {
            receiverProfile = person;
        } else {
            receiverProfile = new Person(JsonHttpHelper.optJsonObject(object, "receiver.profile"));
        }
    }

    @Override
    public JSONObject toJson() {

        JSONObject object = new JSONObject();

        try {
            object.put("count", count);
            // The profile is left out when its uuid is empty, so a receiver parsed from nothing
            // yields JSON with only the count.
            if (!receiverProfile.getUuid().isEmpty())
                object.put("receiver.profile", receiverProfile.toJson());
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return object;
    }

    public static AwardCount fromJson(JSONObject jsonObject) {
        // Builds the receiver from the top-level object itself. Because that Person is non-null,
        // the constructor skips the nested "receiver.profile" lookup.
        return new AwardCount(jsonObject, new Person(jsonObject));
    }

    public static AwardCount fromJsonWithProfile(JSONObject jsonObject, Person person) {
        return new AwardCount(jsonObject, person);
    }

    public int getCount() {
        return count;
    }

    public Person getReceiverProfile() {
        return receiverProfile;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
