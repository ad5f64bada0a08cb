/*
 * Holds one option of a dimension, read from the dimension's prices array, with a back reference
 * to its Dimension. Amounts stay in minor units and become Money only through the ordering context
 * when asked for. Unlike the product and the dimension, it keeps no source JSON: toJson rebuilds
 * an object from its fields. Equality and hashing use the dimension's index rather than the
 * dimension object.
 */
package catalog;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.JsonSerializable;
import app.model.Money;
import app.model3.OrderingContext;

/**
 * One option of a product dimension (for example "Large" of "Size") with its regular and sale
 * amounts in minor units.
 */
public final class Price implements JsonSerializable {
    private final OrderingContext context;
    private final Dimension dimension;
    private final int id;
    private final String label;
    private final long price;
    private final long salePrice;

    public Price(OrderingContext context, Dimension dimension, JSONObject json) {
        this.context = context;
        this.dimension = dimension;
        this.id = JsonHttpHelper.optIntOrZero(json, "id");
        this.label = JsonHttpHelper.optStringOrEmptyFromAny(json, "label", "name");
        this.price = JsonHttpHelper.optLongOrZero(json, "price");
        // With no usable sale_price, the sale amount repeats the regular one.
        this.salePrice = json.has("sale_price") && !json.isNull("sale_price")
                ? JsonHttpHelper.optLongOrZero(json, "sale_price") : this.price;
    }

    public int getId() {
        return id;
    }

    public Dimension getDimension() {
        return dimension;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return label;
    }

    public Money getRegularPrice() {
        return context.formatPrice(price);
    }

    public Money getSalePrice() {
        return context.formatPrice(salePrice);
    }

    /**
     * Written as the basket stores it: the id plus the 1-based index of its dimension.
     */
    @Override
    public Object toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            // Dimension index 0 is written as parentIndex 1, index 2 as 3, and so on.
            json.put("parentIndex", dimension.getIndex() + 1);
            json.put("label", label);
            json.put("price", price);
            json.put("sale_price", salePrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Price other = (Price) o;
        // The dimension is compared by index only, so options with equal fields under same-indexed
        // dimensions of different products are equal.
        return id == other.id && price == other.price && salePrice == other.salePrice
                && ObjectsCompat.equals(label, other.label)
                && dimension.getIndex() == other.dimension.getIndex();
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(id, label, price, salePrice, dimension.getIndex());
    }

    @Override
    public String toString() {
        // Renders the rebuilt JSON, not any source text.
        return toJson().toString();
    }
}
