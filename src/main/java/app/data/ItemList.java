/*
 * Builds a typed list from a JSON array through a mapper, dropping array elements that are not
 * objects and parse results that are null. When a comparator is given, the whole list is re-sorted
 * after each add, replace and refresh. getItems hands out the backing list itself, so changes made
 * through it skip both the null check and the sorting.
 */
package app.data;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of models parsed from a JSON array. Elements the parser turns into null are skipped.
 * With a comparator the list is kept in its order on every add.
 */
public class ItemList<T> {

    /**
     * Also receives the element's position in the array; the JsonMapper constructors wrap their
     * mapper in one that ignores this index.
     */
    public interface IndexedMapper<T> {
        T parse(int index, JSONObject json);
    }

    private final List<T> items = new ArrayList<>();
    private final Comparator<T> comparator;

    public ItemList() {
        this((Comparator<T>) null);
    }

    public ItemList(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public ItemList(JSONArray array, JsonHttpHelper.JsonMapper<T> parser) {
        this(null, array, parser);
    }

    public ItemList(JSONArray array, IndexedMapper<T> parser) {
        this(null, array, parser);
    }

    public ItemList(Comparator<T> comparator, JSONArray array, JsonHttpHelper.JsonMapper<T> parser) {
        // The cast fixes which constructor the lambda targets; the wrapper drops the index and
        // forwards only the JSON object.
        this(comparator, array, (IndexedMapper<T>) (i, json) -> parser.parse(json));
    }

    public ItemList(Comparator<T> comparator, JSONArray array, IndexedMapper<T> parser) {
        this.comparator = comparator;
        // A null array leaves the list empty.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for numbers, strings, nested arrays and JSON null, so
                // those elements are skipped without a parse call; i still counts them, so for [1,
                // {...}] the mapper sees index 1.
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    // Going through add drops null results and, with a comparator, sorts once per
                    // element.
                    add(parser.parse(i, json));
                }
            }
        }
    }

    /**
     * Not a copy; adding through it bypasses the null check and the sorting.
     */
    public List<T> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    /**
     * Collections.sort is stable, so items that compare equal stay in insertion order.
     */
    public void add(T item) {
        if (item == null) {
            return;
        }
        items.add(item);
        if (comparator != null) {
            Collections.sort(items, comparator);
        }
    }

    public boolean remove(T item) {
        return items.remove(item);
    }

    /**
     * Puts the new item in the old one's place (or adds it when the old one is not held).
     */
    public void replace(T old, T item) {
        // indexOf uses equals, so the first equal item is the one replaced.
        int index = items.indexOf(old);
        // If old is absent or the new item is null, old is removed (a no-op when absent) and add
        // runs, which ignores null; so replace(x, null) only removes x.
        if (index < 0 || item == null) {
            items.remove(old);
            add(item);
            return;
        }
        // set keeps the old position before any re-sort.
        items.set(index, item);
        if (comparator != null) {
            Collections.sort(items, comparator);
        }
    }

    /**
     * Returns the first match in the current order, or null when nothing matches or the list is
     * empty.
     */
    public T find(Predicate<T> predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    public List<T> filter(Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Sorts once; the next add, replace or refresh re-sorts by the list's own comparator and
     * undoes this order.
     */
    public void sort(Comparator<T> order) {
        Collections.sort(items, order);
    }

    /**
     * Puts the items back in the comparator's order (a list without comparator stays as it is).
     */
    public void refresh() {
        if (comparator != null) {
            Collections.sort(items, comparator);
        }
    }

    public JSONArray toJson() {
        JSONArray array = new JSONArray();
        for (T item : items) {
            // Other items are put as they are, so JSONArray.put handles their conversion.
            array.put(item instanceof JsonSerializable ? ((JsonSerializable) item).toJson() : item);
        }
        return array;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ItemList)) return false;
        // Compares the held items in order only; the comparators play no part.
        return items.equals(((ItemList<?>) obj).items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }
}
