/*
 * Abstract base for the binding of a layout with a divider view and a CustomFontTextView label,
 * carrying a PreloginViewModel variable for a subclass to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.prelogin.PreloginViewModel;

public abstract class LabelBindingBase2 extends ViewDataBinding {

    public final View divider;
    public final CustomFontTextView label;

    protected PreloginViewModel mModel;

    protected LabelBindingBase2(Object component, View root, int localFieldCount,
                View divider, CustomFontTextView label) {
        super(component, root, localFieldCount);
        this.divider = divider;
        this.label = label;
    }
}
