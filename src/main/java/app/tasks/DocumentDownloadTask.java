/*
 * Downloads a document for a content item or URL on a background thread, caches it under the app's
 * cache directory and then opens or shares it. A static helper or a constructor builds the task,
 * and withCallback can attach a DownloadCallback. Execution then runs three steps in order:
 * onPreExecute shows a progress dialog, doInBackground purges old files, resolves the name and
 * downloads, and onPostExecute hands the file on. A Document record, looked up by category and
 * stream id, holds each cached file's relative path and source and decides when the file must be
 * fetched again. Static helpers classify URLs and file names, and locate or clear cached files.
 */
package app.tasks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.DataBaseWithORM.Document;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.RegionHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.WebViewActivity;

import app.model.ContentItem;

import app.resources.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import app.ssl.TrustedSslProvider;

import org.json.JSONObject;

public class DocumentDownloadTask extends AsyncTask<Void, Void, File> {
    BaseActivity activity;
    String displayName;
    /**
     * streamId and categoryId stay 0 unless set; doInBackground refuses to run when neither is
     * positive.
     */
    int streamId = 0;
    String documentUrl;
    /**
     * Chooses between sharing and viewing, but only for PDFs; other files are opened the same way
     * for both actions.
     */
    DocumentAction action;
    int categoryId = 0;
    /**
     * When set, results go to the callback instead of starting activities or showing toasts, and
     * its enabled flag decides whether onPreExecute shows the progress dialog.
     */
    DownloadCallback callback = null;

    public enum DocumentAction {
        ShareDocument, OpenDocument
    }

    /**
     * Each helper runs on the shared thread pool rather than AsyncTask's default serial executor,
     * so several downloads can proceed at once.
     */
    public static void openItem(BaseActivity activity, ContentItem content) {
        new DocumentDownloadTask(activity, content, DocumentAction.OpenDocument).executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    public static void openItemWithCallback(BaseActivity activity, ContentItem content, DownloadCallback callback) {
        new DocumentDownloadTask(activity, content, DocumentAction.OpenDocument).withCallback(callback).executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    public static void openUrl(BaseActivity activity, String url, int categoryId) {
        new DocumentDownloadTask(activity, url, categoryId, DocumentAction.OpenDocument).executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    public static void openUrlWithCallback(BaseActivity activity, String url, int categoryId, DownloadCallback callback) {
        new DocumentDownloadTask(activity, url, categoryId, DocumentAction.OpenDocument).withCallback(callback).executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    public static void shareUrl(BaseActivity activity, String url, int categoryId) {
        new DocumentDownloadTask(activity, url, categoryId, DocumentAction.ShareDocument).executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * A URL-only task has no stream id, so categoryId must be positive for the download to run.
     */
    public DocumentDownloadTask(BaseActivity activity, String url, int categoryId, DocumentAction action) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.documentUrl = url;
        this.action = action;
    }

    /**
     * The item's id goes into streamId, which together with categoryId is the lookup key for the
     * cached Document.
     */
    public DocumentDownloadTask(BaseActivity activity, ContentItem item, DocumentAction action) {
        this.displayName = item.getDisplayTitle();
        this.activity = activity;
        this.streamId = item.value();
        this.categoryId = item.getCategoryId();
        this.documentUrl = item.getFile();
        this.action = action;
    }

    private static String GetFilename(String url) {
        try {
            Logger.log("GetMyFileTask.GetFilename", url);
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf('?'));
                Logger.log("GetMyFileTask.GetFilename", url);
            }
            return url.substring(url.lastIndexOf('/') + 1);

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log("GetMyFileTask.GetFilename", "Error");
        }
        return null;
    }

    /**
     * Returns false for a null or empty URL and, when a context is given, shows a centred long
     * toast saying there is no file; toast errors are only printed so validation still returns.
     */
    public static boolean validateUrl(Context context, String url) {
        if (url == null || url.length() == 0) {
            if(context != null) {
                try {
                    Toast t = Toast.makeText(context, context.getString(R.string.no_file_to_download), Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the application instance as context, so the toast can appear without an activity;
     * checks the item's file field directly.
     */
    public static boolean validateFile(ContentItem item) {
        Context appContext = MallcommApplication.getInstance();
        return validateUrl(appContext, item.file);
    }


    /**
     * Deletes each entry directly inside the documents cache directory. File.delete removes only
     * files and empty directories, so a subdirectory that still holds files stays; Document
     * records are left as they are.
     */
    public static void clearCache() {
        Context context = MallcommApplication.getInstance();
        File dir = new File(context.getCacheDir(), "documents");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Streams the URL's body into file in 1 KB chunks over a connection opened by the SSL provider
     * singleton. Open and read errors propagate to the caller, while close errors are only
     * printed. Each stream is closed in its own try, so a failing input close still closes the
     * output.
     */
    private void downloadTo(String url, File file) throws IOException {
        Logger.log("GetMyFileTask", "downloading: " + url);
        InputStream input = null;
        FileOutputStream output = null;

        try {
            URL u = new URL(url);
            TrustedSslProvider trustedSslProvider = TrustedSslProvider.getInstance();
            URLConnection connection = trustedSslProvider.openConnection(u);
            input = connection.getInputStream();
            output = new FileOutputStream(file);

            byte data[] = new byte[1024];
            int count;

            // read returns -1 at end of stream, which ends the loop.
            while ((count = input.read(data)) > 0) {
                output.write(data, 0, count);
            }
            output.flush();
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Resolves a relative path under <cache>/documents and rejects any whose canonical form leaves
     * that directory: "gb/42/a.pdf" passes, while "../x" resolves to <cache>/x and throws
     * IllegalArgumentException. The trailing separator stops a sibling such as "documents2" from
     * passing the prefix test. Parent directories are created before returning, so the caller can
     * write the file at once.
     */
    public static File getCacheFile(Context context, String url) {
        File cache = new File(context.getCacheDir(), "documents");
        File retValue = new File(cache, url);
        try {
            String cachePath = cache.getCanonicalPath() + File.separator;
            if (!retValue.getCanonicalPath().startsWith(cachePath)) {
                throw new IllegalArgumentException("Invalid document path: " + url);
            }
        } catch (IOException ex) {
            throw new IllegalArgumentException("Invalid document path: " + url, ex);
        }
        retValue.getParentFile().mkdirs();
        Logger.log("GetMyFileTask", "getFile() " + retValue.toString());
        return retValue;
    }

    /**
     * Uses the activity as context; throws IllegalArgumentException for a path outside the cache.
     */
    private File getLocalFile(String localFile) {
        return getCacheFile(activity, localFile);
    }

    // Only pdf, png, jpg and jpeg files are downloaded.
    public static boolean isDownloadableDocument(String filename) {
        boolean retValue = false;
        if (filename != null) {
            // Lowercasing first makes the extension test case-insensitive, so "A.PDF" passes.
            filename = filename.toLowerCase();
            if (filename.endsWith(".pdf") || filename.endsWith(".png")|| filename.endsWith(".jpg") || filename.endsWith(".jpeg")) {
                retValue = true;
            }
        }
        return retValue;
    }

    /**
     * True for a "/media?" URL whose mt parameter names png, jpg or jpeg, or for any URL ending in
     * one of those extensions. The "/media?" test uses the original case and the rest the
     * lowercased copy, so ".../media?id=5&mt=PNG" and "photo.JPG" both match.
     */
    public static boolean isImageUrl(String content) {
        boolean retValue = false;
        if (content != null && content.length() > 0) {
            String test = content.toLowerCase();
            retValue = ((content.contains("/media?") && (test.contains("mt=png") || test.contains("mt=jpg") || test.contains("mt=jpeg")))
                    || test.endsWith(".png") || test.endsWith(".jpg") || test.endsWith(".jpeg"));
        }
        return retValue;
    }

    /**
     * Matches only "/media?" URLs with an mt value of pdf, png, jpg or jpeg; plain file links
     * return false.
     */
    public static boolean isMediaPdfOrImageUrl(String content) {
        boolean retValue = false;
        if (content != null && content.length() > 0) {
            String test = content.toLowerCase();
            retValue = (content.contains("/media?") && (test.contains("mt=pdf") || test.contains("mt=png") || test.contains("mt=jpg") || test.contains("mt=jpeg")));
        }
        return retValue;
    }

    public static boolean isPdfUrl(String content) {
        boolean retValue = false;
        if (content != null && content.length() > 0) {
            String test = content.toLowerCase();
            retValue = (content.contains("/media?") && (content.contains("mt=pdf")));
            if (!retValue && test.contains(".pdf") && !test.contains("pdfviewer")) {
                retValue = true;
            }
        }
        return retValue;
    }

    /**
     * Union of the two tests above, so media images, media PDFs and direct PDF links count, but a
     * direct image link such as "a.png" does not.
     */
    public static boolean isDocumentUrl(String content) {
        return isMediaPdfOrImageUrl(content) || isPdfUrl(content);
    }

    /**
     * Returns the cached file, or null when cancelled, when no id is set, when the name can't be
     * resolved or isn't a downloadable type, or on an unexpected error. isCancelled is checked
     * between stages because cancel(false) from the progress dialog never interrupts the thread.
     */
    @Override
    protected File doInBackground(Void... params) {
        Logger.log("GetMyFileTask", "start");
        if (isCancelled()) {
            return null;
        }
        if (categoryId <= 0 && streamId <= 0) {
            MallcommApplication.reportError(new Exception("GetMyFileTask called with no category or stream id"));
            return null;
        }


        String fullUrl = documentUrl;
        File retValue = null;

        // Before the lookup, each document flagged for deletion loses its cached file, its
        // per-document directory once empty, and its record; a failure is reported and the loop
        // moves on.
        List<Document> d = Document.getDocumentsToDelete();
        if (d != null) {
            for (Document dd : d) {
                try {
                    File localFile = getLocalFile(dd.getLocalPath());
                    boolean del = localFile.delete();
                    Logger.log("GetMyFileTask", del + " deleting " + localFile.toString());
                    File parent = localFile.getParentFile();
                    // The parent is the directory named after the document id, so it is removed
                    // only when no other file remains in it.
                    if (parent.list().length == 0) {
                        boolean del1 = parent.delete();
                        Logger.log("GetMyFileTask", del1 + " deleting " + parent.toString());
                    }
                    dd.delete();
                } catch (Exception ex) {
                    MallcommApplication.reportError(ex);
                }
            }
        }

        if (isCancelled()) {
            return null;
        }
        // Null when this category and stream have not been cached before.
        Document doc = Document.find(categoryId, streamId);

        if (isCancelled()) {
            return null;
        }

        String filename = null;

        // The '?' in "/media?" guarantees a query string, so the JSON flag is appended with '&'.
        // The reply's results give the real file name and download URL. If "results" is missing,
        // filename stays null and the task returns null; if the request fails, the cached record's
        // name is used.
        if (documentUrl.contains("/media?")) {
            fullUrl += "&display=json";
            try {
                JSONObject msg = JsonHttpHelper.getJson(fullUrl);
                if (msg.has("results")) {
                    msg = msg.getJSONObject("results");
                    filename = msg.getString("filename");
                    fullUrl = msg.getString("url");
                }
            } catch (Exception e) {
                if (doc != null) {
                    filename = doc.getFilename();
                }
            }
        }
        else {
            // A non-media URL takes its name from the last path segment.
            filename = GetFilename(documentUrl);
        }

        if (isCancelled()) {
            return null;
        }

        try {
            // Any other name falls through to return null.
            if (filename != null && isDownloadableDocument(filename)) {
                boolean needsUpdate = false;

                if (doc != null) {
                    needsUpdate = doc.needsUpdate(filename, fullUrl);
                } else {
                    needsUpdate = true;
                    // The new record is saved first so it has an id, which becomes part of its
                    // folder: country "GB", id 42 and "report.pdf" give "gb/42/report.pdf".
                    doc = new Document(filename, fullUrl, categoryId, streamId);
                    doc.save();

                    String localDir = RegionHelper.getInstance().getCountryCode().toString().toLowerCase()
                            + File.separatorChar + doc.getId();

                    doc.setLocalPath(localDir + File.separatorChar + filename);
                }

                retValue = getLocalFile(doc.getLocalPath());

                Logger.log("GetMyFileTask", "file: " + retValue.toString());

                // A missing file has length 0, so it is always fetched; an existing file under
                // 3000 bytes is also fetched again even when the record is current.
                if (needsUpdate || retValue.length() < 3000) {
                    // The download goes to a part file that replaces the cached copy only when
                    // complete, so a failure leaves the earlier copy, if any, as it was.
                    File part = new File(retValue.getPath() + ".part");
                    try {
                        // The original documentUrl is downloaded, not the resolved fullUrl, while
                        // the Document records fullUrl as its source. A download failure is only
                        // printed.
                        downloadTo(documentUrl, part);
                        if (!part.renameTo(retValue)) {
                            throw new IOException("Could not store " + retValue);
                        }
                        doc.setSource(filename, fullUrl);
                        doc.markDownloaded();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        part.delete();
                    }
                }
                // The file is returned even if the download failed; onPostExecute then checks that
                // it exists, so an earlier copy is still opened.
                doc.markAccessed();
                doc.save();
                return retValue;
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
        return null;
    }

    /**
     * Shows the progress dialog unless a callback is attached with enabled false; cancelling the
     * dialog asks the task to stop without interrupting it.
     */
    @Override
    protected void onPreExecute() {
        if (callback == null || callback.enabled) {
            activity.showProgress(activity.getString(R.string.downloading), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DocumentDownloadTask.this.cancel(false);
                }
            });
        }
    }

    /**
     * Hides the progress first so it goes on every path. The PDF test is case-sensitive on the
     * cached name, so "A.PDF" is treated as a non-PDF and opened by path.
     */
    @Override
    protected void onPostExecute(File file) {
        Logger.log("GetMyFileTask", "onPostExecute");

        activity.hideProgress();
        if (isCancelled()) {
            return;
        }

        if (file != null && file.exists()) {
            Logger.log("GetMyFileTask", "File: "  + file.toString());
            if (file.getName().endsWith(".pdf")) {
                try {
                    // The file is passed on as a FileProvider content URI because the cache
                    // directory is private; the read-permission flag lets the receiving app open
                    // it.
                    Uri contentUri = FileProvider.getUriForFile(activity,
                            "com.mallcommapp.petersoncos.provider",
                            file);

                    Logger.log("GetMyFileTask4", Uri.fromFile(file).getPath());

                    if (callback != null) {
                        callback.onOpenUri(contentUri, "application/pdf");
                    }
                    else if (action == DocumentAction.ShareDocument) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        intent.setType("text/plain");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(intent, "Share"));
                    } else if (action == DocumentAction.OpenDocument) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(contentUri, "application/pdf");

                        // setFlags replaces all flags, so the read grant must be added after it or
                        // it would be wiped.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        }
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);
                    }
                } catch (android.content.ActivityNotFoundException ex) {
                    Logger.log("GetMyFileTask4", "activity not found");
                    Toast.makeText(activity, activity.getString(R.string.unable_to_open_pdf), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (callback != null) {
                    callback.onOpenPath("file://" + file.toString());
                }
                else {
                    Logger.log("GetMyFileTask", "empty callback");
                    openWebView("file://" + file.toString());
                }
            }
        } else {
            // A null or missing file reaches the callback as a null path; without a callback a
            // centred failure toast appears.
            if(callback != null){
                callback.onOpenPath(null);
            }
            else {
                Toast t = Toast.makeText(activity, activity.getString(R.string.failed_to_download), Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        }
    }

    public void openWebView(String url) {
        Logger.log("GetMyFileTask", "openWebView: " + url);
        WebViewActivity.startWithUrl(this.activity, url);
    }

    public abstract static class DownloadCallback {

        boolean enabled;
        public DownloadCallback(boolean enabled) {
            this.enabled = enabled;
        }

        public abstract void onOpenUri(Uri uri, String type);

        public abstract void onOpenPath(String path);
    }

    /**
     * Must be called before execution, since onPreExecute reads the callback; returns this for
     * chaining.
     */
    public DocumentDownloadTask withCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;

    }
}
