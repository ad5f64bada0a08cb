/*
 * Action button with the primary style and type-based navigation, whose value() is always 0
 * instead of the hash-based value.
 */
package app.awards.ui;

import app.awards.AwardsContext;

public class SimpleActionButtonItem extends ActionButtonItem {
    public SimpleActionButtonItem(AwardsContext model, ActionType viewAllMyAwards, String title) {
        super(model, viewAllMyAwards, title);
    }

    @Override
    public int value() {
        return 0;
    }
}
