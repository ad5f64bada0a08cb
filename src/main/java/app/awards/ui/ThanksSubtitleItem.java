/*
 * Thank-you subtitle row whose text is built once, with the {{receiver_name}} placeholder in the
 * localised string replaced, in bold, by the selected receiver's profile name.
 */
package app.awards.ui;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.awards.AwardsContext;
import app.links.LinkText;

public class ThanksSubtitleItem extends BaseListItem {
    private final CharSequence subtitle;

    public ThanksSubtitleItem(AwardsContext model) {
        super(model);
        subtitle = LinkText.replaceBold(MallcommApplication.getStringResource(R.string.awards_give_step5_thanks_subtitle_received_text),
            "{{receiver_name}}", model.getSelection().getProfileName());
    }

    @Override
    public int value() {
        // Keyed by the hash of the built text.
        return subtitle.hashCode();
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }
}
