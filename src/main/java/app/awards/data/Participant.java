/*
 * Models one side of a recognition, giver or receiver, as a person, a store reference and a role,
 * each built from its own nested JSON object. The constructor is package-private, so instances
 * come from classes in this package such as Recognition. toJson writes the three parts back under
 * the same keys they were read from. getProfile and getPerson both return the same field.
 */
package app.awards.data;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.model.Person;
import app.model.Role;
import app.model.StoreRef;

import org.json.JSONObject;

import app.data.JsonSerializable;

public class Participant implements JsonSerializable {

    private final Person profile;
    private final StoreRef local;
    private final Role role;

    Participant(JSONObject object) {
        profile = new Person(JsonHttpHelper.optJsonObject(object, "profile"));
        local = new StoreRef(JsonHttpHelper.optJsonObject(object, "local"));
        role = new Role(JsonHttpHelper.optJsonObject(object, "role"));
    }

    @Override
    public JSONObject toJson() {

        JSONObject object = new JSONObject();

        try {
            object.put("profile", profile.toJson());
            object.put("local", local.toJson());
            object.put("role", role.toJson());
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return object;
    }

    public Person getProfile() {
        return profile;
    }

    public Person getPerson() {
        return profile;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
