/*
 * Follows a shared file from the share sheet into a category. The manifest must route PDF shares,
 * but not plain text, to the handler. The handler starts a category picker for a result, and the
 * picker's result is fed back to the handler. The handler then shows a web view whose post body
 * carries the file as URL-encoded JSON with base64 data. A second test presets a target the user
 * can't share into and expects a placeholder instead. The TemporaryFolder rule supplies real files
 * whose Uris the handler reads.
 */
package com.fenvaza.mallcomm.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.WeakObjectRegistry;
import com.mallcommapp.petersoncos.R;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.fragments.PlaceholderFragment;
import app.fragments.WebViewFragment;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class QuickShareHandlerActivityTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSharedFileReachesTheChosenCategory() throws Exception {
        AppTestSupport.login("alice@example.com", "Passw0rd!");
        // The decoded attachment is compared with this exact text at the end, so the bytes written
        // here are what must come back.
        File pdf = folder.newFile("report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 leak in unit 4".getBytes(StandardCharsets.UTF_8));
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf));
        // The share sheet offers the app files that it posts, and no plain text.
        android.content.pm.PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // resolveActivity goes by the manifest's intent filters, so this fails if the handler
        // stops declaring the PDF type.
        assertEquals(QuickShareHandlerActivity.class.getName(), packages.resolveActivity(share, 0).activityInfo.name);
        assertTrue(packages.queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("text/plain"), 0).isEmpty());

        QuickShareHandlerActivity handler = Robolectric.buildActivity(QuickShareHandlerActivity.class, share).setup().get();
        // The returned record keeps the picker intent, which is needed both to build the picker
        // and later to route its result back.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(handler).getNextStartedActivityForResult();
        assertEquals(QuickShareCategorySelectionActivity.class.getName(), pick.intent.getComponent().getClassName());
        QuickShareCategorySelectionActivity selection = Robolectric.buildActivity(QuickShareCategorySelectionActivity.class, pick.intent)
                .setup().get();
        // Robolectric doesn't link the two activities by itself, so the picker is told which
        // activity called it.
        Shadows.shadowOf(selection).setCallingActivity(handler.getComponentName());
        RecyclerView grid = selection.findViewById(R.id.recyclerView);
        android.view.View empty = selection.findViewById(R.id.empty_view);
        // Waits for either outcome of the category load; the next line then needs exactly one
        // category in the grid.
        AppTestSupport.waitUntil(() -> grid.getAdapter() != null || empty.getVisibility() == android.view.View.VISIBLE);
        assertEquals(1, grid.getAdapter().getItemCount());
        // The RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these two calls; 1080 by 1920 is just a screen-sized
        // box.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        AppTestSupport.click(grid.getChildAt(0));
        assertTrue(selection.isFinishing());
        // Hands the picker's result code and data to the handler, the way onActivityResult would
        // receive them.
        Shadows.shadowOf(handler).receiveResult(pick.intent, Shadows.shadowOf(selection).getResultCode(), Shadows.shadowOf(selection).getResultIntent());

        AppTestSupport.waitUntil(() -> handler.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        Fragment shown = handler.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof WebViewFragment);
        // Category 7 is the one the grid's single row stands for.
        assertEquals(7, shown.getArguments().getInt("categoryid"));
        // The bundle holds a key into WeakObjectRegistry rather than the body itself; the registry
        // returns the string.
        String body = (String) WeakObjectRegistry.getInstance().getFromBundle(shown.getArguments(), "postData");
        // The body has the form attachments=<URL-encoded JSON array>. Cutting off the prefix and
        // URL-decoding gives an array whose first object describes the file.
        JSONObject file = new JSONArray(URLDecoder.decode(body.substring("attachments=".length()), "UTF-8")).getJSONObject(0);
        assertEquals("report.pdf", file.getString("name"));
        String data = file.getString("data");
        // data is a data URL, so everything after the first comma is the base64 payload; the MIME
        // decoder also tolerates line breaks inside it.
        assertEquals("%PDF-1.4 leak in unit 4", new String(Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1)), StandardCharsets.UTF_8));
    }

    @Test
    public void aTargetNoLongerSharedIntoShowsNoPermission() throws Exception {
        AppTestSupport.login("alice@example.com", "Passw0rd!");
        // The quick_share_target extra skips the picker. Category 9 is one the signed-in user
        // can't share into, so the handler shows a placeholder fragment.
        JSONObject staleTarget = new JSONObject().put("categoryId", 9).put("categoryName", "Staff Notices");
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(folder.newFile("notice.pdf")))
                .putExtra("quick_share_target", staleTarget.toString());

        QuickShareHandlerActivity handler = Robolectric.buildActivity(QuickShareHandlerActivity.class, share).setup().get();
        AppTestSupport.waitUntil(() -> handler.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        assertTrue(handler.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PlaceholderFragment);
    }
}
