/*
 * Feed item for a store's detail page. At construction it builds one HTML string holding the
 * opening hours, an optional address block and the store description, and publishes it through
 * infoHtml. getEntryItems groups the store's action items into rows of two, with a final single
 * row when the count is odd. Resource flags decide whether the hours get a title, whether they are
 * laid out as a table, and whether the address is shown.
 */
package app.feed;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ThemeHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.invite.OpeningHoursRow;
import app.model.Category;
import app.model.StoreDetails;
import app.util.Valued;

public class StoreItem extends FavouriteItem {
    public final MutableLiveData<String> infoHtml = new MutableLiveData<>();
    public StoreDetails store;

    public StoreItem(int feedId, Category category, StoreDetails store) {
        super(feedId, category, store);
        this.store = store;
        // setValue publishes synchronously, so the item must be constructed on the main thread.
        this.infoHtml.setValue(buildInfoHtml());
    }

    private String buildInfoHtml() {
        StringBuilder builder = new StringBuilder();
        // With no opening times, the whole hours paragraph, title included, is left out.
        if (store.config.openClosingTimes.size() > 0) {
            builder.append("<p>");
            if (MallcommApplication.getBooleanResource(R.bool.store_details_opening_times_title)) {
                builder.append("<div style=\"margin-bottom:6px;\"><x-title>");
                builder.append(MallcommApplication.getStringResource(R.string.opening_closing_times));
                builder.append("</x-title></div>");
            }
            if (store.config.openClosingTimes.size() > 0) {
                boolean useTable = MallcommApplication.getBooleanResource(R.bool.store_details_opening_times_use_table);
                if (useTable) {
                    builder.append("<table style=\"min-width:60%; max-width:100%; white-space:nowrap;\">");
                }
                int normalColour = MallcommApplication.getColorResource(R.color.dayOfWeekNormalColour);
                for (OpeningHoursRow openingTime : store.config.openClosingTimes) {
                    // Today's row uses the dedicated today colour, and ThemeHelper decides whether
                    // it is highlighted.
                    if (openingTime.isToday()) {
                        builder.append(openingTime.toHtmlWithColour(useTable, ThemeHelper.highlightsToday(),
                                MallcommApplication.getColorResource(R.color.dayOfWeekTodayColour)));
                        continue;
                    }
                    // A fully transparent normal colour means other days are rendered without any
                    // colour styling.
                    if (Color.alpha(normalColour) == 0) {
                        builder.append(openingTime.toHtml(useTable));
                        continue;
                    }
                    builder.append(openingTime.toHtmlWithColour(useTable, false, normalColour));
                }
                if (useTable) {
                    builder.append("</table>");
                }
            }
            builder.append("</p>");
        }
        if (store.config.addressLines.size() > 0 && MallcommApplication.getBooleanResource(R.bool.store_details_address)) {
            builder.append("<p>");
            // Each address line is followed by a line break, so three lines produce three <br>
            // tags inside one paragraph.
            for (String line : store.config.addressLines) {
                builder.append(line);
                builder.append("<br>");
            }
            builder.append("</p>");
        }
        // The description is always appended last, even when both blocks above are empty.
        return builder.append(store.config.description).toString();
    }

    public List<Valued> getEntryItems() {
        int size = this.store.config.actionItems.size();
        if (size > 0) {
            List<Valued> list = new ArrayList<>();
            // entries are shown two per row; an odd last one gets a row of its own
            for (int i = 0; i < size; i += 2) {
                int next = i + 1;
                if (next < size) {
                    // For example, 5 actions give rows (0,1), (2,3) and a single row for 4, making
                    // 3 entries in all.
                    list.add(new DualActionItem(this.store, this.store.config.actionItems.get(i), this.store.config.actionItems.get(next)));
                } else {
                    list.add(new FeedItemActions(this.store, this.store.config.actionItems.get(i)));
                }
            }
            return list;
        }
        // No actions returns a shared empty list rather than a new one.
        return Collections.emptyList();
    }

    public MutableLiveData<String> getInfoHtml() {
        return infoHtml;
    }
}
