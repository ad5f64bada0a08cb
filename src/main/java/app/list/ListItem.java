package app.list;

import app.util.Valued;

/**
 * A feed row model that reports its view type and can be matched by tag and by search text; its
 * view type is its row id unless it says otherwise.
 */
public interface ListItem extends Valued {
    int getViewType();

    @Override
    default int value() {
        // Unless overridden, a row's value is its view type.
        return getViewType();
    }

    default boolean matchesTag(String tag) {
        // By default no tag matches.
        return false;
    }

    default boolean matchesSearch(String query) {
        // By default a row shows only when there is no search (null query) and hides for any
        // search text.
        return query == null;
    }
}
