/*
 * Reads an addon group from JSON: its selection rule, its pick limits, whether it is required, and
 * its addons. Each Addon is built with a reference back to this group. Group equality uses only
 * the id and the name.
 */
package catalog;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.ItemList;
import app.model3.OrderingContext;

/**
 * A group of addons with its selection rule and the min..max number of picks.
 */
public final class AddonGroup {

    public enum SelectionType {
        /** one addon of the group in total */
        Single,
        /** each addon at most once */
        MultipleOne,
        /** each addon up to the group max */
        Multiple;

        /**
         * Matching ignores case, so "single" and "SINGLE" both give Single. An unknown or empty
         * key gives Multiple.
         */
        static SelectionType parse(String key) {
            for (SelectionType type : values()) {
                if (type.name().equalsIgnoreCase(key)) {
                    return type;
                }
            }
            return Multiple;
        }
    }

    private final int id;
    private final String name;
    private final SelectionType selectionType;
    private final int min;
    private final int max;
    private final boolean required;
    private final ItemList<Addon> addons;

    public AddonGroup(OrderingContext context, JSONObject json) {
        this.id = JsonHttpHelper.optIntOrZero(json, "id");
        this.name = JsonHttpHelper.optStringOrEmpty(json, "name");
        this.selectionType = SelectionType.parse(JsonHttpHelper.optStringOrEmpty(json, "selection_type"));
        this.min = JsonHttpHelper.optIntOrZero(json, "min");
        // A missing "max" means 1, while a missing "min" means 0.
        this.max = JsonHttpHelper.optIntOrDefault(json, "max", 1);
        this.required = JsonHttpHelper.optBoolean(json, "required");
        // Built last, because each Addon gets this group and its equals and hashCode read the
        // group's id and name, which are already set at this point.
        this.addons = new ItemList<>(JsonHttpHelper.optJsonArray(json, "addons"), item -> new Addon(context, this, item));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SelectionType getSelectionType() {
        return selectionType;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public boolean isRequired() {
        return required;
    }

    public ItemList<Addon> getAddons() {
        return addons;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AddonGroup other = (AddonGroup) o;
        // Addons and rules are ignored. Addon's hashCode includes its group, so a group hash that
        // included its addons would recurse.
        return id == other.id && ObjectsCompat.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(id, name);
    }
}
