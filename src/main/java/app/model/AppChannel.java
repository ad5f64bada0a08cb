/*
 * Maps the account channel string carried in JSON to a fixed set of constants, and derives display
 * text and group tests from each constant. fromJson reads "app_channel" and passes it to
 * fromValue, which matches the exact string and falls back to TenantsRetail for null or unknown
 * text. toString returns the same string, so a constant written out with toString reads back as
 * itself. The boolean tests are separate switches, so one channel can pass several of them, such
 * as TenantsRetail being both a tenant and retail.
 */
package app.model;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

public enum AppChannel
{
	TenantsRetail("tenants_retail"),
	TenantsNonRetail("tenants_non_retail"),
	TenantsOffice("tenants_office"),
	TenantsResidents("tenants_residents"),
	Residents("residents"),
	Consumers("consumers"),
	ConsumersGuests("consumers_guests"),
	ConsumersStudents("consumers_students"),
	ConsumersResidents("consumers_residents"),
	ConsumersOffice("consumers_office"),
	ConsumersLocalBusiness("consumers_local_business"),
	Contractors("contractors");

	public final String value;

	AppChannel(String value)
	{
		this.value = value;
	}

	/**
	 * Matching is exact and case-sensitive: "consumers" gives Consumers, but "Consumers" gives
	 * TenantsRetail, the same result as null.
	 */
	public static AppChannel fromValue(String value)
	{
		try {
			if (value == null) return TenantsRetail;
			for (AppChannel channel : values()) {
				if (channel.value.equals(value)) {
					return channel;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TenantsRetail;
	}

	public static AppChannel fromJson(JSONObject json)
	{
		return fromValue(JsonHttpHelper.optTrimmedString(json, "app_channel", ""));
	}

	/**
	 * Contractors, ConsumersOffice and ConsumersLocalBusiness all reach the empty-string branch,
	 * so callers should check for text before showing the result.
	 */
	public String getDisplayName()
	{
		switch (this) {
			case Consumers:
				return "Consumer";
			case ConsumersGuests:
				return "Guest";
			case Residents:
			case ConsumersResidents:
				return "Resident";
			case ConsumersStudents:
				return "Student";
			case TenantsRetail:
				return "Retail Tenant";
			case TenantsNonRetail:
				return "Non-Retail Tenant";
			case TenantsOffice:
				return "Office Tenant";
			case TenantsResidents:
				return "Tenant";
			case ConsumersLocalBusiness:
			case ConsumersOffice:
			default:
				return "";
		}
	}

	/**
	 * True only for TenantsRetail and TenantsNonRetail; UserProfile uses it to skip the channel
	 * label and fall back to the role name.
	 */
	public boolean isRetail()
	{
		switch (this) {
			case TenantsRetail:
			case TenantsNonRetail:
				return true;
			default:
				return false;
		}
	}

	public boolean isConsumer()
	{
		switch (this) {
			case Consumers:
			case ConsumersGuests:
				return true;
			default:
				return false;
		}
	}

	@Override public String toString()
	{
		return value;
	}

	public boolean isGuest() { return this == ConsumersGuests;	}

	/** Guest accounts are restricted: no policies, no remembered login, no account switching. */
	public boolean isRestricted() { return isGuest(); }

	/** Contractor accounts are linked to another account's local. */
	public boolean isLinked() { return this == Contractors; }

	/** Consumer channels get access without approval. */
	public boolean isFreeAccess() { return isConsumer(); }

	/** A store of a restricted (guest) channel is not taken on its own. */
	public boolean isEnabled() { return !isRestricted(); }

	/**
	 * Contractors, Residents and every Tenants* constant count as tenants; only the six Consumers*
	 * channels return false.
	 */
	public boolean isTenant()
	{
		switch (this) {
			case Consumers:
			case ConsumersGuests:
			case ConsumersOffice:
			case ConsumersResidents:
			case ConsumersStudents:
			case ConsumersLocalBusiness:
				return false;
			default:
				return true;
		}
	}
}
