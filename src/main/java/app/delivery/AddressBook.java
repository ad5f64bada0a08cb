/*
 * Holds the restaurant's delivery locations, each parsed from an element of the JSON array by
 * Address's constructor.
 */
package app.delivery;

import java.util.List;

import org.json.JSONArray;

import app.data.ItemList;

/**
 * The delivery locations a restaurant serves.
 */
public class AddressBook {
    private final ItemList<Address> addresses;

    public AddressBook() {
        this.addresses = new ItemList<>();
    }

    public AddressBook(JSONArray json) {
        this.addresses = new ItemList<>(json, Address::new);
    }

    public List<Address> getAddresses() {
        return addresses.getItems();
    }

    public Address findAddress(String id) {
        // Returns the first location in list order whose id equals the given one, or null.
        return addresses.find(x -> x.getId().equals(id));
    }
}
