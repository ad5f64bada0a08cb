/*
 * Holds a user's demographic answers read from a JSON object, with each text field trimmed as it
 * is read. UserProfile builds it from an "info" object, from the profile JSON itself, or from null
 * for an empty profile. Only the text fields have getters and setters; marketing and lastLogin are
 * read but not exposed.
 */
package app.model;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.util.Timestamp;

import org.json.JSONObject;

public class UserDemographics
{
	private String gender;
	private String dob;
	private String ageRange;
	private String postcode;
	private String activity;
	private String questionYesNo;
	private int marketing;
	private Timestamp lastLogin;

	public String getActivity() { return activity; }
	public String getAgeRange() { return ageRange; }
	public String getDob() { return dob; }
	public String getGender() { return gender; }
	public String getPostcode() { return postcode; }
	public String getQuestionYesNo() { return questionYesNo; }

	public void setActivity(String value) { activity = value; }
	public void setAgeRange(String value) { ageRange = value; }
	public void setDob(String value) { dob = value; }
	public void setGender(String value) { gender = value; }
	public void setPostcode(String value) { postcode = value; }
	public void setQuestionYesNo(String value) { questionYesNo = value; }

	public UserDemographics(JSONObject json)
	{
		gender = JsonHttpHelper.optStringOrEmpty(json, "gender").trim();
		dob = JsonHttpHelper.optStringOrEmpty(json, "dob").trim();
		ageRange = JsonHttpHelper.optStringOrEmpty(json, "age_range").trim();
		postcode = JsonHttpHelper.optStringOrEmpty(json, "postcode").trim();
		activity = JsonHttpHelper.optStringOrEmpty(json, "activity").trim();
		questionYesNo = JsonHttpHelper.optStringOrEmpty(json, "question_yes_no").trim();
		// Defaults to 0 when the key is missing.
		marketing = JsonHttpHelper.optIntOrDefault(json, "marketing", 0);
		lastLogin = JsonHttpHelper.optPrimaryValue(json, "last_login");
	}
}
