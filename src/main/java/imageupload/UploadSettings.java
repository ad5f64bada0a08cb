package imageupload;

import android.graphics.Bitmap;

import app.imagesize.MaxSizeRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a pick accepts (mime types), how many files it may take (the policy) and how images are
 * compressed before they are handed on.
 */
public class UploadSettings {
    private final List<String> allowedMimeTypes;
    private final UploadPolicy policy;
    private final CompressOptions compressOptions;
    private final boolean generic;

    public UploadSettings(List<String> allowedMimeTypes, UploadPolicy policy, CompressOptions compressOptions, boolean generic) {
        // A copy the picker may add to.
        this.allowedMimeTypes = new ArrayList<>(allowedMimeTypes);
        // A null policy or null compress options falls back to the defaults, so the policy getters
        // below never meet null.
        this.policy = policy != null ? policy : new UploadPolicy();
        this.compressOptions = compressOptions != null ? compressOptions : new CompressOptions();
        this.generic = generic;
    }

    public UploadSettings(List<String> allowedMimeTypes, UploadPolicy policy) {
        // The short form is a generic pick with default compression.
        this(allowedMimeTypes, policy, new CompressOptions(), true);
    }

    /** Settings for one image, encoded in the given format (or the source's when null). */
    public static UploadSettings forImage(Bitmap.CompressFormat format, int quality, MaxSizeRule maxSize) {
        ImageFormat.ImageFormatEntry entry = ImageFormat.ImageFormatEntry.fromCompressFormat(format);
        // When no entry matches the format, every type in UploadUtils.imageTypes is accepted
        // rather than one.
        List<String> types = entry != null ? Collections.singletonList(entry.mimeType) : UploadUtils.imageTypeList();
        return new UploadSettings(types, new UploadPolicy(), new CompressOptions(format, quality, maxSize), false);
    }

    public List<String> getAllowedMimeTypes() {
        return allowedMimeTypes;
    }

    public CompressOptions getCompressOptions() {
        return compressOptions;
    }

    /** True when only images are accepted (the output format decides what is sent). */
    public boolean isImageOnly() {
        // An empty list does not count as image-only.
        if (allowedMimeTypes.isEmpty()) return false;
        for (String type : allowedMimeTypes) {
            // This is a prefix check, so any image subtype passes, not just the four in
            // UploadUtils.imageTypes.
            if (!type.startsWith("image/")) return false;
        }
        return true;
    }

    /** True for a general file pick rather than a single image for a known use. */
    public boolean isGeneric() {
        return generic;
    }

    public boolean isStrict() {
        return policy.strict;
    }

    public boolean isMultiple() {
        return policy.multiple;
    }

    public boolean isChooserEnabled() {
        return policy.chooserEnabled;
    }

    public int getUploadCount() {
        return policy.uploadCount;
    }

    public int getUploadLimit() {
        return policy.uploadLimit;
    }
}
