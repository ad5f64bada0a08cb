/*
 * Stores and reads JSONObjects as UTF-8 files in a json folder under the app cache directory. Each
 * file name is built from an enum kind plus a sanitized key, so one kind can be kept per account.
 * Reading, writing and clearing are all static synchronized, so they share the class lock and
 * never interleave within the process. A read or write failure is reported and becomes a null
 * result or a skipped write.
 */
package com.fenvaza.mallcomm.Helpers;

import com.fenvaza.mallcomm.MallcommApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Last server replies kept as JSON files in the cache folder, one file per kind and key (the
 * account), so screens can show them before the network answers.
 */
public class JsonFileCache {

    public enum JsonFileName {
        BOTTOM_BAR_CONFIG("bottom_bar_config"),
        DASHBOARD_PLUS("dashboard_plus"),
        MORE_MENU_CONFIG("more_menu_config"),
        STANDARD_MENU("standard_menu"),
        AVATAR("avatar");

        final String fileName;

        JsonFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    public static File getCacheDir() {
        return new File(MallcommApplication.getInstance().getCacheDir(), "json");
    }

    private static File getFile(JsonFileName name, String key) {
        // Characters other than letters, digits, underscore and hyphen become underscores, and the
        // key is appended with no separator: DASHBOARD_PLUS with key "a.b@c" gives
        // dashboard_plusa_b_c.json, and a null key gives dashboard_plus.json.
        return new File(getCacheDir(), name.fileName + (key != null ? key.replaceAll("[^A-Za-z0-9_-]", "_") : "") + ".json");
    }

    /**
     * The stored object, or null when there is none or it cannot be read.
     */
    public static synchronized JSONObject readJson(JsonFileName name, String key) {
        File file = getFile(name, key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // Reads until the buffer is full or the stream ends; only the bytes actually read are
            // decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8));
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
            return null;
        }
    }

    /**
     * A null object removes the stored one.
     */
    public static synchronized void writeJson(JsonFileName name, JSONObject json, String key) {
        File file = getFile(name, key);
        if (json == null) {
            file.delete();
            return;
        }
        // The json folder may not exist yet; without mkdirs the FileOutputStream would fail on the
        // first write.
        getCacheDir().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            MallcommApplication.reportError(ex);
        }
    }

    public static synchronized void clearCache() {
        File[] files = getCacheDir().listFiles();
        // listFiles gives null when the folder is missing, so there is nothing to delete.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
