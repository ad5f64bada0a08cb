package imageupload;

/**
 * How many files a pick may take and how the picker offers them: the count already uploaded, the
 * limit, multi-select, whether the mime list is strict, and whether the camera chooser is offered.
 */
public class UploadPolicy {
    public final int uploadCount;
    public final int uploadLimit;
    public final boolean multiple;
    public final boolean strict;
    public final boolean chooserEnabled;

    /**
     * Values are stored as given, with no check that uploadCount stays within uploadLimit.
     */
    public UploadPolicy(int uploadCount, int uploadLimit, boolean multiple, boolean strict, boolean chooserEnabled) {
        this.uploadCount = uploadCount;
        this.uploadLimit = uploadLimit;
        this.multiple = multiple;
        this.strict = strict;
        this.chooserEnabled = chooserEnabled;
    }

    /** A single file, nothing uploaded yet, loose mime types, camera offered. */
    public UploadPolicy() {
        // Count 0 with limit 1 leaves room for exactly one file.
        this(0, 1, false, false, true);
    }
}
