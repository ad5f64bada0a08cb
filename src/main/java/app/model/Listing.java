package app.model;

import app.util.Valued;

/**
 * An entry of a listing feed: it has an id, a view type, and can be matched by tag and text.
 */
public interface Listing extends Valued {
    /**
     * Picks the row layout; entries with equal view types share views.
     */
    int getViewType();

    boolean matchesTag(String tag);

    boolean matchesSearch(String query);
}
