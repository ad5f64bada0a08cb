package app.feed;

import app.list.ListItem;
import app.model.ContentItem;

/**
 * Row holding both answers of a yes/no poll.
 */
public class YesNoItem implements ListItem {
    public final AnswerItem no;
    public final AnswerItem yes;

    public YesNoItem(ContentItem item) {
        no = new AnswerItem(item, AnswerItem.Choice.NO);
        yes = new AnswerItem(item, AnswerItem.Choice.YES);
    }

    @Override
    public int getViewType() {
        // Uses the NO answer's view type, which is always 0.
        return no.getViewType();
    }

    public AnswerItem getNo() {
        return no;
    }

    public AnswerItem getYes() {
        return yes;
    }
}
