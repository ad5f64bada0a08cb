/*
 * Compact list row for one Recognition, showing its type code, type name and a formatted creation
 * date. Clicking opens the award's AwardInformationDialog on the current MainActivity when one is
 * alive and not finishing.
 */
package app.awards.ui;

import android.view.View;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.MainActivity;

import app.awards.AwardsContext;
import app.awards.data.Recognition;

import dialogs.DialogController;

public class AwardSmallSummaryItem extends BaseListItem {
    private final Recognition award;

    public AwardSmallSummaryItem(AwardsContext model, Recognition award) {
        super(model);
        this.award = award;
    }

    public void onClick(View view) {
        MainActivity activity = MainActivity.getInstance();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogController.create(new AwardInformationDialog(model, award)).show(activity);
    }

    @Override
    public int value() {
        // Hashes a fixed tag together with the uuid, so this row's value is not simply the uuid
        // hash that AwardListItem uses.
        return ObjectsCompat.hash("ItemAwardsSmallAwardSummaryIcon", award.getUuid());
    }

    public String getDateText() {
        return DateFormatter.formatDate(award.getCreatedAt(), false);
    }

    public String getTypeId() {
        return award.getType().getCode();
    }

    public String getTypeName() {
        return award.getType().getName();
    }
}
