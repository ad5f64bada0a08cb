/*
 * Text input row for the award reason, kept in step with the AwardsContext. Each change to text is
 * written back as the selected reason and refreshes the character count. It also refreshes the
 * within-limit flag against RecognitionDraft.maxMessageLength().
 */
package app.awards.ui;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.awards.AwardsContext;
import app.awards.data.RecognitionDraft;

import androidx.lifecycle.MutableLiveData;

public class ReasonInputItem extends BaseListItem {
    private final MutableLiveData<String> text = new MutableLiveData<>();
    private final MutableLiveData<String> countText = new MutableLiveData<>();
    private final MutableLiveData<Boolean> withinLimit = new MutableLiveData<>();

    public ReasonInputItem(AwardsContext model) {
        super(model);
        String reason = model.getSelectedReason();
        text.setValue(reason);
        // The model's selected reason must not be null here. The count and the limit flag are set
        // synchronously, so they hold values before any observer attaches.
        int length = reason.length();
        countText.setValue(String.valueOf(length));
        withinLimit.setValue(length <= RecognitionDraft.maxMessageLength());
        // observeForever delivers the current value at once, so onTextChanged also runs
        // immediately with the initial reason and writes it back to the model.
        text.observeForever(text -> onTextChanged(model, text));
    }

    private void onTextChanged(AwardsContext model, String text) {
        model.setSelectedReason(text);
        int length = text.length();
        // postValue, so count and flag change on the main thread after this call returns; a
        // 120-character reason gives "120" and true whenever the limit is at least 120.
        countText.postValue(String.valueOf(length));
        withinLimit.postValue(length <= RecognitionDraft.maxMessageLength());
    }

    @Override
    public int value() {
        return 0;
    }

    public MutableLiveData<String> getCountText() {
        return countText;
    }

    public String getHint() {
        // Shown after the count; if the limit were 500 it would read " / 500 " followed by the
        // localised suffix.
        return " / " + RecognitionDraft.maxMessageLength() +
            " " + MallcommApplication.getStringResource(R.string.awards_give_step3_reason_character_limit_suffix);
    }

    public MutableLiveData<Boolean> getValid() {
        return withinLimit;
    }

    public MutableLiveData<String> getText() {
        return text;
    }
}
