/*
 * Holds compressed image bytes, their MIME type and a Dimensions value; one AvatarResult
 * constructor unpacks all three.
 */
package imageupload;

import app.imagesize.Dimensions;

public class CompressedImage {
    public final byte[] data;
    public final String mimeType;
    public final Dimensions exif;

    public CompressedImage(byte[] data, String mimeType, Dimensions exif) {
        this.data = data;
        this.mimeType = mimeType;
        this.exif = exif;
    }
}
