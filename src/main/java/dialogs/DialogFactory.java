package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Builds the app's dialogs: an untitled dialog with a transparent window, whose content is a
 * layout inflated into it and shown on a white panel (see fitPanel).
 */
public final class DialogFactory {
    private DialogFactory() {
    }

    public static Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature must come before any content is set, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is transparent until fitPanel replaces it with the white inset panel.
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
        fitPanel(dialog);
        return view;
    }

    /**
     * Gives the content a white panel with a definite width, so its texts wrap at that width
     * rather than at the width of the widest button. Call after setContentView.
     */
    static void fitPanel(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // This is 16 dp. At a density of 2.0 it gives 32 px of margin on each side of the
            // panel.
            int inset = Math.round(16 * dialog.getContext().getResources().getDisplayMetrics().density);
            window.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.WHITE), inset));
            // The width is MATCH_PARENT, which gives the content its definite width; the height
            // wraps the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Same as inflateLayout.
     */
    public static View inflate(Activity activity, Dialog dialog, int layout) {
        return inflateLayout(activity, dialog, layout);
    }

    /**
     * Inflates a data-binding layout as the dialog's content and returns its binding.
     */
    public static <T extends ViewDataBinding> T inflateBinding(Activity activity, Dialog dialog, int layout) {
        // The layout must be a data-binding layout. Otherwise the binding is null and getRoot
        // throws.
        T binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layout, null, false);
        dialog.setContentView(binding.getRoot());
        fitPanel(dialog);
        return binding;
    }

    /**
     * Same as inflateBinding, returned without the type parameter.
     */
    public static ViewDataBinding bindDialog(Activity activity, Dialog dialog, int layout) {
        return inflateBinding(activity, dialog, layout);
    }
}
