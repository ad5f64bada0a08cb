/*
 * Reads the draft's choices from the model each time a getter runs, so it always shows the latest
 * receiver, type and reason. Any choice not yet made shows as empty text.
 */
package app.awards.ui;

import app.awards.AwardsContext;
import app.awards.data.RecognitionDraft;

/**
 * Summary of the award about to be given: receiver, award type and reason.
 */
public class SubmitItem extends BaseListItem {

    public SubmitItem(AwardsContext model) {
        super(model);
    }

    @Override
    public int value() {
        return 0;
    }

    public String getTitle() {
        return model.getSelectedUser() != null ? model.getSelectedUser().getFullName() : "";
    }

    public String getSubtitle() {
        return model.getSelectedType() != null ? model.getSelectedType().getName() : "";
    }

    public String getSubtitle2() {
        return model.getSelectedReason() != null ? model.getSelectedReason() : "";
    }

    public String getCaption() {
        // Counts the reason's characters against the draft limit. A 12-character reason with a
        // limit of 200 gives "12/200", and with no reason the caption is empty.
        return model.getSelectedReason() != null
                ? model.getSelectedReason().length() + "/" + RecognitionDraft.maxMessageLength() : "";
    }
}
