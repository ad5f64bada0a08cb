/*
 * Abstract data-binding base exposing one text-input field view as a final public field and
 * holding a FormField item; subclasses provide setItem.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.FormField;

public abstract class FieldInputBindingBase extends ViewDataBinding {
    @NonNull
    public final com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput mInput;
    protected FormField mItem;

    protected FieldInputBindingBase(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput input
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mInput = input;
    }
    /**
     * Implementations receive the field model, which may be null.
     */
    public abstract void setItem(@Nullable FormField Item);

}
