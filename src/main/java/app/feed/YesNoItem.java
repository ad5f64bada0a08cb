package app.feed;

import app.list.ListItem;
import app.model.ContentItem;

/**
 * Pairs the no and yes confirmation buttons built from one content item, so both are shown
 * together in a single list row.
 */
public class YesNoItem implements ListItem {
    public final ConfirmationItem no;
    public final ConfirmationItem yes;

    public YesNoItem(ContentItem item) {
        no = new ConfirmationItem(item, AnswerItem.Choice.NO);
        yes = new ConfirmationItem(item, AnswerItem.Choice.YES);
    }

    @Override
    public int getViewType() {
        // The row uses the no button's view type.
        return no.getViewType();
    }

    public ConfirmationItem getNo() {
        return no;
    }

    public ConfirmationItem getYes() {
        return yes;
    }
}
