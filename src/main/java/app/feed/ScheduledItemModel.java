/*
 * Extends the item model with builders for the extra rows shown around an item: action buttons,
 * related items and yes/no confirmation notes, plus a time-window label and image binding. Action
 * buttons come from the item's configured action items and are split between a top and a bottom
 * list by app type and the QR-at-top flag. Subclasses switch off button and note rows by
 * overriding showsChildren and showsNotes, which the button and note builders check first. Every
 * builder returns an empty list rather than null when it has nothing to show.
 */
package app.feed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.MallcommApplication;

import app.invite.MenuItem2;
import app.model.Category;
import app.model.ContentItem;
import app.model.StreamType;
import app.style.LabeledCode;
import app.util.Valued;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScheduledItemModel extends ItemModel {
    public ScheduledItemModel(int feedId, Category category, ContentItem item) {
        super(feedId, category, item);
    }

    // Pairs the buttons two per row; an odd last one gets a row of its own.
    public List<Valued> buildItems(List<MenuItem2> menuItems) {
        // Example: five buttons give rows (0,1), (2,3) and a single (4); an empty list, or a model
        // that hides children, gives no rows.
        if (showsChildren() && menuItems.size() > 0) {
            List<Valued> items = new ArrayList<>();
            int i = 0;
            while (i < menuItems.size()) {
                if (i + 1 < menuItems.size()) {
                    items.add(new DualActionItem(item, menuItems.get(i), menuItems.get(i + 1)));
                } else {
                    items.add(new FeedItemActions(item, menuItems.get(i)));
                }
                i += 2;
            }
            return items;
        }
        return Collections.emptyList();
    }

    public List<Valued> buildDefaultItems() {
        return buildItems(item.configs.actionItems);
    }

    private static boolean isNotQr(MenuItem2 menuItem) {
        return menuItem.getType() != MenuItem2.SegueType.segue_qr_code;
    }

    public List<Valued> buildTopItems(StreamType streamType) {
        // Events in app types with actions at the bottom put every button in the bottom list, so
        // the top stays empty.
        if (StreamType.Event == streamType && AppTypeHelper.hasEventActionsAtBottom()) {
            return Collections.emptyList();
        }
        // With QR buttons at the top, QR buttons go to the top and the others to the bottom, so
        // each button appears only once.
        if (MallcommApplication.getBooleanResource(R.bool.qr_code_buttons_at_top)) {
            return buildItems(CollectionUtils.filter2(item.configs.actionItems, ScheduledItemModel::isQr));
        }
        return buildDefaultItems();
    }

    private static boolean isQr(MenuItem2 menuItem) {
        return menuItem.getType() == MenuItem2.SegueType.segue_qr_code;
    }

    public List<Valued> buildBottomItems(StreamType streamType) {
        if (StreamType.Event == streamType && AppTypeHelper.hasEventActionsAtBottom()) {
            // Mirror of the top list: the bottom takes all buttons for such events, the non-QR
            // buttons when QR buttons go on top, and nothing otherwise.
            return buildDefaultItems();
        }
        if (MallcommApplication.getBooleanResource(R.bool.qr_code_buttons_at_top)) {
            return buildItems(CollectionUtils.filter2(item.configs.actionItems, ScheduledItemModel::isNotQr));
        }
        return Collections.emptyList();
    }

    public List<Valued> buildSegueItems(int categoryId, Category category, List<ContentItem> items) {
        if (items != null && items.size() > 0) {
            List<Valued> result = new ArrayList<>();
            // A header row with the stream type's view-more label leads the list; it is added even
            // if no item passes the filter below, so the result can be the header alone.
            result.add(new LabeledCode(0, item.streamType.getViewMoreLabel()));
            for (ContentItem item2 : items) {
                // Only items of the same stream type as this one are listed.
                if (item.streamType == item2.streamType) {
                    result.add(new CroppedThumbnailItem(categoryId, category, item2));
                }
            }
            return result;
        }
        return Collections.emptyList();
    }

    public List<Valued> buildNoteItems() {
        if (showsNotes()) {
            // A button counts only when its label text is non-null and non-empty.
            boolean onFalse = item.buttonNo != null && item.buttonNo.length() > 0;
            boolean onTrue = item.buttonYes != null && item.buttonYes.length() > 0;
            // Both buttons give one yes/no row; a single button gives a one-choice confirmation
            // row; neither gives no rows.
            if (onFalse && onTrue) {
                return Collections.singletonList(new YesNoItem(item));
            } else if (onFalse) {
                return Collections.singletonList(new ConfirmationItem(item, ConfirmationItem.Choice.NO));
            } else if (onTrue) {
                return Collections.singletonList(new ConfirmationItem(item, ConfirmationItem.Choice.YES));
            }
        }
        return Collections.emptyList();
    }

    public String formatTimeWindow(long start, long end) {
        // Times are epoch milliseconds, compared with the clock; zero or negative means unset.
        long now = System.currentTimeMillis();
        String nowText = MallcommApplication.getStringResource(R.string.time_now);
        String format = CentreHelper.getDateFormat();
        if (start > 0 && end > 0) {
            // With both times set: before the start it reads "start date - end date"; once the
            // start has passed it reads "now text - end date".
            if (now >= start) {
                return nowText + " - " + formatRange(end, format, null);
            }
            return formatRange(start, format, null) + " - " + formatRange(end, format, null);
        } else if (start > 0) {
            if (now >= start) {
                return nowText;
            }
            return CentreHelper.formatDate(start, format);
        } else if (end > 0) {
            // With only an end, a past end reads "* - end date" and a future one "now text - end
            // date"; with neither time set, only the now text is returned.
            if (now > end) {
                return "* - " + formatRange(end, format, null);
            }
            return nowText + " - " + formatRange(end, format, null);
        }
        return nowText;
    }

    private String formatRange(long millis, String format, String separator) {
        // A null separator gives the date alone; otherwise the hour and minute follow the
        // separator.
        if (separator != null) {
            return CentreHelper.formatDate(millis, format) + separator + CentreHelper.formatTimeHourMinute(millis);
        }
        return CentreHelper.formatDate(millis, format);
    }

    private static void setHeight(View view, int height) {
        // Reuses the view's existing layout params, which must already be set, and reassigns them
        // so the new height takes effect.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public boolean showsChildren() {
        return true;
    }

    public boolean showsNotes() {
        return true;
    }

    public static void bindImage(View view, ScheduledItemModel model) {
        if (model == null) return;
        AppCompatImageView imageView = view.findViewById(R.id.image);
        if (imageView != null) {
            FrameLayout parent = view.findViewById(R.id.parent_image);
            // Bounds adjustment is off so the fixed frame height set below, not the image's aspect
            // ratio, decides the size.
            imageView.setAdjustViewBounds(false);
            if (model.getScaleType() != null) {
                imageView.setScaleType(model.getScaleType());
            }
            String url = model.item.getImage();
            if (!url.equals("")) {
                // The frame is three fifths of the screen width tall; a 1080-pixel-wide screen
                // gives 648 pixels.
                int picSize = (int) (Resources.getSystem().getDisplayMetrics().widthPixels / 5.0F * 3.0F);
                if (parent != null) {
                    setHeight(parent, picSize);
                    parent.setVisibility(View.VISIBLE);
                }
                ImageLoader.getInstance().loadPath(url).into(imageView);
            } else if (parent != null) {
                parent.setVisibility(View.GONE);
            }

            // Listeners are set or cleared on every bind, so a view bound earlier to another model
            // never keeps that model's click handler.
            if (model.hasLocalFile()) {
                View.OnClickListener listener = v -> onClickImage(model, v);
                imageView.setOnClickListener(listener);
                if (parent != null) {
                    parent.setOnClickListener(listener);
                }
            } else {
                imageView.setOnClickListener(null);
                if (parent != null) {
                    parent.setOnClickListener(null);
                }
            }
        }
    }

    private static void onClickImage(ScheduledItemModel model, View view) {
        model.openItem();
    }
}
