/*
 * Hands ScanningActivity a synthetic camera preview frame that holds a QR code, then follows the
 * decoded text. In the first case the page's JavaScript bridge starts the scanner for a result.
 * The result is then fed back into main by hand, and main passes the text to the page as a
 * javascript: call. In the second case the scanner category starts the scanner directly: a URL
 * opens in WebViewActivity and plain text is shown in a dialog.
 */
package com.fenvaza.mallcomm.QrReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.WebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.fragments.WebViewFragment;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** The QR scanner: camera frames go through zxing; the code goes back to the caller, or is opened when a category started the scan. */
@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    /**
     * The preview size; the frame buffer's length and where the code is placed both depend on it.
     */
    private static final int WIDTH = 320, HEIGHT = 240;

    /** The camera: it hands the scanner a preview frame (NV21) that shows the code. */
    private static void showToCamera(ScanningActivity scanner, String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 holds a full-size luminance plane followed by interleaved chroma at quarter size,
        // so 320 × 240 × 3 / 2 = 115200 bytes.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        // The whole buffer starts white, which gives the code a plain light margin around it.
        Arrays.fill(frame, (byte) 255);
        // The chroma bytes after the luminance plane are set to 128, the neutral value, so the
        // frame is greyscale.
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Dark modules become black pixels, shifted 60 across and 20 down. The 200-pixel
                // code ends at x 259 and y 219, inside 320 × 240.
                if (code.get(x, y)) frame[(y + 20) * WIDTH + x + 60] = 0;
            }
        }
        // The shadow camera's preview size is set to match the buffer's dimensions before the
        // frame is delivered.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);
        // The frame is passed straight to the preview callback, as the camera would pass it.
        scanner.onPreviewFrame(frame, camera);
    }

    @Test
    public void codeScannedForAPluginGoesBackToItsPage() throws Exception {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        // Category 10 opens a WebViewFragment in main, and the wait holds until that fragment's
        // view exists.
        CentreHelper.openCategoryById(main, null, 10, new NavigationTarget());
        AppTestSupport.waitUntil(() -> {
            WebViewFragment f = AppTestSupport.fragment(main.getSupportFragmentManager(), WebViewFragment.class);
            return f != null && f.getView() != null;
        });
        WebView webView = AppTestSupport.fragment(main.getSupportFragmentManager(), WebViewFragment.class).getView().findViewById(R.id.web_view);

        ((WebViewHelper.JavascriptBridge) Shadows.shadowOf(webView).getJavascriptInterface("Mallcomm")).openQrScanner();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanningActivity.class.getName(), request.intent.getComponent().getClassName());

        ScanningActivity scanner = Robolectric.buildActivity(ScanningActivity.class, request.intent).setup().get();
        // Set by hand, because building the activity from the intent does not record who started
        // it for a result.
        Shadows.shadowOf(scanner).setCallingActivity(main.getComponentName());
        showToCamera(scanner, "TICKET-0042");

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultCode());
        // The result is passed back manually, and main then loads a javascript: URL that calls the
        // page's success handler with the text.
        Shadows.shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultIntent());
        assertEquals("javascript:onScanQrCodeSuccess('TICKET-0042');", Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void scannerCategoryOpensScannedPagesAndShowsOtherText() throws Exception {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        CentreHelper.openCategoryById(main, null, 13, new NavigationTarget());
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ScanningActivity.class.getName(), started.getComponent().getClassName());

        // A URL on the local test backend, so the decoded text is a page the scanner can open.
        String page = "http://127.0.0.1:" + BackendServer.PORT + "/web_app/welcome";
        ScanningActivity scanner = Robolectric.buildActivity(ScanningActivity.class, started).setup().get();
        assertEquals("Scan a Code", scanner.getTitle().toString());
        showToCamera(scanner, page);
        Intent web = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
        assertTrue(scanner.isFinishing());

        // A second scanner built from the same intent covers the other case: plain text becomes a
        // dialog's message and opens no page.
        ScanningActivity second = Robolectric.buildActivity(ScanningActivity.class, started).setup().get();
        showToCamera(second, "Locker 17");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Locker 17", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
