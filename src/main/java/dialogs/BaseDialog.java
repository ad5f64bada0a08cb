/*
 * Inflates a dialog's layout and binds this object into it. DialogController sets itself through
 * setController, so the layout's bindings can reach it through either getter.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Content of a dialog shown by a DialogController: its layout is inflated as a data binding with
 * this dialog as the model (variable 3).
 */
public class BaseDialog {
    private final int layout;
    private DialogController controller;

    public BaseDialog(int layout) {
        this.layout = layout;
    }

    public View onCreateView(Context context, LifecycleOwner owner) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A layout that is not a data binding layout gives null here and is inflated again as a
        // plain view, with nothing bound.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
        if (binding == null) {
            return inflater.inflate(layout, null, false);
        }
        // Setting the owner lets LiveData in the layout update the views, and
        // executePendingBindings applies the values before the root is returned.
        binding.setLifecycleOwner(owner);
        binding.setVariable(3, this);
        binding.executePendingBindings();
        return binding.getRoot();
    }

    void setController(DialogController controller) {
        this.controller = controller;
    }

    public DialogController getDialogController() {
        return controller;
    }

    /**
     * Returns the same controller as getDialogController; it is null until setController is
     * called.
     */
    public DialogController getController() {
        return controller;
    }
}
