/*
 * Downloads icon images into an on-disk cache and decodes them into bitmaps. fetchBitmap does the
 * blocking work and can be called directly. The task wraps it, applies the listener's transform on
 * the worker thread, then stores the bitmap in IconCache and notifies the listener on the main
 * thread. Failures return null, and in that case the listener is not called.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.ssl.TrustedSslProvider;

import com.fenvaza.mallcomm.Helpers.IconCache;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class IconLoadTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Subclasses must implement onLoaded. transform returns the bitmap unchanged by default and
     * runs before caching, so the cached bitmap is the transformed one.
     */
    public static abstract class BitmapListener {
        public Bitmap transform(Bitmap src) {
            return src;
        }

        public abstract void onLoaded(Bitmap bitmap);
    }

    private String currentUrl;
    private BitmapListener listener;

    public IconLoadTask(BitmapListener listener) {
        this.listener = listener;
    }

    public static Bitmap fetchBitmap(String iconUrl) {
        try {
            // Sanitize the URL name
            String safeTitle = iconUrl.replaceAll("/", "_");
            File iconCacheDir = iconCacheDir();

            iconCacheDir.mkdirs();
            File file = new File(iconCacheDir, safeTitle);

            // An empty file is treated as missing and downloaded again. If mkdirs failed and the
            // directory does not exist, nothing is downloaded and the method returns null.
            boolean haveFile = iconCacheDir.exists() && file.exists() && file.length() > 0;
            if (!haveFile && iconCacheDir.exists()) {
                // Proceed with the download
                URL url = new URL(iconUrl);
                Logger.log("ICON", url.toString());

                InputStream inputStream = TrustedSslProvider.getInstance().openConnection(url).getInputStream();

                byte[] buf = new byte[1024];
                int n;

                FileOutputStream outputStream = new FileOutputStream(file);
                // read returning 0 or -1 ends the copy. The input stream is never closed, and a
                // failed copy deletes the partial file so it is downloaded again later.
                boolean complete = false;
                try {
                    while ((n = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, n);
                    }

                    outputStream.close();
                    complete = true;
                } finally {
                    if (!complete) {
                        try {
                            outputStream.close();
                        } catch (Exception ignored) {
                        }
                        file.delete();
                    }
                }
            }

            // decodeFile can still return null when the file is not a decodable image.
            if (file.exists() && file.canRead()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }

        return null;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Saved so that onPostExecute caches the bitmap under the URL that was requested.
        currentUrl = params[0];
        Bitmap result = fetchBitmap(currentUrl);

        if (result != null && listener != null) {
            result = listener.transform(result);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            IconCache.cacheIcon(currentUrl, result);
            if (listener != null) {
                listener.onLoaded(result);
            }
        }
    }

    /**
     * Returns the icons folder under the application's cache directory, shared by every fetch.
     */
    public static File iconCacheDir() {
        return new File(MallcommApplication.getInstance().getCacheDir(), "icons");
    }
}
