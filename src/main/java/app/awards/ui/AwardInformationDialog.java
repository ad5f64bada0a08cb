/*
 * Shows one awarded Recognition and lets the user report it or withdraw a report. Three LiveData
 * values drive the flag area. flagState is derived from the award, flagText follows flagState
 * through an observer registered in the constructor, and flagVisible hides the flag while a
 * request runs. A click calls AwardsApi to flag or unflag. The response, or a reload through the
 * AwardsContext when the response has no value, then replaces the held award and recomputes the
 * state.
 */
package app.awards.ui;

import android.view.View;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import apiresponse.ApiResponse;
import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.data.Recognition;

import androidx.lifecycle.MutableLiveData;

import java.util.TimeZone;

public class AwardInformationDialog extends AwardDialogBase {
    public enum FlagState { Reportable, Revocable, Reviewed }

    private final MutableLiveData<Boolean> flagVisible;
    private final MutableLiveData<CharSequence> flagText;
    private final MutableLiveData<FlagState> flagState;
    private final CharSequence title;
    private Recognition award;

    public AwardInformationDialog(AwardsContext model, Recognition award) {
        super(model, R.layout.dialog_awards_award_information);
        this.award = award;
        title = award.getType().getName() + " " + MallcommApplication.getStringResource(R.string.awards_award);
        flagVisible = new MutableLiveData<>();
        flagText = new MutableLiveData<>();
        flagState = new MutableLiveData<>();
        // Registered before the first setValue, so the text is filled in as soon as the state is
        // set; observeForever is not tied to any lifecycle.
        flagState.observeForever(state -> updateFlagText(state));
        FlagState flagState = getFlagState(award);
        this.flagState.setValue(flagState);
        // Visible for Reportable and Revocable, hidden for Reviewed.
        flagVisible.setValue(flagState != FlagState.Reviewed || flagState == FlagState.Revocable);
    }

    private void onAwardLoaded(ApiResponse<Recognition> response) {
        if (response.getValue() != null) {
            onAwardUpdated(response.getValue());
        } else {
            // An empty response falls back to reloading the award by uuid; onRevocationLoaded
            // applies the reload only when it carries a value, so a second empty result leaves the
            // flag hidden.
            model.loadAwardAsync(true, award.getUuid()).onComplete(loaded -> onRevocationLoaded(loaded));
        }
    }

    private static FlagState getFlagState(Recognition award) {
        // Flaggable wins over flagged: an award that can be flagged is Reportable, otherwise a
        // flagged one is Revocable and all others are Reviewed.
        if (award.isFlaggable()) {
            return FlagState.Reportable;
        }

        return award.isFlagged() ? FlagState.Revocable : FlagState.Reviewed;
    }

    private void onRevocationLoaded(ApiResponse<Recognition> response) {
        if (response.getValue() != null) {
            onAwardUpdated(response.getValue());
        }
    }

    private void updateFlagText(FlagState flagState) {
        if (flagState == null) {
            flagText.setValue("");
        } else switch (flagState) {
        case Reportable:
            flagText.setValue(MallcommApplication.getStringResource(R.string.awards_award_flag_report));
            break;
        case Revocable:
            // Revocable text gets a trailing " | " separator after the submitted message.
            flagText.setValue(MallcommApplication.getStringResource( R.string.awards_award_flag_report_submitted) + " | ");
            break;
        case Reviewed:
            flagText.setValue(MallcommApplication.getStringResource(R.string.awards_award_flag_already_reviewed));
            break;
        }
    }

    private void onAwardUpdated(Recognition loaded) {
        // Ignores results for a different award, compared by uuid, so a reply for another award
        // cannot overwrite this dialog's award.
        if (!award.getUuid().contentEquals(loaded.getUuid())) {
            return;
        }

        award = loaded;
        flagState.setValue(getFlagState(loaded));
        // Any applied update shows the flag area again, even when the new state is Reviewed,
        // unlike the constructor, which hides it for that state.
        flagVisible.setValue(true);
    }

    public void onFlagClicked(View view) {
        FlagState flag = flagState.getValue();
        // No state yet means there is nothing to act on.
        if (flag == null) {
            return;
        }
        switch (flag) {
        case Reportable:
            // Hidden before the request is sent, so the flag cannot be triggered again until the
            // response arrives.
            flagVisible.setValue(false);
            AwardsApi.flagAward(model, award, null).onComplete(response -> onAwardLoaded(response));
            break;
        case Revocable:
            // In this state only the revoke button acts; clicks from any other view routed here
            // are ignored.
            if (view.getId() == R.id.award_flag_revoke_button) {
                flagVisible.setValue(false);
                AwardsApi.unflagAward(model, award).onComplete(response -> onAwardLoaded(response));
            }
            break;
        case Reviewed:
            // Reviewed changes nothing but posts visibility true, applied later on the main
            // thread.
            flagVisible.postValue(true);
            break;
        }
    }

    public CharSequence getReasonText() {
        return award.getReason().getText();
    }

    public CharSequence getTypeDescription() {
        return award.getType().getDescription();
    }

    public boolean hasTypeDescription() {
        // True only for a non-empty type description.
        return getTypeDescription().length() > 0;
    }

    public String getTypeCode() {
        return award.getType().getCode();
    }

    public CharSequence getIssuerName() {
        return award.getGiver().getProfile().getName();
    }

    public CharSequence getDateText() {
        // Formatted in the device's default time zone with CentreHelper's date format.
        return award.getCreatedAt().format2(TimeZone.getDefault(), CentreHelper.getDateFormat());
    }

    public MutableLiveData<CharSequence> getFlagTextLiveData() {
        return flagText;
    }

    public MutableLiveData<Boolean> getFlagVisibleLiveData() {
        return flagVisible;
    }

    public MutableLiveData<FlagState> getFlagStateLiveData() {
        return flagState;
    }

    public CharSequence getTitle() {
        return title;
    }

    public boolean hasReasonText() {
        return !getReasonText().toString().isEmpty();
    }
}
