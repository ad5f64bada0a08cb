/*
 * A plain row with a title and a subtitle. Its value is always 0, whatever the text.
 */
package app.awards.ui;

import app.awards.AwardsContext;

/**
 * Information bar with a title and a subtitle.
 */
public class InfoBarItem extends BaseListItem {
    private final String title;
    private final String subtitle;

    public InfoBarItem(AwardsContext model, String title, String subtitle) {
        super(model);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int value() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
