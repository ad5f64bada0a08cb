/*
 * A list row whose title and subtitle are fixed when it is built, while the error text can be set
 * later. Each visibility flag is true only for non-null, non-empty text, so the layout can hide
 * empty lines.
 */
package app.awards.ui;

import android.view.View;

import app.awards.AwardsContext;

/**
 * A label row with a title, a subtitle and an error line.
 */
public class AwardsLabelItem extends BaseListItem {
    private final String title;
    private final String subtitle;
    private String error;

    public AwardsLabelItem(AwardsContext model, String title, String subtitle) {
        super(model);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int value() {
        // Rows with the same title give the same value, and a null title gives 0.
        return title != null ? title.hashCode() : 0;
    }

    public String getTitle() { return title; }

    public String getSubtitle() { return subtitle; }

    public String getError() { return error; }

    public void setError(String error) { this.error = error; }

    public boolean isTitleVisible() { return title != null && !title.isEmpty(); }

    public boolean isSubtitleVisible() { return subtitle != null && !subtitle.isEmpty(); }

    public boolean isErrorVisible() { return error != null && !error.isEmpty(); }

    /**
     * Clicks are accepted and ignored.
     */
    public void onClick(View view) {
    }
}
