/*
 * Builds a catalog from JSON. Scalar fields are read through JsonHttpHelper, and each entry of the
 * categories array becomes a Category sharing the same OrderingContext. After building, the
 * constructor walks each top-level category's subtree and appends every nested category's products
 * to that top-level category's product list. observe hands a listener to the top-level categories,
 * which call it at once for every category at every depth. Equality, hashing and toJson cover id,
 * name, description, image and categories, never the context.
 */
package catalog;

import androidx.core.util.ObjectsCompat;

import app.model3.OrderingContext;
import app.util.ChangeListener;
import app.util.Observable;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.ItemList;
import app.data.JsonSerializable;

public final class Catalog implements JsonSerializable, Observable<Category> {
    private final int id;
    private final String name;
    private final String description;
    private final String image;
    private final ItemList<Category> categories;

    /**
     * Marked transient and left out of equals, hashCode and toJson.
     */
    private transient OrderingContext context;

    public Catalog(OrderingContext context, JSONObject json) {
        this.context = context;
        this.id = JsonHttpHelper.optIntOrZero(json, "id");
        this.name = JsonHttpHelper.optStringOrEmpty(json, "name");
        this.description = JsonHttpHelper.optStringOrEmpty(json, "description");
        this.image = JsonHttpHelper.optStringOrEmptyFromAny(json, "image", "icon");
        this.categories = new ItemList<>(
            JsonHttpHelper.optJsonArray(json, "categories"),
            json1 -> newCategory(context, json1)
        );

        // Each top-level category also collects the products of its nested categories.
        for (Category category : categories.getItems()) {
            // Category.observe calls the listener for the category itself and then for each
            // descendant, and mergeProducts skips the first call. Example: top-level A with child
            // B (2 products) and grandchild C (1 product) gets addAll on A's product list with B's
            // 2, then with C's 1. B's own list is not touched.
            category.observe(changed -> mergeProducts(category, changed));
            category.getChildren().refresh();
        }
    }

    private static void mergeProducts(Category one, Category two) {
        if (one != two) {
            // Empty product lists are skipped. A product listed under two nested categories is
            // appended twice, because addAll does not check for duplicates.
            if (two.getProducts().size() > 0) {
                one.getProducts().addAll(two.getProducts());
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Catalog catalog = (Catalog) o;

        return ObjectsCompat.equals(this.id, catalog.id) &&
                ObjectsCompat.equals(this.name, catalog.name) &&
                ObjectsCompat.equals(this.description, catalog.description) &&
                ObjectsCompat.equals(this.image, catalog.image) &&
                ObjectsCompat.equals(this.categories, catalog.categories);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        // Any exception from put is printed, and the partly filled object is still returned.
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("description", description);
            json.put("image", image);
            json.put("categories", categories.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public void observe(ChangeListener<Category> listener) {
        // Registers only on top-level categories. Each Category.observe then calls the listener
        // immediately for itself and all its descendants, parent before children.
        for (Category subCategory : categories.getItems()) {
            subCategory.observe(listener);
        }
    }

    private static boolean matchesId(int id, Category category) {
        return category.getId() == id;
    }

    private static Category newCategory(OrderingContext context, JSONObject json) {
        return new Category(context, json);
    }

    public Category findById(int id) {
        // Searches only the top-level categories, not their children, so a nested id is not found
        // here.
        return CollectionUtils.findFirst(categories.getItems(), c -> matchesId(id, c));
    }

    public ItemList<Category> getCategories() {
        return this.categories;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal catalogs hash the same.
        return ObjectsCompat.hash(
            this.id,
            this.name,
            this.description,
            this.image,
            this.categories
        );
    }

    @Override
    public String toString() {
        // The text is the JSON form, so it carries the same fields as toJson.
        return toJson().toString();
    }
}
