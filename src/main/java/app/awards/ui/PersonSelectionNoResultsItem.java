package app.awards.ui;

import android.view.View;

import app.awards.AwardsContext;

/**
 * Row shown under the people list: the person is not there, invite the team.
 */
public class PersonSelectionNoResultsItem extends BaseListItem {

    public PersonSelectionNoResultsItem(AwardsContext model) {
        super(model);
    }

    @Override
    public int value() {
        return 0;
    }

    public void onClick(View view) {
        // Same navigation as the invite-team action. The row holds no state, so its value is 0.
        model.handleNavigation(ActionButtonItem.ActionType.InviteTeam);
    }
}
