package app.feed;

import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ThemeHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.hours.OpeningTime;
import app.list.ListItem;
import app.model.Category;
import app.model.StoreListing;

/**
 * Listing entry for a store; the info HTML is built once, when the item is constructed.
 */
public class StoreItem extends ListingItem {
    public final MutableLiveData<String> infoHtml = new MutableLiveData<>();
    public StoreListing store;

    public StoreItem(int feedId, Category category, StoreListing store) {
        super(feedId, category, store);
        this.store = store;
        this.infoHtml.o(buildInfoHtml());
    }

    /**
     * Builds, in order, the opening times, the address block and the description; each block is
     * skipped when its list is empty.
     */
    private String buildInfoHtml() {
        StringBuilder builder = new StringBuilder();
        if (store.details.openingTimes.size() > 0) {
            builder.append("<p>");
            // A resource flag decides whether the opening times get a title.
            if (MallcommApplication.getBoolean(R.bool.store_details_opening_times_title)) {
                builder.append("<div style=\"margin-bottom:6px;\"><x-title>");
                builder.append(MallcommApplication.getString(R.string.opening_closing_times));
                builder.append("</x-title></div>");
            }
            if (store.details.openingTimes.size() > 0) {
                boolean useTable = MallcommApplication.getBoolean(R.bool.store_details_opening_times_use_table);
                if (useTable) {
                    builder.append("<table style=\"min-width:60%; max-width:100%; white-space:nowrap;\">");
                }
                int normalColour = MallcommApplication.getColor(R.color.dayOfWeekNormalColour);
                for (OpeningTime openingTime : store.details.openingTimes) {
                    // Today's row always uses the today colour; the highlight flag comes from the
                    // theme.
                    if (openingTime.isToday()) {
                        builder.append(openingTime.toColouredHtml(useTable, ThemeHelper.highlightsToday(),
                                MallcommApplication.getColor(R.color.dayOfWeekTodayColour)));
                        continue;
                    }
                    // A fully transparent normal colour means plain rows without colour markup.
                    if (Color.alpha(normalColour) == 0) {
                        builder.append(openingTime.toPlainHtml(useTable));
                        continue;
                    }
                    builder.append(openingTime.toColouredHtml(useTable, false, normalColour));
                }
                if (useTable) {
                    builder.append("</table>");
                }
            }
            builder.append("</p>");
        }
        // The address is shown only when there are lines and the resource flag allows it.
        if (store.details.addressLines.size() > 0 && MallcommApplication.getBoolean(R.bool.store_details_address)) {
            builder.append("<p>");
            for (String line : store.details.addressLines) {
                builder.append(line);
                builder.append("<br>");
            }
            builder.append("</p>");
        }
        // The description is appended last, after the opening times and address.
        return builder.append(store.details.description).toString();
    }

    /**
     * Five entries give three rows: two pairs and one single entry.
     */
    public List<ListItem> getEntryItems() {
        int size = this.store.details.entries.size();
        if (size > 0) {
            List<ListItem> list = new ArrayList<>();
            // entries are shown two per row; an odd last one gets a row of its own
            for (int i = 0; i < size; i += 2) {
                int next = i + 1;
                if (next < size) {
                    list.add(new EntryPairItem(this.store, this.store.details.entries.get(i), this.store.details.entries.get(next)));
                } else {
                    list.add(new EntryItem(this.store, this.store.details.entries.get(i)));
                }
            }
            return list;
        }
        // With no entries the result is an immutable empty list.
        return Collections.emptyList();
    }

    public MutableLiveData<String> getInfoHtml() {
        return infoHtml;
    }
}
