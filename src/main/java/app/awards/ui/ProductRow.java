package app.awards.ui;

import app.awards.AwardsContext;

/**
 * Failure row of the person selection, with a title and a subtitle.
 */
public class ProductRow extends BaseListItem {
    private final String title;
    private final String subtitle;

    public ProductRow(AwardsContext model, String title, String subtitle) {
        super(model);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int value() {
        // Constant 0, so two such rows with different text share one value.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
