/*
 * Feed row model for PDF items: it turns off the action-button and note rows of the scheduled
 * model, and binds a thumbnail that opens the item on tap and loads its preview image from the
 * cached file or, failing that, by downloading it first.
 */
package app.feed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ImageLoader;

import app.model.Category;
import app.model.ContentItem;
import app.tasks.DocumentDownloadTask;

import java.io.File;

public class PdfItemModel extends ScheduledItemModel {
    public PdfItemModel(int feedId, Category category, ContentItem item) {
        super(feedId, category, item);
    }

    @Override
    public boolean showsChildren() {
        return false;
    }

    @Override
    public boolean showsNotes() {
        return false;
    }

    private static void onPdfClick(PdfItemModel model, View view) {
        model.openItem();
    }

    public static void bindPdf(LinearLayout parent, PdfItemModel model) {
        if (model == null) return;
        AppCompatImageView thumbnail = parent.findViewById(R.id.download_pdf_image);
        thumbnail.setOnClickListener(v -> onPdfClick(model, v));
        // Only files whose URL the download task treats as an image get a preview; the current
        // drawable is kept as placeholder before the view is cleared.
        if (model.isFileLoaded()) {
            Drawable placeholder = thumbnail.getDrawable();
            thumbnail.setImageDrawable(null);
            File file = model.getFile();
            if (file != null && file.exists()) {
                ImageLoader.getInstance().loadFile(file).placeholder(placeholder).into(thumbnail);
            } else {
                // Downloading also records the open and marks the item read; only the path
                // callback loads the image, the URI callback does nothing.
                model.download(new DocumentDownloadTask.DownloadCallback(false) {
                    @Override
                    public void onOpenPath(String path) {
                        ImageLoader.getInstance().loadPath(path).placeholder(placeholder).into(thumbnail);
                    }

                    @Override
                    public void onOpenUri(Uri uri, String path) {
                    }
                });
            }
        }
    }
}
