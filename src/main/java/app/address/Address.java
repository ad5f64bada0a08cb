/*
 * Models a contact address (name, two street lines, city, state, postal code, country, phone) that
 * is read from and written to JSON. The JSON constructor reads name and phone from the top level
 * and the other fields from a nested "address" object. toNestedJson writes that same shape back,
 * while toJson writes every field flat. The JSON constructor and every setter pass values through
 * trimToNull, so blank input is stored as null.
 */
package app.address;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.util.ObjectsCompat;

import java.util.Set;

import org.json.JSONObject;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

public class Address {
	
	/**
	 * Through the JSON constructor and the setters, each field ends up either null or a trimmed
	 * non-empty string. The copy constructor keeps whatever the source holds.
	 */
	protected String name;
	
	protected String line1;
	
	protected String line2;
	
	protected String state;
	
	protected String city;
	protected String postalCode;
	protected String country;
	protected String phone;
	
	public Address() {
	}
	
	/**
	 * Copies all eight fields, name and country included; String values are immutable, so the copy
	 * and the source cannot affect each other afterwards.
	 */
	public Address(Address address) {
		name = address.name;
		line1 = address.line1;
		line2 = address.line2;
		state = address.state;
		city = address.city;
		postalCode = address.postalCode;
		country = address.country;
		phone = address.phone;
	}
	
	public Address(JSONObject addressJson) {
		// For example, a name of "  Ann " is stored as "Ann", and an empty city of "" becomes
		// null.
		name = trimToNull(JsonHttpHelper.optStringFromAny(addressJson, "name"));
		
		// Street lines, state, city, country and postal code sit under the nested "address" key;
		// postal code is read from "postal_code".
		JSONObject address = JsonHttpHelper.optJsonObject(addressJson, "address");
		line1 = trimToNull(JsonHttpHelper.optStringFromAny(address, "line1"));
		line2 = trimToNull(JsonHttpHelper.optStringFromAny(address, "line2"));
		state = trimToNull(JsonHttpHelper.optStringFromAny(address, "state"));
		city = trimToNull(JsonHttpHelper.optStringFromAny(address, "city"));
		country = trimToNull(JsonHttpHelper.optStringFromAny(address, "country"));
		postalCode = trimToNull(JsonHttpHelper.optStringFromAny(address, "postal_code"));
		phone = trimToNull(JsonHttpHelper.optStringFromAny(addressJson, "phone"));
	}
	
	/**
	 * Trims, then maps an empty result to null: "  " becomes null, " 2 Main St " becomes "2 Main
	 * St", and null stays null.
	 */
	private static String trimToNull(String value) {
		if ( value != null )
			value = value.trim();
		
		if ( value != null && value.isEmpty() )
			value = null;
		
		return value;
	}
	
	@Override
	public boolean equals(Object o) {
		if ( this == o )
			return true;
		if ( o == null || getClass() != o.getClass() )
			return false;
		
		Address that = (Address) o;
		// Name is left out, so two addresses that differ only by name are equal; hashCode hashes
		// the same seven fields, which keeps the two consistent.
		return ObjectsCompat.equals(line1, that.line1) &&
					   ObjectsCompat.equals(line2, that.line2) &&
					   ObjectsCompat.equals(city, that.city) &&
					   ObjectsCompat.equals(state, that.state) &&
					   ObjectsCompat.equals(postalCode, that.postalCode) &&
					   ObjectsCompat.equals(country, that.country) &&
					   ObjectsCompat.equals(phone, that.phone);
	}
	
	public String getCity() {
		return city;
	}
	
	public String getLine2() {
		return line2;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public String getPostalCode() {
		return postalCode;
	}
	
	public String getState() {
		return state;
	}
	
	@Override
	public int hashCode() {
		return ObjectsCompat.hash(line1, line2, city, state, postalCode, country, phone);
	}
	
	/**
	 * Returns false at the first requested key whose field is null or empty, and returns true for
	 * an empty set. The keys are "name", "line1", "line2", "city", "state", "postalCode" and
	 * "phoneNumber"; country has no key, and unknown keys are ignored.
	 */
	public boolean hasFields(Set<String> fields) {
		if ( fields.contains("name") && (name == null || name.isEmpty()) )
			return false;
		if ( fields.contains("line1") && (line1 == null || line1.isEmpty()) )
			return false;
		if ( fields.contains("line2") && (line2 == null || line2.isEmpty()) )
			return false;
		if ( fields.contains("city") && (city == null || city.isEmpty()) )
			return false;
		if ( fields.contains("state") && (state == null || state.isEmpty()) )
			return false;
		if ( fields.contains("postalCode") && (postalCode == null || postalCode.isEmpty()) )
			return false;
		if ( fields.contains("phoneNumber") && (phone == null || phone.isEmpty()) )
			return false;
		return true;
	}
	
	/**
	 * Country is not checked, so an address that holds only a country still counts as empty.
	 */
	public boolean isEmpty() {
		return
		(name == null || name.isEmpty()) &&
		(line1 == null || line1.isEmpty()) &&
		(line2 == null || line2.isEmpty()) &&
		(city == null || city.isEmpty()) &&
		(state == null || state.isEmpty()) &&
		(postalCode == null || postalCode.isEmpty()) &&
		(phone == null || phone.isEmpty());
	}
	
	public void setCity(String city) {
		this.city = trimToNull(city);
	}
	
	public void setCountry(String country) {
		this.country = trimToNull(country);
	}
	
	public void setLine1(String line1) {
		this.line1 = trimToNull(line1);
	}
	
	public void setLine2(String line2) {
		this.line2 = trimToNull(line2);
	}
	
	public void setName(String name) {
		this.name = trimToNull(name);
	}
	
	public void setPhone(String phone) {
		this.phone = trimToNull(phone);
	}
	
	public void setPostalCode(String postalCode) {
		this.postalCode = trimToNull(postalCode);
	}
	
	public void setState(String state) {
		this.state = trimToNull(state);
	}
	
	/**
	 * Street fields go at the top level next to name and phone. On a put failure the stack trace
	 * is printed and the partly filled object is returned.
	 */
	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("name", JsonHttpHelper.toJsonValue(name));
			o.put("line1", JsonHttpHelper.toJsonValue(line1));
			o.put("line2", JsonHttpHelper.toJsonValue(line2));
			o.put("state", JsonHttpHelper.toJsonValue(state));
			o.put("city", JsonHttpHelper.toJsonValue(city));
			o.put("postal_code", JsonHttpHelper.toJsonValue(postalCode));
			o.put("country", JsonHttpHelper.toJsonValue(country));
			o.put("phone", JsonHttpHelper.toJsonValue(phone));
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
		return o;
	}
	
	/**
	 * Writes the layout the JSON constructor reads: name and phone at the top level, everything
	 * else inside "address".
	 */
	public JSONObject toNestedJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("name", JsonHttpHelper.toJsonValue(name));
			JSONObject address = new JSONObject();
			address.put("line1", JsonHttpHelper.toJsonValue(line1));
			address.put("line2", JsonHttpHelper.toJsonValue(line2));
			address.put("state", JsonHttpHelper.toJsonValue(state));
			address.put("city", JsonHttpHelper.toJsonValue(city));
			address.put("postal_code", JsonHttpHelper.toJsonValue(postalCode));
			address.put("country", JsonHttpHelper.toJsonValue(country));
			o.put("address", address);
			o.put("phone", JsonHttpHelper.toJsonValue(phone));
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
		return o;
	}
	
	/**
	 * Joins the non-null fields in the order name, line1, line2, city, state, postal code, phone,
	 * with a newline before each field after name; country is not shown. For example, a null name
	 * and a city of "Leeds" give "\nLeeds".
	 */
	public CharSequence toDisplayText() {
		StringBuilder b = new StringBuilder();
		if ( name != null )
			b.append(name);
		
		if ( line1 != null ) {
			b.append('\n');
			b.append(line1);
		}
		if ( line2 != null ) {
			b.append('\n');
			b.append(line2);
		}
		if ( city != null ) {
			b.append('\n');
			b.append(city);
		}
		if ( state != null ) {
			b.append('\n');
			b.append(state);
		}
		if ( postalCode != null ) {
			b.append('\n');
			b.append(postalCode);
		}
		if ( phone != null ) {
			b.append('\n');
			b.append(phone);
		}
		
		// When nothing was appended, returns "<not set>" coloured red across its whole length.
		if ( b.length() > 0 ) {
			return b.toString();
		}
		else {
			SpannableString s = new SpannableString("<not set>");
			s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return s;
		}
	}
	
	@Override
	public String toString() {
		return toNestedJson().toString();
	}
	
}
