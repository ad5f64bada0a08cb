/*
 * Launches the system camera, a content picker or a chooser combining both, and turns the returned
 * URIs into upload tasks or a web-view file callback. Each open method stores its callback and
 * picker mode, asks for camera permission where needed and calls launchPicker. The activity must
 * then forward onActivityResult and onRequestPermissionsResult, both keyed on request code 986,
 * which launchPicker and the permission request also use. Camera captures are written to one fixed
 * file in the app cache through a FileProvider URI. Both callbacks are cleared after each activity
 * result, so each open call serves one pick.
 */
package imageupload;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import app.resources.BaseActivity;
import app.threading.TaskDispatcher;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;
import permissions.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ImagePicker {
    public enum PickerMode {
        OpenContentImageCaptureChooser,
        OpenImageCapture,
        OpenContent
    }
    /**
     * Read by launchPicker, onActivityResult and onRequestPermissionsResult; each open method sets
     * it before launching, so it reflects the most recent request.
     */
    PickerMode mode = PickerMode.OpenContent;
    final File cameraFile;
    /**
     * The same URI is given to every capture intent as EXTRA_OUTPUT, so each new photo overwrites
     * the previous one.
     */
    final Uri cameraUri;
    private final UploadSettings settings;
    /**
     * openFileChooser sets fileCallback and the other open methods set callback; both are cleared
     * at the end of onActivityResult.
     */
    private AvatarCallback callback;
    private ValueCallback<Uri> fileCallback;

    public ImagePicker() {
        this(new UploadSettings(Arrays.asList("image/jpeg", "image/png", "application/pdf"), new UploadPolicy()));
    }

    public ImagePicker(UploadSettings settings) {
        this.settings = settings;
        cameraFile = getImageFile(MallcommApplication.getInstance(), "app_image_upload.jpg");
        cameraUri = FileProvider.getUriForFile(MallcommApplication.getInstance(), "com.mallcommapp.petersoncos.provider", cameraFile);
    }

    public static File getImageFile(Context context, String fileName) {
        File folder = new File(context.getCacheDir(), "images");
        if(!folder.exists()){
            // A failed mkdir is only logged, and the File is returned regardless.
            if( !folder.mkdir() ) {
                Logger.log("ImageEncoderHelper", "Couldn't create directory");
            }
        }

        return new File(folder, fileName);
    }

    public Intent createCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        return intent;
    }

    public List<Intent> createCameraIntents(BaseActivity context) {
        List<Intent> intents = new ArrayList<>();
        // Without camera permission the list is empty and the chooser offers content sources only.
        // Each camera activity gets its own explicit intent carrying EXTRA_OUTPUT, so the chooser
        // lists them individually.
        if (PermissionUtils.isGranted(context, Manifest.permission.CAMERA)) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveActivities = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : resolveActivities) {
                String packageName = res.activityInfo.packageName;
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                cameraIntent.setPackage(packageName);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intents.add(cameraIntent);
            }
        }

        return intents;
    }

    public Intent createContentIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);

        if (settings.isImageOnly()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, UploadUtils.imageTypes);
        } else {
            List<String> allowedMimeTypes = settings.getAllowedMimeTypes();
            // In generic, non-strict mode, all image types are added whenever any allowed type
            // matches a FileType with a category. The list returned by getAllowedMimeTypes is
            // modified in place.
            if (settings.isGeneric() && !settings.isStrict()) {
                boolean hasTypes = false;
                for (UploadUtils.FileType mimeType : UploadUtils.FileType.values()) {
                    if (allowedMimeTypes.contains(mimeType.mimeType) && mimeType.category != null) {
                        hasTypes = true;
                        break;
                    }
                }

                if (hasTypes) {
                    for (String mimeType : UploadUtils.imageTypes) {
                        if (!allowedMimeTypes.contains(mimeType)) {
                            allowedMimeTypes.add(mimeType);
                        }
                    }
                }
            }

            if (allowedMimeTypes.size() == 1) {
                intent.setType(allowedMimeTypes.get(0));
            } else {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, allowedMimeTypes.toArray(new String[0]));
            }

        }

        if (settings.isMultiple()) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        return intent;
    }

    public void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != 986) return;
        boolean resultHandled = false;
        if (resultCode == Activity.RESULT_OK) {
            Uri cameraUri = null;
            // Camera apps given EXTRA_OUTPUT often return null data, or data with no URI and no
            // clip data. In that case the photo is assumed to be at cameraUri.
            if (data != null) {
                cameraUri = data.getData();
                // In OpenContent mode the camera file was never offered, so an empty result there
                // is not treated as a photo.
                if (cameraUri == null && data.getClipData() == null && mode != PickerMode.OpenContent) {
                    cameraUri = this.cameraUri;
                }
            } else {
                cameraUri = this.cameraUri;
            }

            if (cameraUri != null) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(cameraUri);
                }

                if (callback != null) {
                    FileUploadTask task = new FileUploadTask(activity, callback, settings, Collections.singletonList(cameraUri));
                    TaskDispatcher.getInstance().submitTask(task);
                }

                resultHandled = true;
            } else {
                // Reached only with non-null data, since null data takes the camera URI above.
                ClipData clipData = data.getClipData();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        if (uri != null) {
                            uris.add(uri);
                        }
                    }

                    if (uris.size() > 0) {
                        resultHandled = true;

                        if (fileCallback != null) {
                            // The web-view callback takes a single URI, so only the first selected
                            // item is passed to it; the upload task gets all of them.
                            fileCallback.onReceiveValue(uris.get(0));
                        }

                        if (callback != null) {
                            FileUploadTask task = new FileUploadTask(activity, callback, settings, uris);
                            TaskDispatcher.getInstance().submitTask(task);
                        }
                    }
                }
            }
        }

        // A cancellation, a non-OK result or a result with no usable URI reports null to whichever
        // callbacks are set.
        if (!resultHandled) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }

            if (callback != null) {
                callback.onResult(null);
            }
        }

        fileCallback = null;
        callback = null;
    }

    public void onRequestPermissionsResult(BaseActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only a camera permission result under this picker's request code is handled.
        if (requestCode != 986) return;
        if (permissions.length < 1 || !permissions[0].equals(Manifest.permission.CAMERA)) {
            return;
        }

        if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // If the camera is denied, the chooser modes still open without camera entries.
            // Capture-only mode reports null instead, to fileCallback in preference to callback.
            if (mode != PickerMode.OpenImageCapture) {
                launchPicker(activity);
            } else {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                } else if (callback != null) {
                    callback.onResult(null);
                }
            }
            return;
        }

        launchPicker(activity);
    }

    public void launchPicker(BaseActivity activity) {
        Intent intent = null;
        switch (mode) {
            case OpenContent:
                intent = createContentIntent();
                break;
            case OpenImageCapture:
                intent = createCaptureIntent();
                break;
            case OpenContentImageCaptureChooser:
                List<Intent> cameraIntents = createCameraIntents(activity);
                // The content intent is the chooser's main target, and the camera intents are
                // added as extra initial entries.
                intent = Intent.createChooser(createContentIntent(), null);
                if (cameraIntents.size() > 0) {
                    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
                }
                break;
        }
        if (intent != null) {
            try {
                // If starting fails, the error is only printed and the stored callbacks stay set
                // until a later result.
                activity.startActivityForResult(intent, 986);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openCamera(BaseActivity activity, AvatarCallback callback) {
        this.callback = callback;
        mode = PickerMode.OpenImageCapture;
        // When this returns false, launchPicker is not called here; onRequestPermissionsResult
        // launches it once a camera permission result arrives.
        if (requestCameraPermission(activity)) {
            launchPicker(activity);
        }
    }

    public void openContent(BaseActivity activity, AvatarCallback callback) {
        this.callback = callback;
        mode = PickerMode.OpenContent;
        launchPicker(activity);
    }

    public void openChooser(BaseActivity activity, AvatarCallback callback) {
        this.callback = callback;
        // There is no permission request here, so camera entries appear only if camera permission
        // was granted earlier.
        if (settings.isChooserEnabled()) {
            mode = PickerMode.OpenContentImageCaptureChooser;
        } else {
            mode = PickerMode.OpenContent;
        }
        launchPicker(activity);
    }

    public void openDocuments(BaseActivity activity, AvatarCallback callback) {
        this.callback = callback;
        mode = PickerMode.OpenContent;
        launchPicker(activity);
    }

    public void openFileChooser(BaseActivity activity, ValueCallback<Uri> callback) {
        this.fileCallback = callback;
        mode = PickerMode.OpenContentImageCaptureChooser;

        if (requestCameraPermission(activity)) {
            launchPicker(activity);
        }
    }

    public void openImageChooser(BaseActivity activity, AvatarCallback callback) {
        this.callback = callback;
        mode = PickerMode.OpenContentImageCaptureChooser;

        if (requestCameraPermission(activity)) {
            launchPicker(activity);
        }
    }

    public boolean requestCameraPermission(BaseActivity activity) {
        return PermissionUtils.requestIfNeeded(activity, Manifest.permission.CAMERA, 986);
    }
}
