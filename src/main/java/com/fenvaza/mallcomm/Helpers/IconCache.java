package com.fenvaza.mallcomm.Helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.graphics.drawable.IconCompat;

import app.tasks.IconLoadTask;

/**
 * Icons by URL, kept in memory once loaded (IconLoadTask keeps them on disk too).
 */
public class IconCache {

    private static final LruCache<String, Bitmap> icons = new LruCache<>(100);

    public static void cacheIcon(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            icons.put(url, bitmap);
        }
    }

    public static Bitmap getIcon(String url) {
        return url != null ? icons.get(url) : null;
    }

    /**
     * Shows the icon in the view, tinted with the colour unless it is 0. An icon not yet loaded is
     * fetched in the background; the view shows nothing until then and only gets it if it still
     * waits for that URL.
     */
    public static void loadIntoView(String url, ImageView view, int tint) {
        if (view == null) {
            return;
        }
        view.setTag(url);
        if (tint != 0) {
            view.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        } else {
            view.clearColorFilter();
        }
        if (url == null || url.length() == 0) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = icons.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);
        new IconLoadTask(new IconLoadTask.BitmapListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }).executeOnExecutor(IconLoadTask.THREAD_POOL_EXECUTOR, url);
    }

    public static void setIcon(String url, ImageView view, int tint) {
        loadIntoView(url, view, tint);
    }

    /**
     * A launcher icon: the icon in the foreground colour on a square of the background colour.
     * Blocks while the icon is fetched, so it is called off the main thread.
     */
    public static IconCompat buildIconCompat(String url, int background, int foreground) {
        Bitmap icon = getIcon(url);
        if (icon == null && url != null && url.length() > 0) {
            icon = IconLoadTask.fetchBitmap(url);
            cacheIcon(url, icon);
        }
        int size = 192;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(background);
        if (icon != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(new PorterDuffColorFilter(foreground, PorterDuff.Mode.SRC_IN));
            int inset = size / 4;
            canvas.drawBitmap(icon, null, new Rect(inset, inset, size - inset, size - inset), paint);
        }
        return IconCompat.createWithAdaptiveBitmap(result);
    }
}
