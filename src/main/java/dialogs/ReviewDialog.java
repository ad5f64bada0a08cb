/*
 * Builds a review dialog with a star rating, a comment field and submit, remove and cancel
 * buttons. The button texts and colours come from a ReviewPrompt, and every button action goes to
 * a ReviewDialogListener. The listener's getState chooses between a new-review form (state 0:
 * remove button hidden, five stars) and an edit form pre-filled with the listener's rating and
 * comment. None of the buttons closes the dialog itself; each passes the dialog to the listener,
 * which dismisses it when ready. showStreamReview connects that listener to an ItemReview, sends
 * dismiss, remove and submit calls to the review API for its streamId, and closes the dialog based
 * on the response.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.RatingView;

import app.resources.BaseActivity;

import app.model.ItemReview;

import app.invite.ReviewPrompt;

import app.api.ApiEndpoints;

public class ReviewDialog {

    public interface ReviewDialogListener {
        /**
         * Initial state of the stars
         */
        int getRating();

        String getComment();

        /**
         * User has dismissed the review dialog
         */
        void cancelReview(Dialog dialog);

        /**
         * User has deleted the review
         */
        void deleteReview(Dialog dialog);

        /**
         * User has submitted the review
         */
        void submitReview(Dialog dialog, int rating, String comment);

        /**
         * @return 0 when the dialog is shown for a new review
         */
        int getState();
    }

    public static void showReviewDialog(BaseActivity activity, ReviewPrompt prompt, ReviewDialogListener listener) {

        final Dialog dialog = DialogFactory.createDialog(activity);

        View view = DialogFactory.inflateLayout(activity, dialog, R.layout.dialog_stream_review);

        TextView textTitle = view.findViewById(R.id.text_title);
        textTitle.setText(prompt.infoText);

        TextView subtitle = view.findViewById(R.id.text_subtitle);
        subtitle.setText(prompt.subtitleText);

        TextView submit = view.findViewById(R.id.button_submit);
        submit.setText(prompt.submitButtonText);

        EditText editComments = view.findViewById(R.id.edit_comments);

        RatingView ratingView = view.findViewById(R.id.ratingView);
        // Five stars is the default for a new review, and the edit branch below overwrites it.
        ratingView.setRating(5);

        // The stars and text are read when the button is tapped, so any edits made after the
        // pre-fill are what the listener receives.
        submit.setOnClickListener(_view -> listener.submitReview(dialog, ratingView.getRating(), editComments.getText().toString()));

        TextView remove = view.findViewById(R.id.button_remove);
        Space removeSpace = view.findViewById(R.id.space_remove);
        // Only state 0 counts as a new review; any other value, negative ones included, shows the
        // edit form.
        if (listener.getState() == 0) {
            remove.setVisibility(View.GONE);
            removeSpace.setVisibility(View.GONE);
            submit.setText(prompt.submitButtonText);
        } else {
            remove.setVisibility(View.VISIBLE);
            removeSpace.setVisibility(View.VISIBLE);
            remove.setText(prompt.deleteButtonText);

            submit.setText(prompt.updateButtonText);

            // The stored rating replaces the default of five.
            ratingView.setRating(listener.getRating());
            editComments.setText(listener.getComment());

            remove.setOnClickListener(_view -> listener.deleteReview(dialog));
        }

        TextView cancel = view.findViewById(R.id.button_cancel);
        cancel.setText(prompt.dismissButtonText);
        cancel.setOnClickListener(_view -> listener.cancelReview(dialog));

        // All three buttons use one colour, and the remove button is coloured even when it is
        // hidden.
        remove.setBackgroundColor(prompt.buttonColour);
        submit.setBackgroundColor(prompt.buttonColour);
        cancel.setBackgroundColor(prompt.buttonColour);

        remove.setTextColor(prompt.buttonTextColour);
        submit.setTextColor(prompt.buttonTextColour);
        cancel.setTextColor(prompt.buttonTextColour);

        // The layout and redraw requests come after show, once the dialog window exists.
        dialog.show();
        view.requestLayout();
        view.forceLayout();
        view.invalidate();
    }

    public static void showStreamReview(final BaseActivity activity, final ItemReview itemReview) {
        // The ItemReview's config supplies every text and colour in the dialog.
        showReviewDialog(activity, itemReview.config, new ReviewDialogListener() {
            @Override
            public int getRating() {
                return itemReview.rating;
            }

            @Override
            public String getComment() {
                return itemReview.comment;
            }

            @Override
            public void cancelReview(final Dialog dialog) {
                // Cancelling is reported to the server as a dismissal. The dialog closes and the
                // progress indicator hides when the response arrives, whatever its status.
                activity.showProgress();
                ApiEndpoints.ReviewApi
                        .dismissReview(itemReview.streamId)
                        .subscribe(apiResponse -> {
                            dialog.dismiss();
                            activity.hideProgress();
                        });
            }

            @Override
            public void deleteReview(final Dialog dialog) {
                // Removing a review shows no progress indicator. The dialog closes only on a
                // successful response, but the status alert is shown either way.
                ApiEndpoints.ReviewApi
                        .removeReview(itemReview.streamId)
                        .subscribe(apiResponse -> {
                            if (apiResponse.isSuccess()) {
                                dialog.dismiss();
                            }
                            apiResponse.showStatusAlert(activity);
                        });
            }

            @Override
            public void submitReview(final Dialog dialog, int rating, String comment) {
                // A rating of zero or less sends no request and leaves the dialog open without any
                // message.
                if (rating <= 0) {
                    return;
                }
                activity.showProgress();
                ApiEndpoints.ReviewApi
                        .submitReview(itemReview.streamId, rating, comment)
                        .subscribe(apiResponse -> {
                            if (apiResponse.isSuccess()) {
                                dialog.dismiss();
                            }
                            // The alert uses the dialog's context even after a successful response
                            // has already dismissed the dialog.
                            apiResponse.showStatusAlert(dialog.getContext());
                            activity.hideProgress();
                        });
            }

            @Override
            public int getState() {
                // The stored state drives the choice between the new-review and edit forms in
                // showReviewDialog.
                return itemReview.state;
            }
        });
    }
}
