/*
 * Row holding one subtitle string; every instance reports value 0, so value() does not tell two
 * subtitles apart.
 */
package app.awards.ui;

import app.awards.AwardsContext;

public class SubtitleItem extends BaseListItem {
    private final String text;

    public SubtitleItem(AwardsContext model, String string) {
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
