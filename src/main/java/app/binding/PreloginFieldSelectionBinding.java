/*
 * Abstract data-binding base for the field-selection wrapper layout, holding a FormField item. Its
 * static factories inflate that layout without attaching it to a parent.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public abstract class PreloginFieldSelectionBinding extends ViewDataBinding {
    protected FormField mItem;

    protected PreloginFieldSelectionBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    //inflate
    @NonNull
    public static PreloginFieldSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses whatever default binding component DataBindingUtil currently holds.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PreloginFieldSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object _bindingComponent) {
        // Inflates with a null parent and attachToParent false, so the caller must add the root
        // view; the cast requires that the layout's binding class extends this type.
        return (PreloginFieldSelectionBinding)inflateInternal(inflater, R.layout.prelogin_field_selection_wrapper, null, false, _bindingComponent);
    }

}
