/*
 * Holds a person's uuid, first name, last name, full name and image path, parsed from server JSON
 * or built from three strings. Equality and hashing use the uuid and the three name fields; the
 * image is not included. toJson writes the same four fields, and toString returns that JSON text.
 */
package app.model;

import androidx.core.util.ObjectsCompat;

import app.data.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public class Person implements JsonSerializable {
    
    private final String uuid;
    private final String firstName;
    private final String lastName;
    private final String fullName;
    private String image = "";
    
    public Person(JSONObject jo) {
        this.uuid = JsonHttpHelper.optStringOrEmptyFromAny(jo, "uuid");
        this.firstName = JsonHttpHelper.optStringOrEmptyFromAny(jo, "firstname");
        this.lastName = JsonHttpHelper.optStringOrEmptyFromAny(jo, "lastname");
        String jsonFullName = JsonHttpHelper.optStringFromAny(jo, "full_name", "fullname");
        // When the JSON has no full name, one is built as first + " " + last. Empty parts still
        // keep the space, so two empty names give " ".
        this.fullName = jsonFullName == null ? firstName + " " + lastName : jsonFullName;
        this.image = JsonHttpHelper.optStringOrEmptyFromAny(jo, "image", "avatar");
    }
    
    public Person(String uuid, String firstName, String lastName) {
        this.uuid = uuid;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = firstName + " " + lastName;
    }
    
    /**
     * Takes the first character of each non-empty name. For example, "Ann" and "Lee" give "AL",
     * and "Ann" with an empty last name gives "A".
     */
    public String initials() {
        return (firstName.length() > 0 ? String.valueOf(firstName.charAt(0)) : "")
                + (lastName.length() > 0 ? String.valueOf(lastName.charAt(0)) : "");
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Person person = (Person) o;

        if (!uuid.equals(person.uuid)) return false;
        if (!firstName.equals(person.firstName)) return false;
        if (!lastName.equals(person.lastName)) return false;
        return fullName.equals(person.fullName);
    }

    @Override
    public Object toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uuid", uuid);
            jo.put("firstname", firstName);
            jo.put("lastname", lastName);
            jo.put("fullname", fullName);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    public String getFullName() {
        return fullName;
    }
    
    public String getUuid() {
        return uuid;
    }

    public String getId() {
        return uuid;
    }

    public String getName() {
        return fullName;
    }

    /** The name, used to sort people. */
    public String value() {
        return fullName;
    }

    public String getImage() {
        return image;
    }
    
    @Override
    public int hashCode() {
        return ObjectsCompat.hash(uuid, firstName, lastName, fullName);
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
