package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.TypedValue;

/**
 * Density conversions and bitmap decoding.
 */
public class BitmapUtils {

    public static float dpToPixels(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(float dp, Context context) {
        return dpToPixels(dp, context);
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPixelsInt(float dp, Context context) {
        return Math.round(dpToPixels(dp, context));
    }

    /**
     * Decodes base64 image data, with or without a "data:...;base64," prefix; null when it is no
     * image.
     */
    public static Bitmap decodeBase64Bitmap(String data) {
        if (data == null) {
            return null;
        }
        int comma = data.startsWith("data:") ? data.indexOf(',') : -1;
        try {
            byte[] bytes = Base64.decode(data.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
