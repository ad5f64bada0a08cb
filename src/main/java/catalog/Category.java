/*
 * Builds a category tree node from JSON, with nested categories under children and CatalogProduct
 * entries under products, each created with the same OrderingContext. observe walks the tree
 * depth-first and calls the listener for a node before its children; Catalog uses this walk to
 * gather products. equals, hashCode and toJson cover id, name, description, image and products,
 * but not children or sortOrder.
 */
package catalog;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.List;

import org.json.JSONObject;

import app.data.ItemList;
import app.data.JsonSerializable;

import app.model3.OrderingContext;

import app.util.ChangeListener;
import app.util.Observable;

public final class Category implements JsonSerializable, Observable<Category> {
    private final int id;
    private final String name;
    private final String description;
    private final String image;
    private final ItemList<Category> children;
    private final ItemList<CatalogProduct> products;

    private final OrderingContext context;
    /**
     * Transient and outside equals, hashCode and toJson. It stays 0 until setSortOrder is called.
     */
    private transient int sortOrder;

    public Category(OrderingContext context, JSONObject json) {
        this.context = context;
        this.id = JsonHttpHelper.optIntOrZero(json, "id");
        this.name = JsonHttpHelper.optStringOrEmpty(json, "name");
        this.description = JsonHttpHelper.optStringOrEmpty(json, "description");
        this.image = JsonHttpHelper.optStringOrEmptyFromAny(json, "image", "icon");
        this.children = new ItemList<>(
                JsonHttpHelper.optJsonArray(json, "children"),
                json1 -> newChild(context, json1)
        );
        this.products = new ItemList<>(
            JsonHttpHelper.optJsonArray(json, "products"),
            json1 -> newProduct(context, json1)
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category category = (Category) o;

        return ObjectsCompat.equals(this.id, category.id) &&
            ObjectsCompat.equals(this.name, category.name) &&
            ObjectsCompat.equals(this.description, category.description) &&
            ObjectsCompat.equals(this.image, category.image) &&
            ObjectsCompat.equals(this.products, category.products);
    }

    @Override
    public void observe(ChangeListener<Category> listener) {
        // The listener runs synchronously during the call and is not kept for later changes.
        // Example: node A with children B and C, where B has child D, produces calls for A, B, D,
        // C in that order.
        listener.onChange(this);

        for (Category subCategory : children.getItems()) {
            subCategory.observe(listener);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("id", id);
            json.put("name", name);
            json.put("description", description);
            json.put("image", image);
            // Children are not written, so a category rebuilt from this JSON has no nested
            // categories.
            json.put("products", products.toJson());
        } catch (Exception e) {
            // The exception is printed, and the partly filled object is still returned.
            e.printStackTrace();
        }

        return json;
    }

    private static Category newChild(OrderingContext context, JSONObject json) {
        return new Category(context, json);
    }

    private static CatalogProduct newProduct(OrderingContext context, JSONObject json) {
        return new CatalogProduct(context, json);
    }

    public ItemList<Category> getChildren() {
        return children;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public int hashCode() {
        // Matches equals field for field, so both ignore children and sortOrder.
        return ObjectsCompat.hash(
            this.id,
            this.name,
            this.description,
            this.image,
            this.products
        );
    }

    public List<CatalogProduct> getProducts() {
        // Catalog calls addAll on the list this returns when it merges nested products into a
        // top-level category.
        return products.getItems();
    }

    public void setSortOrder(int sortOrder) {
        // Not read by any comparison or serialization in this class.
        this.sortOrder = sortOrder;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
