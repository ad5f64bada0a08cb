package app.list;

/**
 * A row that can be found by search text.
 */
public interface SearchableItem {
    /**
     * True when the row should show for the query.
     */
    boolean matchesSearch(String query);
}
