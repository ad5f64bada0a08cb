/*
 * Reads one delivery location from a JSON object: its id and label, and its "options" array, which
 * ItemList parses into AddressOption items while skipping non-object entries. toString returns the
 * label, so the location is displayed by its label.
 */
package app.delivery;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.List;

import org.json.JSONObject;

import app.data.ItemList;

/**
 * A delivery location of the restaurant, with the options the customer picks inside it.
 */
public class Address {
    private final String id;
    private final String label;
    private final ItemList<AddressOption> options;

    public Address(JSONObject json) {
        this.id = JsonHttpHelper.optStringOrEmpty(json, "id");
        this.label = JsonHttpHelper.optStringOrEmpty(json, "label");
        this.options = new ItemList<>(JsonHttpHelper.optJsonArray(json, "options"), AddressOption::new);
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The live backing list of the options, not a copy.
     */
    public List<AddressOption> getOptions() {
        return options.getItems();
    }

    @Override
    public String toString() {
        return label;
    }
}
