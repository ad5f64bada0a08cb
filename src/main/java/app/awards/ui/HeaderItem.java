package app.awards.ui;

import app.awards.AwardsContext;

/**
 * Title row at the top of an awards screen. The row identity comes from the label, which must be
 * non-null.
 */
public class HeaderItem extends BaseListItem {
    private final String label;

    public HeaderItem(AwardsContext model, String label) {
        super(model);
        this.label = label;
    }

    @Override
    public int value() {
        return label.hashCode();
    }

    public String getLabel() {
        return label;
    }
}
