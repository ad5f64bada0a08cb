/*
 * Bundles a compression format, a quality and a MaxSizeRule, with the defaults filled in by the
 * main constructor that the other two delegate to.
 */
package imageupload;

import android.graphics.Bitmap;

import app.imagesize.MaxSizeRule;

public class CompressOptions {

    private final Bitmap.CompressFormat compressFormat;
    private final int quality;
    private final MaxSizeRule resizer;

    public CompressOptions(Bitmap.CompressFormat compressFormat, int quality, MaxSizeRule resizer) {
        this.compressFormat = compressFormat;
        // A zero or negative quality, including the -1 passed by the other constructors, becomes
        // 90, and a null resizer becomes MaxSizeRule(1920); a null format stays null.
        this.quality = quality > 0 ? quality : 90;
        this.resizer = resizer != null ? resizer : new MaxSizeRule(1920);
    }

    public CompressOptions() {
        this(null, -1, null);
    }

    public CompressOptions(MaxSizeRule resizer) {
        this(null, -1, resizer);
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getQuality() {
        return quality;
    }

    public MaxSizeRule getResizer() {
        return resizer;
    }

}
