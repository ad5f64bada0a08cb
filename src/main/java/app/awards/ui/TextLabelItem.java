/*
 * Row holding one plain text label; value() is 0 for every instance, whatever the text.
 */
package app.awards.ui;

import app.awards.AwardsContext;

public class TextLabelItem extends BaseListItem {
    private final String text;

    public TextLabelItem(AwardsContext model, String string) {
        super(model);
        this.text = string;
    }

    @Override
    public int value() {
        return 0;
    }

    public String getText() {
        return text;
    }
}
