/*
 * Translates the attribute's integer values 0 to 7 into Android Gravity constants. Any other
 * number falls back to NONE.
 */
package options;

import android.view.Gravity;

/** Value of the `childAlignment` attribute of CustomLinearLayout: the gravity it gets in its parent. */
public enum GravityOption {
    NONE(0, Gravity.NO_GRAVITY),
    START(1, Gravity.START),
    CENTER(2, Gravity.CENTER),
    END(3, Gravity.END),
    TOP(4, Gravity.TOP),
    BOTTOM(5, Gravity.BOTTOM),
    CENTER_HORIZONTAL(6, Gravity.CENTER_HORIZONTAL),
    CENTER_VERTICAL(7, Gravity.CENTER_VERTICAL);

    private final int value;
    private final int gravity;

    GravityOption(int value, int gravity) {
        this.value = value;
        this.gravity = gravity;
    }

    /**
     * Linear scan over the eight entries. For example, 2 gives CENTER, while 9 or -1 gives NONE,
     * whose gravity is NO_GRAVITY.
     */
    public static GravityOption fromValue(int value) {
        for (GravityOption option : values()) {
            if (option.value == value) return option;
        }
        return NONE;
    }

    public int gravity() {
        return gravity;
    }
}
