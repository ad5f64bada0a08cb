package app.customer;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import apiresponse.ApiResponse;
import app.address.Address;
import app.delivery.AddressBook;
import app.delivery.DeliveryDetails;

/**
 * The payment provider's customer record: an id plus name, phone and a nested address, the shape
 * the payments server reads and returns.
 */
public class Customer extends Address {
    private String id;
    private AddressBook addressBook;

    public Customer() {
        // A customer built here has no id; toJson then writes the id as null.
        this.addressBook = new AddressBook();
    }

    public Customer(AddressBook addressBook, ApiResponse response) {
        // A response without a result object parses as an empty address instead of failing.
        super(response.getResultObject() != null ? response.getResultObject() : new JSONObject());
        this.addressBook = addressBook;
        // The id comes from the same result object as the address fields.
        this.id = JsonHttpHelper.optStringOrEmpty(response.getResultObject(), "id");
    }

    public String getId() {
        return id;
    }

    /**
     * Takes the postal fields of the delivery details typed at checkout.
     */
    public void setDeliveryDetails(DeliveryDetails details) {
        setName(details.getName());
        setLine1(details.getStreetNumber() != null && details.getLine1() != null
                ? details.getLine1() + " " + details.getStreetNumber() : details.getLine1());
        setLine2(details.getLine2());
        setCity(details.getCity());
        setState(details.getState());
        setPostalCode(details.getPostalCode());
        setCountry(details.getCountryCode());
        setPhone(details.getPhone());
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = toNestedJson();
        try {
            // A missing id is written as JSON null, so the key is always present.
            json.put("id", id != null ? id : JSONObject.NULL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
