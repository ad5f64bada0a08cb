/*
 * A centre with an id, a name and a country code. Null texts become empty strings, so the getters
 * never return null. The JSON constructor accepts the id and the name under several key spellings
 * and reads the country code through a trimming helper.
 */
package app.centre;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

/**
 * A centre (site) the user can register with.
 */
public class Centre {
    private final int id;
    private final String name;
    private final String countryCode;

    public Centre(int id, String name, String countryCode) {
        this.id = id;
        this.name = name != null ? name : "";
        this.countryCode = countryCode != null ? countryCode : "";
    }

    public Centre(JSONObject json) {
        // Accepts the id under any of three keys and the name under either of two, so a record
        // using "centre_id" and "centre_name" still fills both.
        this(JsonHttpHelper.optIntFromAny(json, "id", "centreid", "centre_id"),
                JsonHttpHelper.optStringOrEmptyFromAny(json, "name", "centre_name"),
                JsonHttpHelper.optTrimmedString(json, "country_code", ""));
    }

    public int getId() {
        return id;
    }

    public int getCentreId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        // Returns only the name, so a centre shown as text displays just its name.
        return name;
    }
}
