/*
 * Works on content URIs before upload. It finds a MIME type from the resolver or, failing that,
 * from the URI's extension. It also finds a display name, reads the whole stream into memory, and
 * strips a file name down to a plain base name. The FileType table ties each known MIME type to
 * its extension.
 */
package imageupload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Content-URI helpers for uploads: type, display name, bytes, and the file types with their
 * extensions.
 */
public class UploadUtils {
    /**
     * The same four types as the image entries of FileType. imageTypeList hands out a fresh list,
     * so callers can add to it without touching this array.
     */
    public static final String[] imageTypes = {"image/jpeg", "image/png", "image/webp", "image/gif"};

    public enum FileType {
        JPEG("image/jpeg", ".jpg", "image"),
        PNG("image/png", ".png", "image"),
        WEBP("image/webp", ".webp", "image"),
        GIF("image/gif", ".gif", "image"),
        PDF("application/pdf", ".pdf", null),
        TEXT("text/plain", ".txt", null),
        DOC("application/msword", ".doc", null),
        DOCX("application/vnd.openxmlformats-officedocument.wordprocessingml.document", ".docx", null),
        XLS("application/vnd.ms-excel", ".xls", null),
        XLSX("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", ".xlsx", null);

        public final String mimeType;
        public final String extension;
        /** Set for the types that are images and so may be converted to one another. */
        public final String category;

        FileType(String mimeType, String extension, String category) {
            this.mimeType = mimeType;
            this.extension = extension;
            this.category = category;
        }

        /**
         * Exact match on the MIME type. A null or unknown type gives null, so callers check the
         * result before reading extension or category.
         */
        public static FileType fromMimeType(String mimeType) {
            for (FileType type : values()) {
                if (type.mimeType.equals(mimeType)) return type;
            }
            return null;
        }
    }

    public static List<String> imageTypeList() {
        return new ArrayList<>(Arrays.asList(imageTypes));
    }

    public static String getMimeType(Context context, Uri uri) {
        // The provider's type takes precedence. The extension lookup is only a fallback for URIs
        // whose provider reports no type.
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension != null) {
                // The extension is lowered before the lookup, so "PHOTO.JPG" is looked up as
                // "jpg".
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
        }
        return type;
    }

    /** The name the provider shows for the URI, or the last path segment; null if neither is known. */
    public static String getDisplayName(Context context, Uri uri) {
        // Only DISPLAY_NAME is requested, so it is column 0. try-with-resources closes the cursor
        // and also accepts a null cursor. A failed query falls through to the last path segment.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null) return name;
            }
        } catch (Exception ignored) {
        }
        return uri.getLastPathSegment();
    }

    /** The name without its extension, with anything but letters, digits, '-' and '_' replaced. */
    public static String sanitizeFileName(String fileName) {
        // dot > 0 keeps a name with only a leading dot whole, so ".profile" gives "_profile". "my
        // photo.v2.jpg" drops ".jpg" to give "my photo.v2", and that becomes "my_photo_v2".
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        // Each disallowed character becomes one underscore, so accented and other non-ASCII
        // letters are replaced as well.
        return base.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    public static byte[] readBytes(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null. That case becomes an IOException, so callers handle
            // a single kind of failure.
            if (in == null) throw new IOException("Cannot open " + uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole content ends up in memory. It is copied in 8 KB chunks until read returns
            // -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
