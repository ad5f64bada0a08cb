package app.delivery;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

/**
 * One option inside a delivery location (for example a floor or a table).
 */
public class AddressOption {
    private final String id;
    private final String label;

    /**
     * Reads only the id and the label of the option object.
     */
    public AddressOption(JSONObject json) {
        this.id = JsonHttpHelper.optStringOrEmpty(json, "id");
        this.label = JsonHttpHelper.optStringOrEmpty(json, "label");
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // The label is what is shown when the option is rendered through toString.
        return label;
    }
}
