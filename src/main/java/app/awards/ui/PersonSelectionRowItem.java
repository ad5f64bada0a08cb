package app.awards.ui;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.awards.AwardsContext;
import app.links.LinkText;
import app.model.Person;

/**
 * A person to give an award to; tapping selects them as the receiver.
 */
public class PersonSelectionRowItem extends BaseListItem {
    private final Person person;
    private final MutableLiveData<Boolean> selected;

    public PersonSelectionRowItem(AwardsContext model, Person person, boolean selected) {
        super(model);
        this.person = person;
        this.selected = new MutableLiveData<>(selected);
    }

    @Override
    public int value() {
        // Keyed by uuid, which must be non-null; the same person gives the same value across
        // reloads.
        return person.getUuid().hashCode();
    }

    public Person getPerson() {
        return person;
    }

    public String getUuid() {
        return person.getUuid();
    }

    public LiveData<Boolean> getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return Boolean.TRUE.equals(selected.getValue());
    }

    /**
     * True for an empty query or when the full name contains it, ignoring case.
     */
    public boolean matchesName(String query) {
        return query == null || query.isEmpty() || LinkText.containsIgnoreCase(person.getFullName(), query);
    }

    public void onClick(View view) {
        // Sets the receiver on the shared model before marking this row. Nothing here clears the
        // selected flag of other rows.
        model.setSelectedUser(person);
        selected.setValue(true);
    }
}
