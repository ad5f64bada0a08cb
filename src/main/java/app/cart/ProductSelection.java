/*
 * Describes one configured product: the catalog product, one chosen Price per dimension, and the
 * chosen addons with their quantities. It is built from a catalog product with default dimension
 * picks, from the JSON that fillJson writes, or as a copy. Order keys its lines by it, and
 * equality and hashing cover product, dimensions and addons, so changing either list changes its
 * identity. Prices come from the product's PriceResolver over the chosen dimensions plus each
 * addon's price. isValid and validationMessage check the same dimension and group limits.
 */
package app.cart;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import app.model.Money;

import app.model3.OrderingContext;

import catalog.AddonGroup;
import catalog.AddonPrice;
import catalog.CatalogProduct;
import catalog.Addon;
import catalog.Dimension;
import catalog.DimensionLookup;
import catalog.Price;
import catalog.PriceResolver;

import app.data.ItemList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductSelection {
    /**
     * Addons are compared by group-name hash, then by addon id; dimension prices by dimension
     * index, then by price id.
     */
    private static final Comparator<CartItem> addonComparator = ProductSelection::compareAddons;

    private static final Comparator<Price> dimensionComparator = ProductSelection::compareDimensions;

    private final OrderingContext shop;
    private final CatalogProduct product;
    private final ItemList<CartItem> addons;
    private final ItemList<Price> dimensions;

    public ProductSelection(OrderingContext store, CatalogProduct product) {
        this.shop = store;
        this.product = product;
        this.addons = new ItemList<>(addonComparator);
        this.dimensions = new ItemList<>(dimensionComparator);
        // Prefers each dimension's selected price. When none is set and the resolver gives a
        // lookup, it takes the price whose id equals the lookup's result for that dimension's
        // index. Dimensions left without a price stay unselected, which isValid later rejects.
        DimensionLookup lookup = product.getPriceResolver().createLookup(product);
        for (Dimension option : product.getDimensions().getItems()) {
            Price price = option.getSelected();
            if (price == null && lookup != null) {
                int index = lookup.indexOf(option.getIndex());
                price = option.getPrices().find(x -> ProductSelection.matchesDimensionId(index, x));
            }
            if (price != null) {
                this.dimensions.add(price);
            }
        }
    }

    /**
     * Total units of this group's addons; for example, lines with quantities 1 and 2 give 3.
     * Validation compares this count with the group's min and max.
     */
    private int countForGroup(AddonGroup group) {
        int count = 0;
        for (CartItem item : this.addonsInGroup(group)) {
            count += item.getQuantity();
        }
        return count;
    }

    /**
     * Addon prices depend on the chosen dimensions, so a different dimension pick can change them.
     */
    public AddonPrice priceFor(Addon addon) throws ProductPriceNotFoundException {
        return this.product.getPriceResolver().priceForAddon(addon, this.getDimensions());
    }

    public CatalogProduct getProduct() {
        return this.product;
    }

    public Price findDimension(Dimension option) {
        return this.dimensions.find(x -> ProductSelection.matchesOption(option, x));
    }

    /**
     * Drops the whole addon line and returns the quantity it had, or 0 if the addon is absent.
     */
    public int removeAddon(Addon addon) {
        CartItem existing = this.findAddon(addon);
        if (existing != null) {
            int count = existing.getQuantity();
            this.addons.remove(existing);
            return count;
        }
        return 0;
    }

    /**
     * Enforces the group's selection type before adding. Single admits only the first addon of the
     * group, MultipleOne admits each addon once, and any other type admits an addon while its
     * quantity is below the group max. Returns the new quantity, or 0 when refused; for example,
     * max 3 with quantity already 3 returns 0.
     */
    public int incrementAddon(Addon addon) {
        switch (addon.getGroup().getSelectionType()) {
            case Single: {
                List<CartItem> list = this.addonsInGroup(addon.getGroup());
                if (list.size() == 0) {
                    return this.addAddon(addon);
                }
                return 0;
            }
            case MultipleOne: {
                if (this.quantityOf(addon) == 0) {
                    return this.addAddon(addon);
                }
                return 0;
            }
        }
        if (this.quantityOf(addon) < addon.getGroup().getMax()) {
            return this.addAddon(addon);
        }
        return 0;
    }

    /**
     * Keeps at most one price per dimension by replacing the current price for the same dimension.
     */
    public void putDimension(Price option) {
        Price prev = this.findDimension(option.getDimension());
        if (prev != null) {
            this.dimensions.replace(prev, option);
        } else {
            this.dimensions.add(option);
        }
    }

    private CartItem parseAddon(JSONObject root) {
        int id = JsonHttpHelper.optIntOrZero(root, "id");
        int qty = JsonHttpHelper.optIntOrZero(root, "quantity");
        Addon addon = this.product.getAddon(id);
        // Returns null when the product has no addon with the stored id.
        return addon != null ? new CartItem(addon, qty) : null;
    }

    private Price parseDimension(int i, JSONObject root) {
        int id = JsonHttpHelper.optIntOrZero(root, "id");
        // parentIndex is stored 1-based, as fillJson writes it, so 1 is subtracted. Without it,
        // the array position serves as the dimension index.
        int idx = root.has("parentIndex") ? JsonHttpHelper.optIntOrZero(root, "parentIndex") - 1 : i;
        Dimension dimension = this.product.getDimensions().find(x -> ProductSelection.matchesParent(idx, x));
        // Returns null when either the dimension or the price id is not found.
        return dimension != null ? dimension.getPrices().find(x -> ProductSelection.matchesId(id, x)) : null;
    }

    public void fillJson(JSONObject root) {
        try {
            root.put("product", this.product.toJson());
            root.put("addons", this.addons.toJson());
            // The array may hold null slots. Each is written as a placeholder with id 0 and a
            // 1-based parentIndex; for example, a gap at position 1 gives parentIndex 2.
            Price[] prices = PriceResolver.toArray(this.dimensions.getItems());
            JSONArray options = new JSONArray();
            for (int i = 0; i < prices.length; ++i) {
                Price v = prices[i];
                if (v != null) {
                    options.put(v.toJson());
                    continue;
                }
                JSONObject vJson = new JSONObject();
                vJson.put("id", 0);
                vJson.put("parentIndex", i + 1);
                options.put(vJson);
            }
            root.put("dimensions", options);
        } catch (Exception ex) {
            // Errors are reported rather than thrown, so the object may be left partly filled.
            MallcommApplication.reportError(ex);
        }
    }

    public boolean isValid() {
        // Requires a price for every dimension. For each addon group, a nonzero count must lie
        // within min and max inclusive, and an empty group is allowed only when the group is not
        // required; for example, min 1, max 2 and count 3 fails.
        for (Dimension option : this.product.getDimensions().getItems()) {
            if (this.findDimension(option) != null) continue;
            return false;
        }
        for (AddonGroup group : this.product.getAddonGroups().getItems()) {
            int count = this.countForGroup(group);
            if (count > 0) {
                if (count < group.getMin()) {
                    return false;
                }
                if (count <= group.getMax()) continue;
                return false;
            }
            if (!group.isRequired()) continue;
            return false;
        }
        try {
            // The selection is valid only if its full price also resolves.
            this.getPrice();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || this.getClass() != obj.getClass()) return false;
        ProductSelection that = (ProductSelection) obj;
        if (!ObjectsCompat.equals(this.product, that.product)) return false;
        if (!ObjectsCompat.equals(this.dimensions, that.dimensions)) return false;
        if (!ObjectsCompat.equals(this.addons, that.addons)) return false;
        return true;
    }

    /**
     * Joins the chosen dimension labels, then, after a newline and "+ ", the addons, with a
     * quantity prefix only above 1. deleteCharAt(length - 2) removes the last comma but keeps its
     * trailing space, so "Large, Thin, " becomes "Large, Thin ".
     */
    public CharSequence describe() {
        StringBuilder result = new StringBuilder();
        if (this.product.getDimensions().getItems().size() > 0) {
            for (Dimension option : this.product.getDimensions().getItems()) {
                Price value = this.findDimension(option);
                if (value != null) {
                    result.append(value.getLabel());
                    result.append(", ");
                }
            }
            if (result.length() >= 2) {
                result.deleteCharAt(result.length() - 2);
            }
        }
        if (this.addons.getItems().size() > 0) {
            result.append("\n+ ");
            for (CartItem item : this.addons.getItems()) {
                if (item.getQuantity() > 1) {
                    result.append(item.getQuantity());
                    result.append("x ");
                }
                result.append(item.getProduct().getName());
                result.append(", ");
            }
            if (result.length() >= 2) {
                result.deleteCharAt(result.length() - 2);
            }
        }
        return result;
    }

    /**
     * Price difference if option replaced the chosen price that has the same dimension index; for
     * example, 1200 now and 1400 with the option gives 200. If that dimension has no chosen price,
     * the option is not added and the result is 0.
     */
    public Money priceWithOption(Price option) throws ProductPriceNotFoundException {
        Money basePrice = this.getPrice();
        Collection<Price> prices = new ArrayList<>();
        for (Price price : this.getDimensions()) {
            if (price.getDimension().getIndex() == option.getDimension().getIndex()) {
                prices.add(option);
                continue;
            }
            prices.add(price);
        }
        Money usePrice = this.computePrice(prices);
        return usePrice.subtract(basePrice);
    }

    public int hashCode() {
        return ObjectsCompat.hash(this.product, this.addons, this.dimensions);
    }

    /**
     * Resolver's base price for the chosen dimensions plus each addon's sale price;
     * OrderItem.getAltPrice scales this value.
     */
    public Money getBasePrice() throws ProductPriceNotFoundException {
        Collection<Price> dimensions = this.getDimensions();
        PriceResolver pricing = this.product.getPriceResolver();
        Money acc = pricing.breakdown(dimensions).getBasePrice();
        for (CartItem add_on : this.addons.getItems()) {
            acc = acc.add(add_on.resolveSalePrice(pricing, dimensions));
        }
        return acc;
    }

    public int quantityOf(Addon addon) {
        CartItem item = this.findAddon(addon);
        return item != null ? item.getQuantity() : 0;
    }

    /**
     * Applies no group limits; incrementAddon checks them before calling this.
     */
    public int addAddon(Addon addon) {
        CartItem item = this.findAddon(addon);
        if (item != null) {
            return item.incrementQuantity();
        }
        this.addons.add(new CartItem(addon, 1));
        return 1;
    }

    /**
     * The copy gets its own lists, so later edits to either selection do not reach the other;
     * Order.addProduct relies on this for its map keys.
     */
    public ProductSelection copy() {
        return new ProductSelection(this);
    }

    private CartItem findAddon(Addon addon) {
        return this.addons.find(x -> ProductSelection.matchesAddon(addon, x));
    }

    public Collection<Price> getDimensions() {
        return this.dimensions.getItems();
    }

    private List<CartItem> addonsInGroup(AddonGroup group) {
        return this.addons.filter(x -> ProductSelection.matchesGroup(group, x));
    }

    public Money getPrice() throws ProductPriceNotFoundException {
        return this.computePrice(this.getDimensions());
    }

    /**
     * Resolver's price for the given dimensions plus each addon's price for those same dimensions.
     * priceWithOption passes a substituted set here.
     */
    private Money computePrice(Collection<Price> dimensions) throws ProductPriceNotFoundException {
        PriceResolver pricing = this.product.getPriceResolver();
        Money acc = pricing.breakdown(dimensions).getPrice();
        for (CartItem add_on : this.addons.getItems()) {
            acc = acc.add(add_on.resolvePrice(pricing, dimensions));
        }
        return acc;
    }

    public ProductSelection(OrderingContext store, JSONObject root) {
        this.shop = store;
        this.product = new CatalogProduct(store, JsonHttpHelper.optJsonObject(root, "product"));
        // Both lists are parsed with the same comparators as a freshly built selection.
        this.addons = new ItemList<>(addonComparator, JsonHttpHelper.optJsonArray(root, "addons"), this::parseAddon);
        this.dimensions = new ItemList<>(dimensionComparator, JsonHttpHelper.optJsonArray(root, "dimensions"), this::parseDimension);
    }

    public String validationMessage() {
        for (Dimension option : this.product.getDimensions().getItems()) {
            if (this.findDimension(option) != null) continue;
            return "Please select an option from: " + option.getName();
        }
        for (AddonGroup group : this.product.getAddonGroups().getItems()) {
            int count = this.countForGroup(group);
            // Mirrors the group check in isValid, but this method does not test whether the price
            // resolves; it returns null when every check passes.
            boolean lastCondition = count > 0 ? count < group.getMin() || count > group.getMax() : group.isRequired();
            if (!lastCondition) continue;
            return "Please select between " + group.getMin() + " to " + group.getMax() + " from " + group.getName();
        }
        return null;
    }

    private ProductSelection(ProductSelection other) {
        this.shop = other.shop;
        this.product = other.getProduct();
        this.addons = new ItemList<>(addonComparator);
        this.dimensions = new ItemList<>(dimensionComparator);
        for (CartItem add_on : other.addons.getItems()) {
            // Addons are copied one at a time and dimensions re-added through putDimension.
            this.addons.add(add_on.copy());
        }
        for (Price dimension : other.dimensions.getItems()) {
            this.putDimension(dimension);
        }
    }

    private static int compareAddons(CartItem a, CartItem b) {
        // Orders by the hash of the group name, not alphabetically. Different names with equal
        // hashes fall through to the addon id.
        int cmp = Integer.compare(a.getProduct().getGroup().getName().hashCode(), b.getProduct().getGroup().getName().hashCode());
        if (cmp != 0) {
            return cmp;
        }
        return Integer.compare(a.getProduct().getId(), b.getProduct().getId());
    }

    private static int compareDimensions(Price a, Price b) {
        int cmp = Integer.compare(a.getDimension().getIndex(), b.getDimension().getIndex());
        if (cmp != 0) {
            return cmp;
        }
        return Integer.compare(a.getId(), b.getId());
    }

    private static boolean matchesAddon(Addon addon, CartItem x) {
        return x.getProduct().equals(addon);
    }

    private static boolean matchesGroup(AddonGroup group, CartItem x) {
        return x.getProduct().getGroup().equals(group);
    }

    private static boolean matchesOption(Dimension dimension, Price x) {
        return x.getDimension().equals(dimension);
    }

    private static boolean matchesDimensionId(int id, Price x) {
        return x.getId() == id;
    }

    private static boolean matchesParent(int parent, Dimension x) {
        // Compares against the zero-based dimension index that parseDimension derives.
        return x.getIndex() == parent;
    }

    private static boolean matchesId(int id, Price x) {
        return x.getId() == id;
    }
}
