package catalog;

import android.util.SparseIntArray;

/**
 * The default option id of each dimension index of a product.
 */
public final class DimensionLookup {
    private final SparseIntArray defaults = new SparseIntArray();

    void put(int dimensionIndex, int priceId) {
        // A later put for the same index replaces the earlier id.
        defaults.put(dimensionIndex, priceId);
    }

    /**
     * The default option id for the dimension at this index, or 0 when it has none.
     */
    public int indexOf(int dimensionIndex) {
        return defaults.get(dimensionIndex, 0);
    }
}
