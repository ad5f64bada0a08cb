/*
 * Holds the user's profile fields. They are loaded either from the saved ProfilePrefs or from an
 * accounts API response.
 */
package app.model;

import app.model2.AccountsResponse;

import apiresponse.ApiResponse;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;

import org.json.JSONObject;

public class UserProfile2 {
    
    public int id;
    public String uuid;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String securityPhone;
    public String password;
    
    /**
     * Copies every field, including the password and the security phone, from the ProfilePrefs
     * singleton.
     */
    public UserProfile2() {   
        ProfilePrefs prefs = ProfilePrefs.getInstance();
        id = prefs.getProfileId();
        uuid = prefs.getProfileUuid();
        firstName = prefs.getFirstName();
        lastName = prefs.getLastName();
        email = prefs.getEmail();
        phone = prefs.getPhone();
        securityPhone = prefs.getSecurityPhone();
        password = prefs.getPassword();
    }
    
    public UserProfile2(ApiResponse<AccountsResponse> r) {
        // A failed response, or one without a result object, leaves every field at its default: 0
        // or null. The API path never sets securityPhone or password.
        if (r.isSuccess() && r.getResultObject() != null) {
            // populate from API
            JSONObject jo = r.getResultObject();
            id = JsonHttpHelper.optIntOrDefault(jo, "id", 0);
            uuid = JsonHttpHelper.optStringOrEmpty(jo, "uuid");
            firstName = JsonHttpHelper.optTrimmedString(jo, "firstname", "");
            lastName = JsonHttpHelper.optTrimmedString(jo, "lastname", "");
            email = JsonHttpHelper.optTrimmedString(jo, "email", "");
            phone = JsonHttpHelper.optTrimmedString(jo, "phone", "").trim();
        }
    }
}
