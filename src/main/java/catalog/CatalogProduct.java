/*
 * Wraps one product's catalog JSON. Scalar fields are copied out once at construction, while the
 * dimension and addon-group arrays become item lists of Dimension, Price and AddonGroup objects
 * that all share the same ordering context for turning minor-unit amounts into Money. A
 * PriceResolver built over this product uses the package-private regular and sale amounts to price
 * a chosen set of options. getPrice gives the lowest total from the cheapest option of each
 * dimension. The untouched JSON is kept for toJson and toString.
 */
package catalog;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.ItemList;
import app.data.JsonSerializable;
import app.model.Money;
import app.model3.OrderingContext;

/**
 * A product of a restaurant's catalog: its own amounts, the dimensions to choose (size, …) and
 * the addon groups. The JSON it was read from is written back unchanged, so a basket line keeps
 * everything needed to price it again.
 */
public final class CatalogProduct implements JsonSerializable {
    private final OrderingContext context;
    private final JSONObject json;
    private final int id;
    private final String code;
    private final String name;
    private final String description;
    private final String barcode;
    private final String image;
    private final int order;
    private final boolean available;
    private final long price;
    private final long salePrice;
    private final ItemList<Dimension> dimensions;
    private final ItemList<AddonGroup> addonGroups;
    private final PriceResolver priceResolver;

    public CatalogProduct(OrderingContext context, JSONObject json) {
        // A null source becomes an empty object, so every field takes its default: 0 for ids and
        // amounts, empty strings, available true, and no dimensions or addon groups.
        if (json == null) {
            json = new JSONObject();
        }
        this.context = context;
        this.json = json;
        this.id = JsonHttpHelper.optIntOrZero(json, "id");
        this.code = JsonHttpHelper.optStringOrEmpty(json, "code");
        this.name = JsonHttpHelper.optStringOrEmpty(json, "name");
        this.description = JsonHttpHelper.optStringOrEmpty(json, "description");
        this.barcode = JsonHttpHelper.optStringOrEmpty(json, "barcode");
        // The image may be given under either key name.
        this.image = JsonHttpHelper.optStringOrEmptyFromAny(json, "image", "icon");
        this.order = JsonHttpHelper.optIntOrZero(json, "order");
        this.available = JsonHttpHelper.optBooleanOrDefault(json, "available", true);
        this.price = JsonHttpHelper.optLongOrZero(json, "price");
        // Without a usable sale_price the sale amount equals the regular one, so a breakdown's
        // sale total only differs where the JSON sets one.
        this.salePrice = json.has("sale_price") && !json.isNull("sale_price")
                ? JsonHttpHelper.optLongOrZero(json, "sale_price") : this.price;
        // Dimensions get their position in the array as a fallback index; a Dimension whose JSON
        // has its own "index" key keeps that instead.
        this.dimensions = new ItemList<>(JsonHttpHelper.optJsonArray(json, "dimensions"),
                (index, item) -> new Dimension(context, index, item));
        this.addonGroups = new ItemList<>(JsonHttpHelper.optJsonArray(json, "addon_groups"),
                item -> new AddonGroup(context, item));
        // Created last because it is handed this product; its constructor only keeps the
        // reference.
        this.priceResolver = new PriceResolver(this);
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        // Falls back to the code when the name is empty, e.g. name "" and code "B12" gives "B12".
        return name.isEmpty() ? code : name;
    }

    public String getDescription() {
        return description;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getImage() {
        return image;
    }

    public int getOrder() {
        return order;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Package-private: PriceResolver starts its regular and sale totals from these two amounts.
     */
    Money getRegularAmount() {
        return context.formatPrice(price);
    }

    Money getSaleAmount() {
        return context.formatPrice(salePrice);
    }

    /**
     * The "from" price: the product's own amount plus the cheapest option of each dimension.
     */
    public Money getPrice() {
        // Example: own amount 500, a Size dimension with options 200 and 300, and a Crust
        // dimension with 0 and 100 give 500 + 200 + 0 = 700; a dimension with no options adds
        // nothing.
        Money result = getRegularAmount();
        for (Dimension dimension : dimensions.getItems()) {
            Money cheapest = null;
            for (Price p : dimension.getPrices().getItems()) {
                // Only regular prices are compared, so sale prices play no part in this total.
                if (cheapest == null || cheapest.isGreaterThan(p.getRegularPrice())) {
                    cheapest = p.getRegularPrice();
                }
            }
            if (cheapest != null) {
                result = result.add(cheapest);
            }
        }
        return result;
    }

    public PriceResolver getPriceResolver() {
        return priceResolver;
    }

    public ItemList<Dimension> getDimensions() {
        return dimensions;
    }

    public ItemList<AddonGroup> getAddonGroups() {
        return addonGroups;
    }

    public Addon getAddon(int addonId) {
        for (AddonGroup group : addonGroups.getItems()) {
            // The first match in group order wins, so an id present in two groups resolves to the
            // earlier group.
            Addon addon = group.getAddons().find(x -> x.getId() == addonId);
            if (addon != null) {
                return addon;
            }
        }
        // Null when no group holds the id, so callers must check the result.
        return null;
    }

    @Override
    public Object toJson() {
        // Returns the stored object itself: the one read at construction, or the empty one made
        // for null input.
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CatalogProduct other = (CatalogProduct) o;
        // Equality looks only at id, regular price, code and name, matching hashCode; products
        // that differ only in dimensions, addons or sale price compare equal.
        return id == other.id && price == other.price && ObjectsCompat.equals(code, other.code)
                && ObjectsCompat.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(id, code, name, price);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
