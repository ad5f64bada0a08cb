/*
 * List row for a received Recognition, showing the giver's name and avatar, the reason text and a
 * formatted creation date. Clicking opens an AwardInformationDialog for the award on the current
 * MainActivity.
 */
package app.awards.ui;

import android.view.View;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.MainActivity;

import app.awards.AwardsContext;
import app.awards.data.Recognition;
import app.invite.Avatar;

import dialogs.DialogController;

import java.util.TimeZone;

public class AwardListItem extends BaseListItem {
    private final Recognition award;
    private final Avatar action;

    public AwardListItem(AwardsContext model, Recognition award) {
        super(model);
        this.award = award;
        // The giver's avatar is built once, at construction, from their profile image.
        this.action = model.createAwardsSync(award.getGiver().getProfile().getImage());
    }

    public void onClick(View view) {
        MainActivity activity = MainActivity.getInstance();
        // No dialog is shown without a live activity, including while it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogController.create(new AwardInformationDialog(model, award)).show(activity);
    }

    @Override
    public int value() {
        // Keyed by the award uuid, so two rows for the same award give equal values.
        return award.getUuid().hashCode();
    }

    public Avatar getAction() {
        return action;
    }

    public String getDateText() {
        return award.getCreatedAt().format2(TimeZone.getDefault(), CentreHelper.getDateFormat());
    }

    public String getTitle() {
        return award.getGiver().getProfile().getName();
    }

    public String getLabel() {
        return award.getReason().getText();
    }
}
