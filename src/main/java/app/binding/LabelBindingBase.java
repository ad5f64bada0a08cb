/*
 * Abstract data-binding base that exposes one label text view as a final public field and holds a
 * LabeledCode view model for subclasses to bind.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.style.LabeledCode;

public abstract class LabelBindingBase extends ViewDataBinding {
    @NonNull
    public final com.fenvaza.mallcomm.views.CustomFontTextView mLabel;
    protected LabeledCode mViewModel;

    protected LabelBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.fenvaza.mallcomm.views.CustomFontTextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLabel = label;
    }

}
