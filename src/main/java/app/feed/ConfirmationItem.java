package app.feed;

import app.model.ContentItem;

/**
 * A single poll answer button (item_response_button): an AnswerItem for one choice.
 */
public class ConfirmationItem extends AnswerItem {
    /**
     * Only passes its arguments on; all behaviour comes from AnswerItem.
     */
    public ConfirmationItem(ContentItem item, Choice choice) {
        super(item, choice);
    }
}
