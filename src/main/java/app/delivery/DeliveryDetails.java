package app.delivery;

import java.util.Set;

import app.address.Address;

/**
 * The delivery address typed in the shipping dialog: the postal fields of Address plus the street
 * number, a note ("extra"), the chosen delivery location and option of the restaurant's address
 * book, and the country.
 */
public class DeliveryDetails extends Address {
    /**
     * The Address extended here is app.address.Address (postal fields), not the delivery location
     * class of this package.
     */
    private final AddressBook addressBook;
    private String streetNumber;
    private String extra;
    private String addressId;
    private String addressLabel;
    private String optionId;
    private String optionLabel;

    public DeliveryDetails(Address customer, AddressBook addressBook) {
        // A null customer starts from an empty Address, so the postal fields exist but are unset.
        super(customer != null ? customer : new Address());
        this.addressBook = addressBook;
    }

    public DeliveryDetails(DeliveryDetails other) {
        // A copy for editing. The address book is shared, and the strings are immutable, so
        // nothing of the copy reaches the original.
        super(other);
        this.addressBook = other.addressBook;
        this.streetNumber = other.streetNumber;
        this.extra = other.extra;
        this.addressId = other.addressId;
        this.addressLabel = other.addressLabel;
        this.optionId = other.optionId;
        this.optionLabel = other.optionLabel;
    }

    public void setCountryCode(String countryCode) {
        setCountry(countryCode);
    }

    public String getCountryCode() {
        return country;
    }

    public void setAddress(String id, String label) {
        this.addressId = id;
        this.addressLabel = label;
        // The location's label is also stored as the city, so getLocality, the summary and the
        // required "city" field all use it.
        setCity(label);
    }

    public void setOption(String id, String label) {
        this.optionId = id;
        this.optionLabel = label;
        // The option's label becomes line1, which is the street in the summary and the required
        // "line1" field.
        setLine1(label);
    }

    public String getAddressId() {
        return addressId;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getLine1() {
        return line1;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        // Blank input is stored as null so the summary skips it. For example, " 12 " is stored as
        // "12" and "  " as null.
        this.streetNumber = streetNumber != null && !streetNumber.trim().isEmpty() ? streetNumber.trim() : null;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra != null && !extra.trim().isEmpty() ? extra.trim() : null;
    }

    /** The street (the address book option, or typed). */
    public String getCheckoutMandatory() {
        return line1;
    }

    /** The town (the address book location, or typed). */
    public String getLocality() {
        return city;
    }

    public String getRegion() {
        return state;
    }

    public String getPostCode() {
        return postalCode;
    }

    public boolean hasAll(Set<String> fields) {
        return hasFields(fields);
    }

    /**
     * Complete when every field the order needs for a delivery is set.
     */
    public boolean isComplete() {
        // The field names are the ones hasFields checks: name, line1, city, postalCode and
        // phoneNumber.
        return hasFields(Fulfillment.REQUIRED_FIELDS);
    }

    /**
     * A copy to edit in the dialog; it replaces the delivery only when submitted.
     */
    public DeliveryDetails getDetails() {
        return new DeliveryDetails(this);
    }

    public CharSequence getSummary() {
        StringBuilder b = new StringBuilder();
        append(b, name);
        // Street and number share a line. For example, "Main St" and "12" give "Main St 12";
        // either one alone is shown by itself.
        append(b, joined(line1, streetNumber));
        append(b, line2);
        append(b, joined(postalCode, city));
        append(b, phone);
        append(b, extra);
        // When every part is null, the parent's display text is shown instead of an empty string.
        return b.length() > 0 ? b.toString() : toDisplayText();
    }

    private static String joined(String a, String b) {
        // Gives null only when both parts are null, so append then adds no line.
        if (a == null) return b;
        if (b == null) return a;
        return a + " " + b;
    }

    private static void append(StringBuilder b, String line) {
        if (line != null) {
            // Newlines go only between lines, so there is none at the start or the end.
            if (b.length() > 0) b.append('\n');
            b.append(line);
        }
    }
}
