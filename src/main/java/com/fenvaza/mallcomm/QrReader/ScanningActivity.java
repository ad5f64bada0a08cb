/*
 * Scans QR codes from the camera preview. onCreate fills the screen with a SurfaceView. Once its
 * surface exists and the camera permission is held, startCamera opens the camera and sends every
 * preview frame to onPreviewFrame, which tries a ZXing decode. The first decoded text sets
 * scanned, stops the camera and goes to finishScan, which either returns the text to a caller that
 * used startActivityForResult or opens it here. holder, camera and scanned are shared by the
 * surface callbacks and the lifecycle methods, so the camera runs only while a surface exists, the
 * activity is resumed and nothing has been read yet.
 */
package com.fenvaza.mallcomm.QrReader;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.WebViewActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.links.LinksHandlerActivity;

import app.model.Category;
import app.resources.AnalyticsTracker;
import app.resources.BaseActivity;
import permissions.Permission;
import permissions.PermissionRequest;
import permissions.PermissionRequester;

/**
 * Camera QR scanner. Started for a result (BaseActivity.startQrScanner) it returns the text in
 * SCAN_RESULT; started from a QR-reader category it opens what was scanned (an app link or a web
 * page, else the text in a dialog).
 */
public class ScanningActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface ScanListener {
        void onSuccess(String text);

        void onFail(String text);
    }

    /**
     * Result extra key; it holds the decoded text, or null when the scan was cancelled or failed.
     */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Set on the first successful decode; later frames are ignored and onResume no longer reopens
     * the camera.
     */
    private boolean scanned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);

        // With no categoryid extra the lookup uses 0; analytics run only when a category is found
        // and the caller asked for them.
        Category category = CategoryManager.getInstance().findById(getIntent().getIntExtra("categoryid", 0));
        if (category != null && getIntent().getBooleanExtra("runCategoriesAnalytics", false)) {
            AnalyticsTracker.track(this, category);
        }
        setTitle(getIntent().getStringExtra("categoryName"));
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Kept so startCamera can attach the preview; until this runs startCamera returns early,
        // so an onResume that arrives before the surface does nothing.
        holder = surfaceHolder;
        final PermissionRequester requester = Permission.CAMERA.getRequester();
        if (requester.isGranted(this)) {
            startCamera();
        } else {
            requester.request(this, new PermissionRequest(3002) {
                @Override
                public void onResult(String[] permissions, int[] grantResults) {
                    if (requester.isGranted(ScanningActivity.this)) {
                        startCamera();
                    } else {
                        // A denied permission ends the screen with a cancelled result.
                        finishScan(null);
                    }
                }
            });
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        stopCamera();
    }

    private void startCamera() {
        // Guards against opening the camera twice, since surfaceCreated and onResume can both call
        // this, and against opening it with no surface to draw on.
        if (camera != null || holder == null) {
            return;
        }
        try {
            camera = Camera.open();
            // Rotates only the on-screen preview for portrait; the frame bytes given to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Logger.logError("ScanningActivity", "camera: " + e);
            // Any failure while opening or setting up the camera releases what was opened and
            // leaves with a cancelled result.
            stopCamera();
            finishScan(null);
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // The callback is cleared first so that no frame arrives during or after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (scanned || data == null) {
            return;
        }
        try {
            Camera.Size size = frameCamera.getParameters().getPreviewSize();
            // The crop covers the whole preview, e.g. from 0,0 across 1280x720 for a 1280x720
            // preview, and the image is not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Set before finishScan so frames that are already queued are dropped.
            scanned = true;
            finishScan(result.getText());
        } catch (ReaderException e) {
            // no code in this frame: keep scanning
        } finally {
            // Runs after every attempt, successful or not, so no decoder state carries from one
            // frame into the next.
            reader.reset();
        }
    }

    /** Hands the text (null when nothing was read) to the caller, or opens it. */
    private void finishScan(String text) {
        stopCamera();
        // A caller waiting for a result gets the text. Null text, from a denied permission or a
        // camera failure, always ends with RESULT_CANCELED, even when no caller is waiting.
        if (getCallingActivity() != null || text == null) {
            Intent data = new Intent();
            data.putExtra(SCAN_RESULT, text);
            setResult(text != null ? RESULT_OK : RESULT_CANCELED, data);
            finish();
        } else if (LinksHandlerActivity.handleLink(text, this, null)) {
            finish();
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            WebViewActivity.startWithUrl(this, text);
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(text)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                    .setOnCancelListener(dialog -> finish())
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the foreground.
        stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a successful scan the camera stays closed, because the activity is already
        // finishing or showing the dialog.
        if (!scanned) {
            startCamera();
        }
    }
}
