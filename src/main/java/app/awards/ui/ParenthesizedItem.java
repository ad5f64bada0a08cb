/*
 * List row for one receiver's AwardCount, showing their name, their avatar and their award count
 * in brackets. Clicking opens ReceivedAwardsFragment for that receiver under the current rsvp
 * category, and does nothing when there is none.
 */
package app.awards.ui;

import android.view.View;

import com.fenvaza.mallcomm.Helpers.NavigationManager;

import app.awards.AwardsContext;
import app.awards.data.AwardCount;
import app.awards2.ReceivedAwardsFragment;
import app.invite.Avatar;
import app.model.Category;

public class ParenthesizedItem extends BaseListItem {
    private final AwardCount award;
    private final Avatar action;

    public ParenthesizedItem(AwardsContext model, AwardCount award) {
        super(model);
        this.award = award;
        // The receiver's avatar is built once, at construction, from their profile image.
        this.action = model.createAwardsSync(award.getReceiverProfile().getImage());
    }

    public void onClick(View view) {
        Category rsvp = model.getCurrentRsvp();
        if (rsvp == null) {
            return;
        }

        NavigationManager.getInstance().getCurrentNavigation().showFragment(ReceivedAwardsFragment.newInstance(rsvp, award));
    }

    @Override
    public int value() {
        // Keyed by receiver id, so rows for different receivers give values from different ids.
        return award.getReceiverProfile().getId().hashCode();
    }

    public Avatar getAvatar() {
        return action;
    }

    public String getEmail() {
        // Count wrapped in brackets, so a count of 3 gives "(3)".
        return "(" + award.getCount() + ")";
    }

    public String getFullName() {
        return award.getReceiverProfile().getName();
    }
}
