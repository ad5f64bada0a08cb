/*
 * Congratulation dialog for a newly received Recognition. Its texts are resolved once in the
 * constructor, and its button opens the award's AwardInformationDialog through the
 * DialogController.
 */
package app.awards.ui;

import android.view.View;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.awards.AwardsContext;
import app.awards.data.Recognition;
import app.links.LinkText;

import dialogs.DialogController;

public class AwardReceivedDialog extends AwardDialogBase {
    private final CharSequence messageText;
    private final CharSequence buttonText;
    private final CharSequence congratulationsText;
    private final Recognition award;

    public AwardReceivedDialog(AwardsContext model, Recognition award) {
        super(model, R.layout.dialog_awards_award_received);
        this.award = award;
        congratulationsText = MallcommApplication.getStringResource(R.string.awards_received_congratulations);
        // Replaces the {{award_type_name}} placeholder in the localised message with the award
        // type's name, coloured with the subtitle highlight colour resource.
        messageText = LinkText.replaceColored(MallcommApplication.getStringResource(R.string.awards_received_you_have_won),
            "{{award_type_name}}", award.getType().getName(), MallcommApplication.getColorResource(R.color.dialog_text_subtitle_highlight_colour));
        buttonText = MallcommApplication.getStringResource(R.string.awards_received_see_my_award);
    }

    public void onSeeAwardClicked(View view) {
        DialogController controller = getController();
        // getController() can return null, in which case the click does nothing.
        if (controller != null) {
            // Passes the same model and award, so the information dialog starts from the award
            // exactly as received here.
            controller.open(new AwardInformationDialog(model, award));
        }
    }

    public String getAwardTypeId() {
        return award.getType().getCode();
    }

    public CharSequence getButtonText() {
        return buttonText;
    }

    public CharSequence getMessage() {
        return messageText;
    }

    public CharSequence getCongratulationsText() {
        return congratulationsText;
    }
}
