package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Builds the app's dialogs: an untitled dialog with a transparent window, whose content is a
 * layout inflated into it.
 */
public final class DialogFactory {
    private DialogFactory() {
    }

    public static Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Inflates the layout as the dialog's content and returns its root view.
     */
    public static View inflateLayout(Activity activity, Dialog dialog, int layout) {
        View view = LayoutInflater.from(activity).inflate(layout, null, false);
        dialog.setContentView(view);
        return view;
    }

    public static View inflate(Activity activity, Dialog dialog, int layout) {
        return inflateLayout(activity, dialog, layout);
    }

    /**
     * Inflates a data-binding layout as the dialog's content and returns its binding.
     */
    public static <T extends ViewDataBinding> T inflateBinding(Activity activity, Dialog dialog, int layout) {
        T binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layout, null, false);
        dialog.setContentView(binding.getRoot());
        return binding;
    }

    public static ViewDataBinding bindDialog(Activity activity, Dialog dialog, int layout) {
        return inflateBinding(activity, dialog, layout);
    }
}
