/*
 * Holds a section's left and right margins, background colour, elevation and visibility as
 * LiveData for a bound layout, with a Valued value of 0.
 */
package app.style;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;

import app.util.Valued;

/**
 * Visibility and style values for a section.
 */
public class StyledSectionState implements Valued {

    private final MutableLiveData<Integer> leftMargin;
    private final MutableLiveData<Integer> rightMargin;
    private final MutableLiveData<Integer> backgroundColor;
    private final MutableLiveData<Integer> elevation;
    private final MutableLiveData<Boolean> visible;

    public StyledSectionState(
            Context context,
            int leftMargin,
            int rightMargin,
            int elevationDp,
            int backgroundColor) {
        // Margins and colour are stored exactly as passed, with no dp conversion; only elevation
        // is converted.
        this.leftMargin = new MutableLiveData<>();
        // Initial values use setValue, so construct on the main thread; observers get them as soon
        // as they attach.
        this.leftMargin.setValue(leftMargin);
        this.rightMargin = new MutableLiveData<>();
        this.rightMargin.setValue(rightMargin);
        this.backgroundColor = new MutableLiveData<>();
        this.backgroundColor.setValue(backgroundColor);
        this.elevation = new MutableLiveData<>();
        // dp to pixels, rounded by adding 0.5 before truncating, so 5.5 pixels becomes 6.
        this.elevation.setValue((int) (BitmapUtils.dpToPixels(elevationDp, context) + 0.5f));
        this.visible = new MutableLiveData<>();
        // Sections start visible; nothing in this class changes that, so callers set it through
        // isVisible.
        this.visible.setValue(true);
    }

    @Override
    public int value() {
        return 0;
    }

    public MutableLiveData<Integer> getBackgroundColor() {
        return this.backgroundColor;
    }

    public MutableLiveData<Integer> getLeftMargin() {
        return this.leftMargin;
    }

    public MutableLiveData<Integer> getElevation() {
        return elevation;
    }

    public MutableLiveData<Integer> getRightMargin() {
        return this.rightMargin;
    }

    public MutableLiveData<Boolean> isVisible() {
        return this.visible;
    }
}
