/*
 * Row with a title and an optional subtitle. The one-argument constructor leaves the subtitle
 * null. value() comes from the title's hash, so the title must not be null.
 */
package app.awards.ui;

import app.awards.AwardsContext;

public class TitledItem extends BaseListItem {
    private final String title;
    private final String subtitle;

    public TitledItem(AwardsContext model, String title) {
        super(model);
        this.title = title;
        this.subtitle = null;
    }

    public TitledItem(AwardsContext model, String title, String subtitle) {
        super(model);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int value() {
        return title.hashCode();
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean hasSubtitle() {
        // Null and empty subtitles both count as absent.
        return subtitle != null && subtitle.length() > 0;
    }
}
