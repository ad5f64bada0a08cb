/*
 * Parses a user's membership of a local and centre, including role, channel, security flags and
 * demographics, from JSON that comes in either a nested or a flat layout. Each group tries a
 * nested object such as "local", "role", "centre" or "security" and falls back to flat keys on the
 * top-level object. parseList keeps only active profiles. buildLabel combines the local, centre
 * and role or channel label into text for display.
 */
package app.model;

import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.links.LinkText;
import app.registration.ChannelSettings;
import app.registration.RegistrationGroup;

public class UserProfile
{
	public int localId = 0;
	public String localName = "";
	public String localLabel = "";
	public AppChannel channel = AppChannel.TenantsRetail;
	public int roleId = 0;
	public String roleName = "";
	public int centreId = 0;
	public String centreName = "";
	public String centreLogo = "";
	public int emailVerified = 0;
	public int approved = 0;
	public int approvedCopy = 0;
	public int blocked = 0;
	public long setupTime = 0;
	public UserDemographics demographics;
	public RegistrationGroup registrationGroup;

	public UserProfile()
	{
		demographics = new UserDemographics(null);
		registrationGroup = new RegistrationGroup(null);
	}

	public static ArrayList<UserProfile> parseList(JSONArray jsonList)
	{
		ArrayList<UserProfile> list = new ArrayList<UserProfile>();
		if (jsonList != null && jsonList.length() > 0) {
			for (int i = 0; i < jsonList.length(); i++) {
				try {
					UserProfile profile = UserProfile.fromJson(jsonList.getJSONObject(i));
					if (profile.isActive()) {
						list.add(profile);
					}
				} catch (Exception e) {
					MallcommApplication.reportError(e);
				}
			}
		}
		return list;
	}

	private String buildLabel(String separator)
	{
		// Reads the current session's settings for this profile's channel.
		ChannelSettings channelInfo = ProfileHelper.getInstance().getSession().getChannelSettings(channel);
		// With local label "Unit 4", centre "North Centre" and role "Manager", the final branch
		// gives "Unit 4\nNorth Centre\nManager" for the display label and "Unit 4\nNorth Centre •
		// Manager" inline; consumer channels ignore the separator.
		if (!channel.isRetail() && channelInfo != null && channelInfo.hasLabel()) {
			return localLabel + '\n' + centreName + separator + channelInfo.getLabel();
		}
		if (channel.isConsumer()) {
			return centreName + '\n' + channel.getDisplayName();
		}
		return localLabel + '\n' + centreName + separator + roleName;
	}

	public static UserProfile fromJson(JSONObject obj)
	{
		return new UserProfile(obj);
	}

	public String getDisplayLabel()
	{
		return buildLabel("\n");
	}

	public String getInlineLabel()
	{
		return buildLabel(" \u2022 ");
	}

	public boolean isActive()
	{
		// Requires positive local, role and centre ids and a zero blocked flag; any non-zero
		// blocked value hides the profile.
		return localId > 0 && roleId > 0 && centreId > 0 && blocked == 0;
	}

	private UserProfile(JSONObject obj)
	{
		// The nested layout takes its fields from "local"; the flat layout uses the differently
		// named keys "localid", "localname" and "locallabel".
		JSONObject localObj = JsonHttpHelper.optJsonObject(obj, "local");
		if (localObj != null) {
			localId = JsonHttpHelper.optIntOrZero(localObj, "id");
			localName = JsonHttpHelper.optStringOrEmpty(localObj, "name");
			// The label comes from the first key present of "label" and "store_label", and a blank
			// label falls back to the local name.
			localLabel = LinkText.defaultIfBlank(JsonHttpHelper.optStringOrEmptyFromAny(localObj, "label", "store_label"), localName);
			channel = AppChannel.fromJson(localObj);
			registrationGroup = new RegistrationGroup(JsonHttpHelper.optJsonObject(localObj, "registration_group"));
		} else {
			localId = JsonHttpHelper.optIntOrZero(obj, "localid");
			localName = JsonHttpHelper.optStringOrEmpty(obj, "localname");
			localLabel = LinkText.defaultIfBlank(JsonHttpHelper.optStringOrEmptyFromAny(obj, "locallabel", "store_label"), localName);
			channel = AppChannel.fromJson(obj);
			registrationGroup = new RegistrationGroup(JsonHttpHelper.optJsonObject(obj, "registration_group"));
		}

		JSONObject roleObj = JsonHttpHelper.optJsonObject(obj, "role");
		if (roleObj != null) {
			roleId = JsonHttpHelper.optIntOrZero(roleObj, "id");
			roleName = JsonHttpHelper.optStringOrEmpty(roleObj, "name");
		} else {
			roleId = JsonHttpHelper.optIntOrZero(obj, "roleid");
			roleName = JsonHttpHelper.optStringOrEmpty(obj, "rolename");
		}

		JSONObject centreObj = JsonHttpHelper.optJsonObject(obj, "centre");
		if (centreObj != null) {
			centreId = JsonHttpHelper.optIntOrZero(centreObj, "id");
			centreName = JsonHttpHelper.optStringOrEmpty(centreObj, "name");
			// The presence of the key decides: an existing but empty "logo" wins over
			// "centre_logo".
			centreLogo = centreObj.has("logo") ? JsonHttpHelper.optStringOrEmpty(centreObj, "logo") : JsonHttpHelper.optStringOrEmpty(centreObj, "centre_logo");
		} else {
			centreId = JsonHttpHelper.optIntOrZero(obj, "centreid");
			centreName = JsonHttpHelper.optStringOrEmpty(obj, "centrename");
			centreLogo = JsonHttpHelper.optStringOrEmpty(obj, "centre_logo");
		}

		JSONObject securityObj = JsonHttpHelper.optJsonObject(obj, "security");
		// Security flags may sit in a nested "security" object or directly on the top-level
		// object.
		if (securityObj == null) {
			securityObj = obj;
		}
		emailVerified = JsonHttpHelper.optIntOrZero(securityObj, "email_verified");
		approved = JsonHttpHelper.optIntOrZero(securityObj, "approved");
		approvedCopy = JsonHttpHelper.optIntOrZero(securityObj, "approved");
		blocked = JsonHttpHelper.optIntOrZero(securityObj, "blocked");
		// Read as an int and widened to long.
		setupTime = JsonHttpHelper.optIntOrZero(securityObj, "setuptime");

		// Demographics come from "info" when present, and otherwise from the top-level object.
		JSONObject infoObj = JsonHttpHelper.optJsonObject(obj, "info");
		if (infoObj != null) {
			obj = infoObj;
		}
		demographics = new UserDemographics(obj);
	}
}
