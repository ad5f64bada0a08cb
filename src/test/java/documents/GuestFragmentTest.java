/*
 * Opens document category 11 from the main screen and follows the whole path. The GuestFragment
 * appears and a download lands a PDF in the cache. A Document record is stored, and a view intent
 * goes out for a content Uri with a read grant. Sharing the same URL then sends a chooser whose
 * stream is that same Uri.
 */
package documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.fenvaza.mallcomm.DataBaseWithORM.Document;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import app.tasks.DocumentDownloadTask;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** A document category: the PDF is downloaded into the cache, recorded, opened in a viewer and can be shared. */
@RunWith(RobolectricTestRunner.class)
public class GuestFragmentTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void documentDownloadsOpensAndShares() throws Exception {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");

        // Opens the category through the app's navigation helper with an empty NavigationTarget;
        // 11 is the backend's document category.
        CentreHelper.openCategoryById(main, null, 11, new NavigationTarget());
        AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), GuestFragment.class) != null);
        Intent[] opened = {null};
        // The view intent is started only after the download completes, so the next started
        // activity is polled for rather than read once.
        AppTestSupport.waitUntil(() -> (opened[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());
        Uri uri = opened[0].getData();
        // The file goes out as a content Uri under the app's provider authority with a read grant,
        // since a viewer in another app can't read the cache directory by path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.mallcommapp.petersoncos.provider", uri.getAuthority());
        assertTrue((opened[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Looks up the record the download stored for category 11, with 0 as the second argument.
        Document doc = Document.find(11, 0);
        assertNotNull(doc);
        assertEquals("centre-guide.pdf", doc.getFilename());
        File file = DocumentDownloadTask.getCacheFile(main, doc.getLocalPath());
        // Checks only the header, read as ISO-8859-1 so that every byte maps to exactly one
        // character.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));

        // Shares the same document URL; the stream must be the same content Uri the viewer got,
        // that is, the cached file.
        DocumentDownloadTask.shareUrl(main, "http://127.0.0.1:" + BackendServer.PORT + "/cms/documents/centre-guide.pdf", 11);
        Intent[] chooser = {null};
        AppTestSupport.waitUntil(() -> (chooser[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The actual send intent is wrapped in the chooser's EXTRA_INTENT.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
