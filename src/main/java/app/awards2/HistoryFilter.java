package app.awards2;

import app.favourites.FilterGroup;

import app.callbacks.ListItem;

import java.util.List;

import app.awards.ui.HistoryRowItem;

/**
 * Filter group for the history chips. Only items that carry an HistoryRowItem are filtered; the
 * header, the chips and any other rows always pass.
 */
class HistoryFilter extends FilterGroup {
    final AwardsHistoryFragment outer;
    final String userUuid;

    @Override
    public boolean matches(final ListItem item) {
        final HistoryRowItem historyItem = item.payloadAs(HistoryRowItem.class);

        if (historyItem != null) {
            final List<String> keys = selectedValues();

            // Only the first selected value is used, so at most one chip applies at a time. With
            // nothing selected, every item passes.
            if (keys.size() > 0) {
                final String userKey = keys.get(0);

                if (userKey == null) {
                    // Show all
                    return true;
                }
                else if ("given".equals(userKey)) {
                    // "Given" keeps the awards whose giver has the current user's uuid; "Received"
                    // below checks the receiver in the same way.
                    return historyItem.getAward().getGiver().getPerson().getUuid().equals(userUuid);
                }
                else if ("received".equals(userKey)) {
                    return historyItem.getAward().getReceiver().getPerson().getUuid().equals(userUuid);
                }
            }
        }

        // An unknown key or a row that is not a history row is kept visible, never hidden.
        return true;
    }

    HistoryFilter(final AwardsHistoryFragment outer, final String userUuid) {
        super();

        this.outer = outer;
        this.userUuid = userUuid;
    }
}
