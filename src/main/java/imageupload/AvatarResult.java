/*
 * Carries the outcome for one item of a batch: its index, the batch total, an upload count, and
 * either compressed image bytes with name, MIME type and Dimensions, or an Exception. The bytes
 * can be rendered as Base64 text, as a JSON array of its lines, or as a data URI.
 */
package imageupload;

import android.util.Base64;

import java.util.Arrays;

import org.json.JSONArray;

import app.imagesize.Dimensions;

public class AvatarResult {
    public final int index;
    public final int total;
    public final int uploadCount;
    public final String name;
    public final byte[] data;
    public final String mimeType;
    public final Dimensions exif;
    public final Exception error;

    /**
     * Base64.DEFAULT wraps its output across lines, so splitting on newline gives the encoded
     * lines; String.split drops the trailing empty piece. Returns null when there is no data.
     */
    private String[] splitLines() {
        String b64 = getBase64();
        return b64 != null ? b64.split("\n") : null;
    }

    public JSONArray toJsonArray() {
        String[] lines = splitLines();
        // With no data an empty JSONArray is returned, not null.
        return lines != null ? new JSONArray(Arrays.asList(lines)) : new JSONArray();
    }

    public String toDataUri() {
        String b64 = getBase64();
        // With no data the URI ends right after ";base64,"; a null mimeType is appended as the
        // text "null".
        return new StringBuilder()
                .append("data:").append(mimeType)
                .append(";base64,").append(b64 != null ? b64 : "")
                .toString();
    }

    public AvatarResult(int index, int total, int uploadCount, String name, CompressedImage image) {
        // The full constructor takes data before name, so the arguments are reordered here.
        this(index, total, uploadCount, image.data, name, image.mimeType, image.exif, null);
    }

    /**
     * Error result: data, name, MIME type and Dimensions are all null.
     */
    public AvatarResult(int index, int total, int uploadCount, Exception error) {
        this(index, total, uploadCount, null, null, null, null, error);
    }

    public AvatarResult(int index, int total, int uploadCount, byte[] data, String name, String mimeType, Dimensions exif, Exception error) {
        this.index = index;
        this.total = total;
        this.uploadCount = uploadCount;
        this.name = name;
        this.data = data;
        this.mimeType = mimeType;
        this.exif = exif;
        this.error = error;
    }

    public String getBase64() {
        return data != null ? Base64.encodeToString(data, Base64.DEFAULT) : null;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Returns 0 for error results, since they have no data.
     */
    public int getDataLength() {
        return data != null ? data.length : 0;
    }

}
