/*
 * Represents one answer button of a yes/no poll content item: the constructor takes the button
 * label, the follow-up response text and a one-letter code from the item, according to the chosen
 * side. Calling submit sends that label and code for the item's id as a poll answer request. It
 * then shows the response text in an information dialog whose OK button cancels it.
 */
package app.feed;

import android.app.Activity;
import android.content.DialogInterface;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import app.api.PollRequests;
import app.list.ListItem;
import app.model.ContentItem;

public class AnswerItem implements ListItem {
    public final ContentItem item;
    public final Choice choice;
    public final String answer;
    public final String message;
    public final char code;

    public AnswerItem(ContentItem item, Choice choice) {
        this.item = item;
        this.choice = choice;
        switch (choice) {
            case NO:
                answer = item.buttonNo;
                message = item.buttonNoResponse;
                code = 'N';
                break;
            case YES:
                answer = item.buttonYes;
                message = item.buttonYesResponse;
                code = 'Y';
                break;
            // Both enum constants are handled above, so this branch exists only to give the final
            // fields a value on every path.
            default:
                answer = "";
                message = "";
                code = ' ';
                break;
        }
    }

    public void submit() {
        Activity activity = MainActivity.getInstance();
        // Without a live main activity there is nowhere to show the dialog, so nothing is sent
        // either.
        if (activity == null) {
            return;
        }
        try {
            PollRequests.Answer.create(item.id, answer, this.code).send();
            AlertCreator.createMessageDialog(activity, activity.getString(R.string.information), message, Boolean.FALSE, activity.getString(R.string.ok),
                    (dialog, which) -> dismiss(dialog, which)).show();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
    }

    private static void dismiss(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    public int getViewType() {
        // NO gives view type 0 and YES gives 1, so the two buttons can use different layouts.
        return choice == Choice.NO ? 0 : 1;
    }

    public enum Choice {
        NO,
        YES
    }
}
