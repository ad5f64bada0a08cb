/*
 * Stores a grid span count with margin and padding converted from dp to rounded pixels, and offers
 * a helper that sets equal left and right margins on a view. Its Valued value is always 0.
 */
package app.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;

import app.util.Valued;

/**
 * Theme based defaults for grid layout item spacing.
 */
public class SpacingItem implements Valued {

    private final int spanCount;
    private final int marginPx;
    private final int paddingPx;

    //region Constructors

    public SpacingItem(Context context, int marginDp, int paddingDp, int spanCount) {
        this.marginPx = (int) (BitmapUtils.dpToPixels(marginDp, context) + 0.5f);
        this.paddingPx = (int) (BitmapUtils.dpToPixels(paddingDp, context) + 0.5f);
        this.spanCount = spanCount;
    }

    //endregion

    public static void setHorizontalMargin(View view, int margin) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views whose layout params carry no margins are left as they are.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            // Params are reassigned only when left or right differ, which also zeroes top and
            // bottom; equal side margins leave any vertical margins in place.
            if (mlp.leftMargin != margin || mlp.rightMargin != margin) {
                mlp.setMargins(margin, 0, margin, 0);
                view.setLayoutParams(mlp);
            }
        }
    }

    @Override
    public int value() {
        return 0;
    }

    public int getSpanCount() {
        return this.spanCount;
    }

    public int getMarginPx() {
        return this.marginPx;
    }

    public int getPaddingPx() {
        return this.paddingPx;
    }
}
