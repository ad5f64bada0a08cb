/*
 * Category row that adds the type's title and icon URL. On click it opens ReceivedAwardsFragment2
 * for this type under the context's current rsvp category.
 */
package app.awards.ui;

import android.view.View;

import com.fenvaza.mallcomm.Helpers.NavigationManager;

import app.awards.AwardsContext;
import app.awards.data.CountedRecognitionType;
import app.awards2.ReceivedAwardsFragment2;
import app.model.Category;

public class ClickableCategoryItem extends CategoryItem {
    public ClickableCategoryItem(AwardsContext model, CountedRecognitionType item) {
        super(model, item);
    }

    public CharSequence getTitle() {
        return item.getName();
    }

    public String getImageUrl() {
        return item.getIcon();
    }

    public void onClick(View view) {
        Category rsvp = model.getCurrentRsvp();
        // Without a current rsvp category there is nothing to open, so the click is ignored.
        if (rsvp == null) {
            return;
        }

        NavigationManager.getInstance().getCurrentNavigation().showFragment(ReceivedAwardsFragment2.newInstance(rsvp, item));
    }
}
