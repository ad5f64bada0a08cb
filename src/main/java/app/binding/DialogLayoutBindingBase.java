/*
 * Abstract base for a dialog layout binding. It keeps final references to the dialog body
 * LinearLayout, a FrameLayout and the root DialogFrameLayout, plus a DialogController variable for
 * a subclass to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.dialogs.DialogFrameLayout;

import dialogs.DialogController;

public abstract class DialogLayoutBindingBase extends ViewDataBinding {

    public final LinearLayout dialogBody;
    public final FrameLayout dialogFrame;
    public final DialogFrameLayout dialogRoot;

    protected DialogController mViewModel;

    protected DialogLayoutBindingBase(Object component, View root, int localFieldCount,
                LinearLayout dialogBody, FrameLayout dialogFrame, DialogFrameLayout dialogRoot) {
        super(component, root, localFieldCount);
        this.dialogBody = dialogBody;
        this.dialogFrame = dialogFrame;
        this.dialogRoot = dialogRoot;
    }
}
