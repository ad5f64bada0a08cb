/*
 * Turns a list of picked URIs into AvatarResult objects, one per URI in order. Each result goes to
 * the callback's onItemProcessed and is also published through the task. Images are compressed
 * with the upload settings and renamed with an extension matching their processed type; other
 * files are read as raw bytes. Items past the upload limit, and any item whose processing throws,
 * become results carrying an exception, so one bad item never stops the rest.
 */
package imageupload;

import android.net.Uri;

import app.resources.BaseActivity;
import app.threading.CallbackTask;
import com.fenvaza.mallcomm.Helpers.DisplayUtils;

import java.util.List;

public class FileUploadTask extends CallbackTask<AvatarResult> {
    protected BaseActivity activity;
    protected final UploadSettings settings;
    protected final List<Uri> uris;
    protected AvatarCallback callback;

    public FileUploadTask(BaseActivity activity, AvatarCallback callback, UploadSettings settings, List<Uri> uris) {
        this.activity = activity;
        this.callback = callback;
        this.settings = settings;
        this.uris = uris;
    }

    @Override
    public void processUris(Publisher<AvatarResult> publisher) {
        final int size = uris.size();
        for (int i=0; i<size; i++) {
            final AvatarResult result;
            // Adds this item's position to the count of files already uploaded. Example: with a
            // count of 3, a limit of 5 and four URIs, the items get 3 and 4 (processed), then 5
            // and 6 (rejected).
            final int uploadCount = settings.getUploadCount() + i;
            if (uploadCount < settings.getUploadLimit()) {
                Uri uri = uris.get(i);
                result = uploadFile(i, size, uploadCount, uri);
            } else {
                Exception exception = new Exception("Too Many Files - Upload Limit Reached");
                result = new AvatarResult(i, size, uploadCount, exception);
            }

            if (callback != null) {
                callback.onItemProcessed(result);
            }

            publisher.publish(result);
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }

        // Dropped after finishing, so later progress calls become no-ops and the activity
        // reference is released.
        callback = null;
        activity = null;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onProgress(AvatarResult avatarResult) {
        if (callback != null) {
            callback.onResult(avatarResult);
        }
    }

    public AvatarResult uploadFile(int index, int total, int uploadCount, Uri uri) {
        try {
            final String mimeType = UploadUtils.getMimeType(activity, uri);
            if (mimeType != null && mimeType.startsWith("image/")) {
                final CompressedImage processedImage = DisplayUtils.processImage(activity, uri, settings);
                String fileName = UploadUtils.getDisplayName(activity, uri);
                // The fallback name uses the upload count, so fallback names differ within a
                // batch.
                if (fileName == null) {
                    fileName ="image_" + uploadCount;
                }

                // The extension comes from the processed image's MIME type, which may differ from
                // the source type. When no FileType matches, the name is left unsanitized and
                // without an extension.
                UploadUtils.FileType fileType = UploadUtils.FileType.fromMimeType(processedImage.mimeType);
                if (fileType != null) {
                    fileName = UploadUtils.sanitizeFileName(fileName) + fileType.extension;
                }

                return new AvatarResult(index, total, uploadCount, fileName, processedImage);
            } else {
                String fileName = UploadUtils.getDisplayName(activity, uri);
                if (fileName == null) {
                    fileName = "file_" + uploadCount;
                }

                byte[] fileData = UploadUtils.readBytes(activity, uri);
                return new AvatarResult(index, total, uploadCount, fileData, fileName, mimeType, null, null);
            }

        } catch (Exception e) {
            return new AvatarResult(index, total, uploadCount, e);
        }
    }
}
