/*
 * A header row that holds only a label. Its value is always 0, so it does not change with the
 * label.
 */
package app.awards.ui;

import app.awards.AwardsContext;

/**
 * Coloured header row of an awards screen.
 */
public class HeaderItem extends BaseListItem {
    private final String label;

    public HeaderItem(AwardsContext model, String label) {
        super(model);
        this.label = label;
    }

    @Override
    public int value() {
        return 0;
    }

    public String getLabel() {
        return label;
    }
}
