/*
 * A section title row. Its value is the title's hash, so the title must be non-null.
 */
package app.awards.ui;

import app.awards.AwardsContext;

/**
 * Section title on a tinted background.
 */
public class TitledItem2 extends BaseListItem {
    private final String title;

    public TitledItem2(AwardsContext model, String title) {
        super(model);
        this.title = title;
    }

    @Override
    public int value() {
        return title.hashCode();
    }

    public String getTitle() {
        return title;
    }
}
