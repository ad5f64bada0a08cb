/*
 * Extends a recognition type with a counter and the person it was counted for, reusing the
 * parent's JSON and adding two keys. The counter is read from "counter" or "count". The receiver
 * is the given Person, or one built from the nested "receiver.profile" object when null is passed.
 */
package app.awards.data;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.model.Person;

import org.json.JSONObject;

public class CountedRecognitionType extends RecognitionType {

    private final Person receiverProfile;

    private final int counter;

    public CountedRecognitionType(JSONObject object, Person person) {
        super(object);

        counter = JsonHttpHelper.optIntFromAny(object, "counter", "count");

        if (person != null) {
            receiverProfile = person;
        } else {
            receiverProfile = new Person(JsonHttpHelper.optJsonObject(object, "receiver.profile"));
        }
    }

    @Override
    public JSONObject toJson() {

        JSONObject object = super.toJson();

        try {
            object.put("counter", counter);
            // Unlike AwardCount, the receiver profile is written every time, even when its uuid is
            // empty.
            object.put("receiver.profile", receiverProfile.toJson());
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return object;
    }

    public int getCounter() {
        return counter;
    }

    public Person getReceiverProfile() {
        return receiverProfile;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
