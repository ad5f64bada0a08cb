/*
 * Holds the five ids parsed from a profile JSON object. Each is read with optIntOrZero, and a null
 * response leaves all of them 0. isValid needs positive profile, local, centre and role ids and an
 * appid equal to the app's R.integer.appid resource, so an all-zero instance is never valid.
 */
package userprofile;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

public class ProfileIds {
    public int profileId;
    public int localId;
    public int centreId;
    public int roleId;
    public int appId;

    public static ProfileIds parse(JSONObject response) {
        ProfileIds values = new ProfileIds();
        if (response != null) {
            values.profileId = JsonHttpHelper.optIntOrZero(response, "profileid");
            values.localId = JsonHttpHelper.optIntOrZero(response, "localid");
            values.centreId = JsonHttpHelper.optIntOrZero(response, "centreid");
            values.roleId = JsonHttpHelper.optIntOrZero(response, "roleid");
            values.appId = JsonHttpHelper.optIntOrZero(response, "appid");
        }
        return values;
    }

    /**
     * For example, profileid 5 with localid 0 fails here, as does an appid from another app even
     * when all four ids are positive.
     */
    public boolean isValid() {
        return profileId > 0 && localId > 0 && centreId > 0 && roleId > 0 &&
                appId == MallcommApplication.getIntegerResource(R.integer.appid);
    }
}
