/*
 * Parses one dimension of a product's JSON and builds its options as Price objects that point back
 * at this dimension, so each option can report the dimension index it belongs to. getSelected
 * looks up the preset option by id among those options.
 */
package catalog;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.ItemList;
import app.data.JsonSerializable;
import app.model3.OrderingContext;

/**
 * One choice a product needs (for example "Size"), at a 0-based index, with its price options. An
 * option named by "selected" is preset.
 */
public final class Dimension implements JsonSerializable {
    private final int index;
    private final String name;
    private final int selectedId;
    private final ItemList<Price> prices;
    private final JSONObject json;

    public Dimension(OrderingContext context, int index, JSONObject json) {
        this.json = json;
        // An explicit "index" key wins over the array position passed in by the product.
        this.index = json.has("index") ? JsonHttpHelper.optIntOrZero(json, "index") : index;
        this.name = JsonHttpHelper.optStringOrEmpty(json, "name");
        this.selectedId = JsonHttpHelper.optIntOrZero(json, "selected");
        // The index is assigned above, before the options are built, so every option that reads it
        // through its back reference sees the final value.
        this.prices = new ItemList<>(JsonHttpHelper.optJsonArray(json, "prices"), item -> new Price(context, this, item));
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public ItemList<Price> getPrices() {
        return prices;
    }

    /**
     * The preset option, or null when none is preset.
     */
    public Price getSelected() {
        // A selected value of 0, or a missing key, means no preset.
        if (selectedId == 0) {
            return null;
        }
        return prices.find(x -> x.getId() == selectedId);
    }

    @Override
    public Object toJson() {
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Dimension other = (Dimension) o;
        // Two dimensions match on index and name alone, whatever their options.
        return index == other.index && ObjectsCompat.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(index, name);
    }
}
