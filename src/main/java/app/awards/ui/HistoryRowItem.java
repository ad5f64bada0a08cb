/*
 * Shows one award from the history: its type name and icon, plus a line with the date and the
 * other person's name. A click opens the award's details dialog over the main activity.
 */
package app.awards.ui;

import android.view.View;

import com.fenvaza.mallcomm.MainActivity;

import dialogs.DialogController;

import app.awards.AwardsContext;
import app.awards.data.Recognition;

/**
 * One sent or received award in the history; tapping opens its details.
 */
public class HistoryRowItem extends BaseListItem {
    private final Recognition award;

    public HistoryRowItem(AwardsContext model, Recognition award) {
        super(model);
        this.award = award;
    }

    @Override
    public int value() {
        return award.hashCode();
    }

    public Recognition getAward() {
        return award;
    }

    public String getTitle() {
        return award.getType() != null ? award.getType().getName() : "";
    }

    public String getInfo() {
        // When the current user gave the award, the line names the receiver, and otherwise it
        // names the giver. The giver, the receiver and their persons must all be non-null.
        boolean given = model.isCurrentUser(award.getGiver().getPerson());
        String other = given ? award.getReceiver().getPerson().getFullName() : award.getGiver().getPerson().getFullName();
        // Shows the date without the time, so the line reads as "date | other person's full name".
        return DateFormatter.formatDate(award.getCreatedAt(), false) + " | " + other;
    }

    public String getImage() {
        return award.getType() != null ? award.getType().getIcon() : null;
    }

    public void onClick(View view) {
        MainActivity activity = MainActivity.getInstance();
        // Skips the dialog when there is no activity or it is closing, since then there is no live
        // screen to show it on.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogController.create(new AwardInformationDialog(model, award)).show(activity);
    }
}
