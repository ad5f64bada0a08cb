/*
 * Holds the content shown when a list is empty: the header row it sits under, two texts, an icon
 * resource and a list of Valued entries for the buttons. It takes its model from the header, so
 * the header and this row share one context.
 */
package app.awards.ui;

import android.view.View;

import java.util.List;

import app.util.Valued;

/**
 * Empty list state: the screen header, an icon, a title, a message and action buttons.
 */
public class EmptyStateItem extends BaseListItem {
    private final HeaderItem header;
    private final String title;
    private final String subtitle;
    private final int iconRes;
    private final List<Valued> items;

    public EmptyStateItem(HeaderItem header, String title, String subtitle, int iconRes, List<Valued> items) {
        // The header must be non-null, because this row's model is read from it.
        super(header.getModel());
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.items = items;
    }

    @Override
    public int value() {
        // The title must be non-null here. Equal titles give equal values.
        return title.hashCode();
    }

    public HeaderItem getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public List<Valued> getItems() {
        return items;
    }

    /**
     * Clicks do nothing.
     */
    public void onClick(View view) {
    }
}
