package com.fenvaza.mallcomm.Helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fenvaza.mallcomm.MallcommApplication;

/**
 * Drawables from resources, tinted copies and bitmaps of them.
 */
public class DrawableHelper {

    public static Drawable getDrawable(int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(MallcommApplication.getInstance(), resId);
    }

    /**
     * A tinted copy; the drawable itself and others sharing its state are left as they are. Null
     * stays null.
     */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tint(int resId, int color) {
        return tint(getDrawable(resId), color);
    }

    /**
     * Draws the drawable at its intrinsic size (1 x 1 px when it has none).
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
