/*
 * Base for awards dialogs: passes the layout resource to BaseDialog and keeps the AwardsContext
 * for subclasses.
 */
package app.awards.ui;

import app.awards.AwardsContext;
import dialogs.BaseDialog;

public class AwardDialogBase extends BaseDialog {
    protected AwardsContext model;

    public AwardDialogBase(AwardsContext model, int layout) {
        super(layout);
        this.model = model;
    }
}
