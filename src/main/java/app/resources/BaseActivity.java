/*
 * Gives the app's activities shared helpers for a reusable progress dialog, a progress-bar
 * indicator, dialing, keep-screen-on, image and file pickers, and a QR scanner. Pickers and the
 * scanner start other activities, and onActivityResult routes each result back. A scan result goes
 * to the stored scan listener. Any other result goes to the picker created by the latest pick
 * call. Permission results go first to PermissionRequester and then to that picker.
 */
package app.resources;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.FileUploadConfig;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.UploadResult;
import com.fenvaza.mallcomm.QrReader.ScanningActivity;

import app.imagesize.MaxSizeRule;
import app.tasks.ScheduledTasks;
import imageupload.AvatarCallback;
import imageupload.AvatarResult;
import imageupload.ImagePicker;
import imageupload.UploadPolicy;
import imageupload.UploadSettings;
import permissions.PermissionRequester;

import java.util.Arrays;

/**
 * Base of the app's activities: progress dialog, refreshing indicator, image/file pickers,
 * QR scanner and keep-awake, shared by the screens and the web plugin bridge.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to tell a scanner result apart from picker
     * results.
     */
    private static final int REQUEST_QR_SCAN = 49374;

    /**
     * One dialog per activity, created on first use and reused afterwards; onDestroy dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Picker of the most recent pick call; a new pick replaces it, so an earlier picker stops
     * receiving results.
     */
    private ImagePicker imagePicker;
    /**
     * Pending scanner callback; cleared once a scanner result has been delivered.
     */
    private ScanningActivity.ScanListener scanListener;

    public interface UploadCallback {
        void onResult(UploadResult result);
    }

    public void showProgress() {
        showProgress(getString(R.string.loading), null);
    }

    public void showProgress(String message) {
        showProgress(message, null);
    }

    public void showProgress(String message, DialogInterface.OnCancelListener cancelListener) {
        // Does nothing while the activity is finishing, so no dialog window is attached to a
        // screen that is going away.
        if (isFinishing()) {
            return;
        }
        // Built lazily the first time; later calls only update its message and cancel behaviour.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setMessage(message);
        // Cancelable only when a cancel listener is given, so Back cannot dismiss a dialog that
        // nobody is told about.
        progressDialog.setCancelable(cancelListener != null);
        progressDialog.setOnCancelListener(cancelListener);
        // Repeated calls while the dialog is already shown just change its text.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Changes the text of the progress dialog while it is shown. */
    public void showStatus(String status) {
        Logger.log("BaseActivity", "status: " + status);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(status);
        }
    }

    public void showRefreshingIndicator() {
        // Looked up on every call; a layout without R.id.progressBar makes this a no-op.
        View indicator = findViewById(R.id.progressBar);
        if (indicator != null) {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    public void hideRefreshingIndicator() {
        View indicator = findViewById(R.id.progressBar);
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        showRefreshingIndicator();
    }

    public void hideLoading() {
        hideRefreshingIndicator();
    }

    /**
     * Default: no scheduled task is intercepted; screens can override this.
     */
    public boolean shouldInterceptAction(ScheduledTasks.TaskType taskType) {
        return false;
    }

    public boolean showsLogoTitle() {
        return false;
    }

    public void refreshNavigation() {
    }

    public void setNavbarLogo(String url) {
    }

    public void dialNumber(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; an exception, such as no
        // app handling it, is logged instead of thrown.
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } catch (Exception e) {
            Logger.logError("BaseActivity", "dialNumber: " + e);
        }
    }

    public void keepAwake() {
        setStayAwake(true);
    }

    public void setStayAwake(boolean awake) {
        if (awake) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Keeps the picker so that activity and permission results reach the picker that asked for
     * them.
     */
    private ImagePicker usePicker(ImagePicker picker) {
        imagePicker = picker;
        return picker;
    }

    public void captureImage(Bitmap.CompressFormat format, int quality, MaxSizeRule maxSize, AvatarCallback callback) {
        usePicker(new ImagePicker(UploadSettings.forImage(format, quality, maxSize))).openCamera(this, callback);
    }

    public void pickImage(Bitmap.CompressFormat format, int quality, MaxSizeRule maxSize, AvatarCallback callback) {
        usePicker(new ImagePicker(UploadSettings.forImage(format, quality, maxSize))).openImageChooser(this, callback);
    }

    public void pickFile(String[] acceptedTypes, AvatarCallback callback) {
        // The accepted types passed in become the settings' type list, with a default
        // UploadPolicy.
        UploadSettings settings = new UploadSettings(Arrays.asList(acceptedTypes), new UploadPolicy());
        usePicker(new ImagePicker(settings)).openDocuments(this, callback);
    }

    public void pickAttachment(FileUploadConfig config, UploadCallback callback) {
        // Wraps the picker's AvatarResult into an UploadResult for the caller.
        usePicker(new ImagePicker(config.toUploadSettings())).openChooser(this, new AvatarCallback() {
            @Override
            public void onResult(AvatarResult result) {
                callback.onResult(new UploadResult(result));
            }
        });
    }

    public void openFileChooser(ValueCallback<Uri> callback) {
        usePicker(new ImagePicker()).openFileChooser(this, callback);
    }

    public void startQrScanner(ScanningActivity.ScanListener listener) {
        scanListener = listener;
        startActivityForResult(new Intent(this, ScanningActivity.class), REQUEST_QR_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner's request code is checked first; every other result, or a scanner result
        // with no listener, goes to the picker.
        if (requestCode == REQUEST_QR_SCAN && scanListener != null) {
            String text = data != null ? data.getStringExtra(ScanningActivity.SCAN_RESULT) : null;
            // Success needs both RESULT_OK and a non-null text. Otherwise onFail gets the text,
            // which may be null when the scanner returned no data.
            if (resultCode == RESULT_OK && text != null) {
                scanListener.onSuccess(text);
            } else {
                scanListener.onFail(text);
            }
            // Cleared so one listener hears at most one scan result.
            scanListener = null;
        } else if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionRequester receives every result before the picker does.
        PermissionRequester.dispatchResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, so it is not left attached to a
        // destroyed activity.
        hideProgress();
        super.onDestroy();
    }
}
