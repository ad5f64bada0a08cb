package imageupload;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;

public class ImageSelectionConfig {

    private final List<String> mimeTypes;
    private final boolean acceptsAnyImage, acceptsAnyApplication, hasImageFormats, hasImageTypes, onlyImages, cropEnabled;
    private final int selectedCount, maxCount;
    private final CompressOptions compressOptions;

    public ImageSelectionConfig(List<String> mimeTypes, boolean cropEnabled, int selectedCount, int maxCount, CompressOptions compressOptions) {
        this.mimeTypes = mimeTypes;

        int numImageTypes = 0, numImageFormats = 0;
        // mimeTypes must be non-null with no null entries. Every "image/" entry counts as an image
        // type, and it also counts as a format only when fromMimeType returns an entry for it.
        for(String mime : mimeTypes) {
            if(mime.startsWith("image/")) {
                if (ImageFormat.ImageFormatEntry.fromMimeType(mime) != null)
                    numImageFormats += 1;

                numImageTypes += 1;
            }
        }

        this.acceptsAnyApplication = mimeTypes.contains("application/*");
        this.acceptsAnyImage = mimeTypes.contains("image/*");
        this.hasImageTypes = numImageTypes > 0;
        this.hasImageFormats = acceptsAnyImage || numImageFormats > 0;
        // An empty list gives 0 == 0, so onlyImages is true while hasImageTypes is false.
        this.onlyImages = numImageTypes == mimeTypes.size();

        this.cropEnabled = cropEnabled;
        this.selectedCount = selectedCount;
        this.maxCount = maxCount;
        this.compressOptions = compressOptions;
    }

    public boolean isAcceptedMimeType(String mimeType) {
        return mimeType != null && (
                mimeTypes.contains(mimeType)
                || (acceptsAnyApplication && mimeType.startsWith("application/"))
                || (acceptsAnyImage && mimeType.startsWith("image/"))
        );
    }

    public Bitmap.CompressFormat getOutputFormat() {
        // Entries are tried in values() order; the first accepted entry with a non-null
        // compressFormat wins, and null is returned when none qualifies.
        for(ImageFormat.ImageFormatEntry entry : ImageFormat.ImageFormatEntry.values()) {
            if(isAcceptedMimeType(entry.mimeType) && entry.compressFormat != null)
                return entry.compressFormat;
        }
        return null;
    }

    public ImageSelectionConfig(List<String> mimeTypes, CompressOptions compressOptions, boolean cropEnabled, int selectedCount, int maxCount) {
        this(mimeTypes, cropEnabled, selectedCount, maxCount, compressOptions);
    }

    public ImageSelectionConfig(String[] mimeTypes) {
        // The convenience constructors default to no cropping, none selected, a maximum of one,
        // and a new CompressOptions() when none is passed.
        this(Arrays.asList(mimeTypes), new CompressOptions(), false, 0, 1);
    }

    public ImageSelectionConfig(List<String> mimeTypes, CompressOptions compressOptions) {
        this(mimeTypes, compressOptions, false, 0, 1);
    }

    public ImageSelectionConfig(List<String> mimeTypes, boolean cropEnabled, int selectedCount, int maxCount) {
        this(mimeTypes, cropEnabled, selectedCount, maxCount, new CompressOptions());
    }

    public boolean acceptsAnyImage() {
        return acceptsAnyImage;
    }

    public boolean canSelectMore() {
        return selectedCount < maxCount;
    }

    public boolean allowsCropping() {
        // Cropping needs more than one remaining slot. Example: max 3 with 1 selected leaves 2, so
        // it is allowed; max 1 with 0 selected leaves 1, so it is not.
        return this.cropEnabled && maxCount - selectedCount > 1;
    }

    public boolean hasImageTypes() {
        return this.hasImageTypes;
    }

    public boolean isOnlyImages() {
        return this.onlyImages;
    }

    public boolean hasImageFormats() {
        return this.hasImageFormats;
    }

    public List<String> getMimeTypes() {
        return mimeTypes;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public CompressOptions getCompressOptions() {
        return compressOptions;
    }

    public int getMaxCount() {
        return this.maxCount;
    }
}
