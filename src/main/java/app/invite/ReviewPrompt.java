/*
 * Reads the texts, button colours and start and end dates of a review prompt from one flat JSON
 * object into final public fields. Every value is read once in the constructor, so different JSON
 * needs a new instance.
 */
package app.invite;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

public class ReviewPrompt {

    public final String infoText;
    public final String subtitleText;
    public final String dismissButtonText;
    public final String submitButtonText;
    public final String updateButtonText;
    public final String deleteButtonText;
    public final int buttonColour;
    public final int buttonTextColour;
    public final long startDate;
    public final long endDate;

    public ReviewPrompt(JSONObject jsonObject) {
        infoText = JsonHttpHelper.optStringOrEmpty(jsonObject, "review_info_text");
        subtitleText = JsonHttpHelper.optStringOrEmpty(jsonObject, "review_subtitle_text");
        dismissButtonText = JsonHttpHelper.optStringOrEmpty(jsonObject, "review_dismiss_btn_text");
        submitButtonText = JsonHttpHelper.optStringOrEmpty(jsonObject, "review_submit_btn_text");
        updateButtonText = JsonHttpHelper.optStringOrEmpty(jsonObject, "review_update_btn_text");
        deleteButtonText = JsonHttpHelper.optStringOrEmpty(jsonObject, "review_delete_btn_text");
        // When the keys are absent, the button colours fall back to dialog colour resources,
        // resolved at construction time.
        buttonColour = JsonHttpHelper.optColorOrDefault(jsonObject, "review_button_colour", MallcommApplication.getColorResource(R.color.dialogButtonBackgroundColour));
        buttonTextColour = JsonHttpHelper.optColorOrDefault(jsonObject, "review_button_text_colour", MallcommApplication.getColorResource(R.color.dialogButtonTextColour));
        // Dates are parsed as long values with the same helper used for modified_date in
        // MenuConfig and TabBar.
        startDate = JsonHttpHelper.optLongParsed(jsonObject, "review_start_date");
        endDate = JsonHttpHelper.optLongParsed(jsonObject, "review_end_date");
    }
}
