package catalog;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.ItemList;
import app.model3.OrderingContext;

/**
 * An extra for a product, in one addon group. Its prices may depend on a chosen dimension option
 * ("price_id"); a price without one applies to any choice.
 */
public final class Addon {
    private final AddonGroup group;
    private final int id;
    private final String name;
    private final ItemList<AddonPrice> prices;

    public Addon(OrderingContext context, AddonGroup group, JSONObject json) {
        this.group = group;
        this.id = JsonHttpHelper.optIntOrZero(json, "id");
        this.name = JsonHttpHelper.optStringOrEmpty(json, "name");
        // Prices come from the "prices" array. When that array is empty, a flat "price" on the
        // addon itself becomes its only price, with price_id 0 (any option) unless the object
        // names one.
        this.prices = new ItemList<>(JsonHttpHelper.optJsonArray(json, "prices"), item -> new AddonPrice(context, item));
        if (!this.prices.hasItems() && json.has("price")) {
            this.prices.add(new AddonPrice(context, json));
        }
    }

    public AddonGroup getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ItemList<AddonPrice> getPrices() {
        return prices;
    }

    /**
     * Writes the fields a basket line needs to find this addon again.
     */
    public void writeJson(JSONObject json) throws Exception {
        json.put("id", id);
        json.put("name", name);
        json.put("group_id", group.getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Addon other = (Addon) o;
        // Equal by id, name and group. Group equality uses only the group's id and name, so this
        // comparison never recurses back into the addons.
        return id == other.id && ObjectsCompat.equals(name, other.name) && ObjectsCompat.equals(group, other.group);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(id, name, group);
    }

    @Override
    public String toString() {
        return name + " (" + id + ")";
    }
}
