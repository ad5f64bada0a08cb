/*
 * A header row that joins a title with an optional updates text and carries an action link. A
 * click passes the stored action type to the model's navigation.
 */
package app.awards.ui;

import android.view.View;

import app.awards.AwardsContext;

/**
 * Awards home header: a title with the updates count, and an action link.
 */
public class ProfileHeaderItem extends BaseListItem {
    private final String title;
    private final String updatesText;
    private final String actionText;
    private final ActionButtonItem.ActionType action;

    public ProfileHeaderItem(AwardsContext model, String title, String updatesText, String actionText, ActionButtonItem.ActionType action) {
        super(model);
        this.title = title;
        this.updatesText = updatesText;
        this.actionText = actionText;
        this.action = action;
    }

    @Override
    public int value() {
        // The title must be non-null here.
        return title.hashCode();
    }

    public String getText() {
        // Joins the two with no separator, so title "Awards" and updates " (3)" give "Awards (3)".
        // A null updates text leaves just the title.
        return updatesText != null ? title + updatesText : title;
    }

    public String getActionText() {
        return actionText;
    }

    public void onClick(View view) {
        model.handleNavigation(action);
    }
}
