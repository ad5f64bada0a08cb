/*
 * Pairs image MIME types with Android's Bitmap encoders in both directions. GIF has no encoder, so
 * it can be found by MIME type but never by encoder.
 */
package imageupload;

import android.graphics.Bitmap;

/**
 * Image formats the upload knows, with the encoder each maps to (none for formats that are only
 * read).
 */
public final class ImageFormat {
    public enum ImageFormatEntry {
        JPEG("image/jpeg", Bitmap.CompressFormat.JPEG),
        PNG("image/png", Bitmap.CompressFormat.PNG),
        WEBP("image/webp", Bitmap.CompressFormat.WEBP),
        GIF("image/gif", null);

        public final String mimeType;
        public final Bitmap.CompressFormat compressFormat;

        ImageFormatEntry(String mimeType, Bitmap.CompressFormat compressFormat) {
            this.mimeType = mimeType;
            this.compressFormat = compressFormat;
        }

        public static ImageFormatEntry fromMimeType(String mimeType) {
            for (ImageFormatEntry entry : values()) {
                // The match is exact and case sensitive. A null or unknown type matches no entry,
                // and null is returned.
                if (entry.mimeType.equals(mimeType)) return entry;
            }
            return null;
        }

        public static ImageFormatEntry fromCompressFormat(Bitmap.CompressFormat format) {
            for (ImageFormatEntry entry : values()) {
                // The null check keeps a null format from matching GIF's missing encoder. An
                // encoder with no entry also gives null.
                if (format != null && entry.compressFormat == format) return entry;
            }
            return null;
        }
    }

    private ImageFormat() {
    }
}
