package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

/**
 * Shows a BaseDialog in a plain dialog window and can swap in another BaseDialog while open.
 */
public class DialogController {
    private BaseDialog content;
    /**
     * Dialogs are cancelable unless set otherwise.
     */
    private boolean cancelable = true;
    private Activity activity;
    private Dialog dialog;

    private DialogController(BaseDialog content) {
        this.content = content;
        content.setController(this);
    }

    public static DialogController create(BaseDialog content) {
        return new DialogController(content);
    }

    public DialogController setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // The setting also applies to a dialog that is already open.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * Does nothing when the activity is gone or finishing.
     */
    public DialogController show(Activity activity) {
        // Nothing is stored here, so isShowing stays false.
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        this.activity = activity;
        dialog = DialogFactory.createDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(createView());
        // fitPanel must follow setContentView, as DialogFactory requires.
        DialogFactory.fitPanel(dialog);
        dialog.show();
        return this;
    }

    public DialogController present(Activity activity) {
        return show(activity);
    }

    /**
     * Replaces the content of the open dialog with another one.
     */
    public void open(BaseDialog next) {
        // The old content is detached, so its getController returns null afterwards.
        content.setController(null);
        content = next;
        next.setController(this);
        // When no dialog is open, only the content changes, and the next show inflates it.
        if (dialog != null) {
            dialog.setContentView(createView());
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the dialog is not showing, so the next show always
        // builds a new dialog.
        dialog = null;
    }

    /** Whether the dialog frame clips its children (and padding). */
    public boolean shouldClipChildren() {
        return true;
    }

    public boolean getClipChildren() {
        return shouldClipChildren();
    }

    /** A tap outside the content closes a cancelable dialog. */
    public void onBackgroundClick(View view) {
        // Taps on a non-cancelable dialog are ignored.
        if (cancelable) {
            dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private View createView() {
        // Non-lifecycle activities give a null owner, so the binding has no lifecycle owner.
        LifecycleOwner owner = activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
        return content.onCreateView(activity, owner);
    }
}
