/*
 * Keeps one remote image per key in three layers: an in-memory bitmap, a file in the app's cache
 * folder, and the timestamp last saved for that key in shared preferences. A load checks memory,
 * then disk, and downloads only when no bitmap is found or the saved timestamp is older than the
 * expected one. Instances are registered by key in a static map for lookup, and the memory and
 * disk layers are shared by all instances using the same key.
 */
package imagecache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fenvaza.mallcomm.MallcommApplication;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class RemoteImageCache {
    private final static HashMap<String, RemoteImageCache> instances = new HashMap<>();
    private final static HashMap<String, CacheEntry> entries = new HashMap<>();

    private final static SharedPreferences prefs = MallcommApplication.getInstance().getSharedPreferences("RemoteImageTimeStamps", Context.MODE_PRIVATE);

    private final String key;
    private final String url;
    private final long timestamp;

    public RemoteImageCache(String key, String url, long timestamp) {
        this.key = key;
        this.url = url.trim();
        // With no timestamp the current time in seconds is used, which is later than any timestamp
        // saved in an earlier second, so loadImage downloads again.
        this.timestamp = timestamp > 0 ? timestamp : (System.currentTimeMillis() / 1000L);
    }

    private boolean download() {
        if (isUrlEmpty()) {
            return false;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            int bytesRead;
            URL imgUrl = new URL(url);
            URLConnection ucon = imgUrl.openConnection();
            ucon = (URLConnection) FirebasePerfUrlConnection.instrument(ucon);
            is = ucon.getInputStream();
            fos = new FileOutputStream(cacheFile());
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns no more bytes.
            while ((bytesRead = is.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesRead);
            }
            fos.flush();
            // The timestamp is saved only after the whole file is written, so a failed download
            // keeps the old timestamp and the image still counts as stale next time.
            prefs.edit().putLong(key, timestamp).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private File cacheFile() {
        File cacheFolder = new File(MallcommApplication.getInstance().getCacheDir(), "images");
        File cacheFile = new File(cacheFolder, key);
        // Creates the images folder on every call so writing the file cannot fail for a missing
        // folder.
        cacheFile.getParentFile().mkdirs();
        return cacheFile;
    }

    private ApiResponse loadImage() {
        Bitmap bitmap = null;
        CacheEntry entry = entries.get(key);
        if (entry != null) {
            // An entry may hold a null bitmap when its file did not decode, which is treated like
            // a miss.
            bitmap = entry.getBitmap();
        }
        if (bitmap == null) {
            entry = loadFromDisk();
            if (entry != null) {
                entries.put(key, entry);
                bitmap = entry.getBitmap();
            }
        }
        long oldTimestamp = entry == null ? 0 : entry.getTimestamp();
        // Example: saved timestamp 100 and expected 200 trigger a download; if it fails, the old
        // bitmap is still returned as success.
        if (bitmap == null || oldTimestamp < timestamp) {
            boolean downloaded = download();
            if (downloaded) {
                entry = loadFromDisk();
                if (entry != null) {
                    entries.put(key, entry);
                    bitmap = entry.getBitmap();
                }
            }
        }
        if (bitmap != null) {
            return ResponseStatus.Success.toResponse().setValue(bitmap);
        }
        return ResponseStatus.Unknown.toResponse();
    }

    private CacheEntry loadFromDisk() {
        try {
            // A missing timestamp reads as 0, older than any expected timestamp, which forces a
            // download.
            long oldTimestamp = prefs.getLong(key, 0);
            File cacheFile = cacheFile();
            if (cacheFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                return new CacheEntry(oldTimestamp, bitmap);
            } else if (oldTimestamp > 0) {
                prefs.edit().remove(key).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RemoteImageCache findByKey(String key) {
        // Returns null until an instance with that key has called register; a later registration
        // replaces the earlier one.
        return instances.get(key);
    }

    public void register() {
        instances.put(key, this);
    }

    public AsyncRequest<Bitmap> createLoader() {
        // The request runs loadImage; its response carries the bitmap on success.
        return new AsyncRequest<Bitmap>(this::loadImage);
    }

    public boolean isUrlEmpty() {
        return url.isEmpty();
    }

    private static class CacheEntry {
        private final long timestamp;
        private final Bitmap bitmap;

        public CacheEntry(long timestamp, Bitmap bitmap) {
            this.timestamp = timestamp;
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
