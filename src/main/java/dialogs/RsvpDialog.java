/*
 * Shows an RSVP dialog for an event content item in one of two forms, chosen by
 * rsvpStatus.isAttending(). One is an update form pre-filled with the existing comment and a "no
 * longer coming" button; the other is a first-time form with an empty comment. The add/update and
 * remove buttons both show progress and call the event RSVP API. On the response they hide
 * progress, close the dialog, show the response's status alert and pass the response to the
 * listener. The listener is called for failed responses too, so it must check the response itself,
 * while cancel closes the dialog without any call.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.resources.BaseActivity;

import app.model.ContentItem;

import app.api.ApiEndpoints;

import apiresponse.ApiResponse;

import app.model2.RsvpStatus;

public class RsvpDialog {

    public interface RsvpListener {
        /**
         * Called after the RSVP was added or removed
         */
        void onRsvpChanged(ApiResponse apiResponse);
    }

    public static void showRsvpDialog(BaseActivity activity, ContentItem contentItem, RsvpStatus rsvpStatus, RsvpListener listener) {

        final Dialog dialog = DialogFactory.createDialog(activity);

        View view = DialogFactory.inflateLayout(activity, dialog, R.layout.dialog_event_rsvp);

        TextView addButton = view.findViewById(R.id.button_rsvp_add);
        TextView cancel = view.findViewById(R.id.button_cancel);
        cancel.setText(MallcommApplication.getStringResource(R.string.cancel));

        TextView title = view.findViewById(R.id.text_title);
        TextView subtitle = view.findViewById(R.id.text_subtitle);
        EditText comment = view.findViewById(R.id.edit_comments);

        if (rsvpStatus.isAttending()) {
            title.setText(contentItem.title);
            subtitle.setText(MallcommApplication.getStringResource(R.string.rsvp_update_your_rsvp));
            // The existing comment is loaded so the user can edit it instead of retyping it.
            comment.setText(rsvpStatus.getComment());
            addButton.setText(MallcommApplication.getStringResource(R.string.action_update));

            // Only this branch shows the remove row; the other branch leaves that row as the
            // layout defines it.
            view.findViewById(R.id.layout_rsvp_remove).setVisibility(View.VISIBLE);

            TextView removeButton = view.findViewById(R.id.button_rsvp_remove);
            removeButton.setText(MallcommApplication.getStringResource(R.string.rsvp_no_longer_coming));
            removeButton.setOnClickListener(v -> {
                activity.showProgress();
                // The removal uses the whole content item, not just its title.
                ApiEndpoints.EventApi.RsvpApi
                        .removeRsvp(contentItem)
                        .subscribe(apiResponse -> {
                            activity.hideProgress();

                            dialog.dismiss();
                            apiResponse.showStatusAlert(activity);
                            listener.onRsvpChanged(apiResponse);
                        });
            });
        } else {
            // The "?1" placeholder in the message is replaced by the event title.
            title.setText(MallcommApplication
                    .getStringResource(R.string.rsvp_interest_in_attending)
                    .replace("?1", contentItem.title));

            subtitle.setText(MallcommApplication.getStringResource(R.string.rsvp_comment_below));
            // The comment is cleared explicitly for a first-time RSVP.
            comment.setText("");
            addButton.setText(MallcommApplication.getStringResource(R.string.rsvp_rsvp));
        }

        // One addRsvp call serves both the first RSVP and an update, and it sends whatever comment
        // is in the field when tapped.
        addButton.setOnClickListener(v -> {

            String theComment = comment.getText().toString();

            activity.showProgress();
            ApiEndpoints.EventApi.RsvpApi.addRsvp(contentItem, theComment)
                    .subscribe(apiResponse -> {
                        activity.hideProgress();

                        // The dialog is dismissed before the alert and the listener call, whether
                        // or not the response succeeded.
                        dialog.dismiss();
                        apiResponse.showStatusAlert(activity);
                        listener.onRsvpChanged(apiResponse);
                    });

        });

        cancel.setOnClickListener(v -> {
            // Cancelling makes no API call and never reaches the listener.
            dialog.cancel();
            dialog.dismiss();
        });

        dialog.show();
    }
}
