/*
 * Wraps one content item as a feed row, exposing its title, subtitle, flags, file and HTML body to
 * the views. The base feed item gets two suppliers that look up the favourite and read records for
 * this item in this feed, creating a favourite record if none is stored. The subtitle lives in
 * live data and is rebuilt whenever the show-date flag changes, so views bound to it follow that
 * flag. Opening or downloading the item goes through the document download task and first records
 * the open and marks it read. Search matching checks title, subtitle, tags and then content.
 */
package app.feed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Category;
import app.model.ContentItem;

import app.actions.PostActionHandler;

import app.resources.AnalyticsTracker;

import app.links.LinkText;

import app.style.FavouriteStarStyle;

import app.tasks.DocumentDownloadTask;

import java.io.File;

public class ItemModel extends FeedItem {
    public final androidx.lifecycle.MutableLiveData<String> subtitle = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Boolean> showDate = new androidx.lifecycle.MutableLiveData<>();
    public final ContentItem item;

    public ItemModel(int feedId, Category category, ContentItem item) {
        super(feedId, category, () -> loadFavourite(feedId, item), () -> loadRead(feedId, item));
        this.item = item;
        // Live data setValue only works on the main thread, so these models must be constructed
        // there; the first subtitle is built from the category flag directly.
        showDate.setValue(category.showItemAge);
        subtitle.setValue(buildSubtitle(category.showItemAge));
        // Registered after both initial values are set; live data calls the observer once with the
        // current flag on registration, then on each change, rebuilding the subtitle each time.
        showDate.observeForever(this::updateSubtitle);
    }

    private static DBRead loadRead(int feedId, ContentItem item) {
        return DBRead.fromItem(feedId, item);
    }

    public static boolean hasTag(ContentItem item, String tag) {
        // A null tag matches every item; otherwise the match is whole-tag and ignores case, so
        // "news" matches "NEWS" but not "newsletter".
        if (tag == null) return true;
        for (String entry2 : item.tags) {
            if (tag.equalsIgnoreCase(entry2)) {
                return true;
            }
        }
        return false;
    }

    private static DBFavourite loadFavourite(int categoryId, ContentItem item) {
        DBFavourite favourite = DBFavourite.find(categoryId, item);
        // With no stored record a fresh one is built for the same category and item, so the caller
        // never gets null.
        if (favourite == null) {
            favourite = new DBFavourite(categoryId, item);
        }
        return favourite;
    }

    private void updateSubtitle(Boolean showDate) {
        subtitle.setValue(buildSubtitle(showDate));
    }

    public CharSequence getTitle() {
        return item.getDisplayTitle();
    }

    public CharSequence getDisplayTitle() {
        if (isPinned()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Two spaces are appended and the span replaces the last one with the pin icon,
            // leaving one space between title and icon.
            builder.append(item.getDisplayTitle()).append("  ");
            Drawable drawable = MallcommApplication.getInstance().getResources().getDrawable(R.drawable.pinned_icon);
            // Adding 0.5 before the int cast rounds the icon size to the nearest whole pixel.
            int iconSize = (int) (BitmapUtils.dpToPixels(14, MallcommApplication.getInstance()) + 0.5f);
            drawable.setBounds(0, 0, iconSize, iconSize);
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                    builder.length() - 1, builder.length(), 0);
            return builder;
        }
        return getTitle();
    }

    public String getDescription() {
        return item.getSubtitle();
    }

    private String buildSubtitle(Boolean showDate) {
        String subtitle = item.subtitle;
        // A null flag counts as false, so no date is shown.
        String dateText = showDate != null && showDate ? formatDate() : null;
        StringBuilder builder = new StringBuilder();
        if (dateText != null && !dateText.contentEquals("")) {
            builder.append(dateText);
        }
        // The separator goes in only when both parts are non-empty: date D and subtitle S give "D
        // - S", either alone gives just that part, and neither gives an empty string.
        if (dateText != null && !dateText.contentEquals("") &&
                subtitle != null && !subtitle.contentEquals("")) {
            builder.append(" - ");
        }
        if (subtitle != null && !subtitle.contentEquals("")) {
            builder.append(subtitle);
        }
        return builder.toString();
    }

    private String formatDate() {
        return CentreHelper.timeAgo(getTimestampSeconds());
    }

    // Publish time, else start time, else the later of created and modified.
    private long getTimestampSeconds() {
        long millis = item.getPublishMillis();
        // Zero or negative values mean unset and fall through to the next source.
        if (millis <= 0) {
            millis = item.getStartMillis();
            long created = item.getCreatedMillis();
            long modified = item.getModifiedMillis();
            if (millis <= 0) {
                if (created > modified) {
                    millis = created;
                } else {
                    millis = modified;
                }
            }
        }
        // Example: publish 0, start 0, created 5000 ms and modified 9000 ms pick 9000 ms, returned
        // as 9 seconds.
        return millis / 1000L;
    }

    public ImageView.ScaleType getScaleType() {
        // The fit-full flag crops the image to fill the view; otherwise the whole image is fitted
        // inside it.
        if (MallcommApplication.getBooleanResource(R.bool.item_image_fit_full))
            return ImageView.ScaleType.CENTER_CROP;
        return ImageView.ScaleType.FIT_CENTER;
    }

    public void openItem() {
        MainActivity mainActivity = MainActivity.getInstance();
        // Nothing happens, not even tracking or marking read, when there is no main activity or
        // the item's file fails validation.
        if (mainActivity != null && DocumentDownloadTask.validateFile(item)) {
            markOpened();
            DocumentDownloadTask.openItem(mainActivity, item);
        }
    }

    public void markOpened() {
        AnalyticsTracker.trackOpen(item);
        readState.setValue(Boolean.TRUE);
    }

    @Override
    public boolean matches(String query) {
        // A null query matches everything; the checks below stop at the first hit.
        if (query == null) {
            return true;
        }
        if (LinkText.containsIgnoreCase(item.title, query)) {
            return true;
        }
        if (LinkText.containsIgnoreCase(item.subtitle, query)) {
            return true;
        }
        // The tag check is a whole-tag case-insensitive match, unlike the substring checks around
        // it.
        if (accepts(query)) {
            return true;
        }
        if (LinkText.containsIgnoreCase(item.content, query)) {
            return true;
        }
        return false;
    }

    public boolean hasDate() {
        // True only when the date is switched on and the time-ago text is non-empty.
        return getDateText().length() > 0;
    }

    public String getDateText() {
        Boolean value = showDate.getValue();
        return value != null && value ? formatDate() : "";
    }

    public boolean hasLocalFile() {
        return DocumentDownloadTask.isDocumentUrl(item.getFile());
    }

    public boolean isFileLoaded() {
        return DocumentDownloadTask.isImageUrl(item.getFile());
    }

    public boolean hasSubtitle() {
        return item.hasSubtitle();
    }

    public boolean isExclusive() {
        // Flags are stored as ints; only the value 1 counts as set.
        return item.exclusive == 1;
    }

    public boolean isImportant() {
        return item.important == 1;
    }

    public boolean isPinned() {
        return item.pinned == 1;
    }

    public void postEvent() {
        // Posts the action to the default event bus, where any subscriber for this handler type
        // receives it with the model.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PostActionHandler(this));
    }

    @Override
    public int value() {
        return item.value();
    }

    @Override
    public boolean accepts(String tag) {
        return hasTag(item, tag);
    }

    @Override
    public FavouriteStarStyle createRow() {
        return FavouriteStarStyle.forItem(target, item);
    }

    public void download(DocumentDownloadTask.DownloadCallback callback) {
        MainActivity mainActivity = MainActivity.getInstance();
        // Same gate and side effects as openItem; the callback is handed on to the download task.
        if (mainActivity != null && DocumentDownloadTask.validateFile(item)) {
            markOpened();
            DocumentDownloadTask.openItemWithCallback(mainActivity, item, callback);
        }
    }

    public File getFile() {
        String file = item.getFile();
        // Returns null when the item has no file; otherwise the cache location, whose existence
        // callers must check, as the PDF binding does.
        if (file != null) {
            return DocumentDownloadTask.getCacheFile(MallcommApplication.getInstance(), file);
        }
        return null;
    }

    public String getBody() {
        return item.content;
    }

    public String getExclusiveLabel() {
        // Non-exclusive items get an empty label.
        if (isExclusive()) {
            return item.streamType.getExclusiveLabel();
        }
        return "";
    }

    public String getHtml() {
        String style;
        // These two app types omit the white background; every type removes body padding and
        // margin.
        if (AppTypeHelper.isAppType32() || AppTypeHelper.isAppType52()) {
            style = "<html><head><style>" +
                    "html,body{padding:0;margin:0;}" +
                    "</style></head><body>";
        } else {
            style = "<html><head><style>" +
                    "html,body{padding:0;margin:0;background-color:#fff;}" +
                    "</style></head><body>";
        }
        return style + getBody() + "</body></html>";
    }
}
