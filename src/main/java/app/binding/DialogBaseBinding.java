/*
 * Abstract base binding for a dialog layout. It exposes four views as public final fields and
 * keeps a DialogController model for subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.dialogs.DialogFrameLayout;

import dialogs.DialogController;

public abstract class DialogBaseBinding extends ViewDataBinding {
    public final View backgroundView;
    public final LinearLayout contentLayout;
    public final FrameLayout frameLayout;
    public final DialogFrameLayout dialogFrame;
    protected DialogController dialogModel;

    /**
     * Forwards the component, root and local field count to ViewDataBinding, then stores the four
     * given view references unchanged, so they are fixed for the binding's lifetime.
     */
    protected DialogBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final View backgroundView, final LinearLayout contentLayout, final FrameLayout frameLayout, final DialogFrameLayout dialogFrame) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundView = backgroundView;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.dialogFrame = dialogFrame;
    }
}
