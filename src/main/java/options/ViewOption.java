package options;

import android.view.View;

/**
 * Value of the `alignment` and `viewVisibility` view attributes: a text alignment or a visibility.
 * The alignment values leave the view visible; the visibility values keep the inherited alignment.
 */
public enum ViewOption {
    /**
     * value is the attribute's integer. Keep each value unique, because fromValue returns the
     * first match.
     */
    INHERIT(0, View.TEXT_ALIGNMENT_INHERIT, View.VISIBLE),
    START(1, View.TEXT_ALIGNMENT_VIEW_START, View.VISIBLE),
    CENTER(2, View.TEXT_ALIGNMENT_CENTER, View.VISIBLE),
    END(3, View.TEXT_ALIGNMENT_VIEW_END, View.VISIBLE),
    /**
     * These two change only visibility; the alignment stays inherited.
     */
    INVISIBLE(4, View.TEXT_ALIGNMENT_INHERIT, View.INVISIBLE),
    GONE(5, View.TEXT_ALIGNMENT_INHERIT, View.GONE);

    private final int value;
    private final int textAlignment;
    private final int visibility;

    ViewOption(int value, int textAlignment, int visibility) {
        this.value = value;
        this.textAlignment = textAlignment;
        this.visibility = visibility;
    }

    /**
     * An unknown value gives INHERIT: visible, with inherited alignment.
     */
    public static ViewOption fromValue(int value) {
        for (ViewOption option : values()) {
            if (option.value == value) return option;
        }
        return INHERIT;
    }

    public int textAlignment() {
        return textAlignment;
    }

    public int visibility() {
        return visibility;
    }
}
