package app.style;

import android.content.Context;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;

import app.util.Valued;

/**
 * Fixed item width, converted from dp to pixels.
 */
public class FixedWidthItem implements Valued {
    private final int widthPx;

    //region Constructors

    public FixedWidthItem(Context context, int widthDp) {
        this.widthPx = (int) (BitmapUtils.dpToPixels(widthDp, context) + 0.5f);
    }

    //endregion

    @Override
    public int value() {
        return 0;
    }

    public int getWidthPx() {
        return widthPx;
    }

}
