/*
 * Abstract base binding for the prelogin field wrapper layout. It stores a FormField model for
 * subclasses and offers static inflate helpers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public abstract class PreloginFieldWrapperBaseBinding extends ViewDataBinding {
    protected FormField fieldModel;

    protected PreloginFieldWrapperBaseBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    @Deprecated
    public static PreloginFieldWrapperBaseBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates prelogin_field_wrapper with no parent and without attaching it. The cast
        // assumes the layout's binding extends this type.
        return (PreloginFieldWrapperBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.prelogin_field_wrapper, null, false, component);
    }

    @NonNull
    public static PreloginFieldWrapperBaseBinding inflate(LayoutInflater inflater) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
