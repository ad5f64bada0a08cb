/*
 * Selectable row for one RecognitionType that acts like a radio button which can also be
 * deselected. A click posts a SelectionEvent on the default EventBus, and every registered row for
 * the same AwardsContext receives it on the main thread. The clicked row toggles itself and
 * updates the model's selected type, and all other rows uncheck.
 */
package app.awards.ui;

import android.view.View;

import org.greenrobot.eventbus.ThreadMode;

import app.awards.events.SelectionEvent;

import app.awards.AwardsContext;
import app.awards.data.RecognitionType;

import androidx.lifecycle.MutableLiveData;

public class SelectionItem extends BaseListItem {
    private final RecognitionType summary;
    private final MutableLiveData<Boolean> checked = new MutableLiveData<>();

    public SelectionItem(AwardsContext model, RecognitionType each, boolean selected) {
        super(model);
        this.checked.setValue(selected);
        this.summary = each;
        // Registers on the bus; the list holding the row unregisters it when the list is dropped.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectionEvent event) {
        // Events from another AwardsContext are ignored, compared by reference, so separate lists
        // do not affect each other.
        if (event == null || event.getModel() != model) {
            return;
        }

        if (event.getType().equals(summary)) {
            // A checked row unchecks and clears the model's selection, and an unchecked row checks
            // and becomes the selection; the constructor always sets checked, so getValue() is not
            // null.
            if (checked.getValue()) {
                checked.postValue(false);
                model.setSelectedType(null);
            } else {
                checked.postValue(true);
                model.setSelectedType(summary);
            }
        } else {
            // Rows for other types uncheck but leave the model alone, so only the clicked row
            // writes the selection.
            checked.postValue(false);
        }
    }

    @Override
    public int value() {
        return summary.getId().hashCode();
    }

    public String getName() {
        return summary.getName();
    }

    public MutableLiveData<Boolean> getCheckedLiveData() {
        return checked;
    }

    public String getTitle() {
        return summary.getTitle();
    }

    public String getSubtitle() {
        return summary.getSubtitle();
    }

    public void onClick(View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new SelectionEvent(model, summary));
    }
}
