/*
 * List row for one CountedRecognitionType, showing its counter as text, its name and its
 * description; the row's value is the hash of the type id.
 */
package app.awards.ui;

import app.awards.AwardsContext;
import app.awards.data.CountedRecognitionType;

public class CategoryItem extends BaseListItem {
    protected final CountedRecognitionType item;

    public CategoryItem(AwardsContext model, CountedRecognitionType summary) {
        super(model);
        item = summary;
    }

    @Override
    public int value() {
        return item.getId().hashCode();
    }

    public String getIdText() {
        // The counter is shown as plain digits, so 7 becomes "7".
        return String.valueOf(item.getCounter());
    }

    public String getNameText() {
        return item.getName();
    }

    public CharSequence getSubtitle() {
        return item.getDescription();
    }
}
