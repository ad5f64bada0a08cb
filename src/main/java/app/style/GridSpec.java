package app.style;

import app.util.Valued;

/**
 * Grid layout of a list: its value (identity) and the number of columns.
 */
public class GridSpec implements Valued {
    private final int value;
    private final int spanCount;

    public GridSpec(int value, int spanCount) {
        this.value = value;
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * Returns the identity value, not the column count.
     */
    @Override
    public int value() {
        return value;
    }
}
