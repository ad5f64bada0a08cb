/*
 * Holds the label view of a searchable picker item and inflates that layout into a binding of this
 * type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class DialogOptionsPickerItemBinding extends ViewDataBinding {
    public final CustomFontTextView mLabelView;

    protected DialogOptionsPickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView mLabelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLabelView = mLabelView;
    }

    public static DialogOptionsPickerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null unless one was set through
        // DataBindingUtil.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogOptionsPickerItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the searchable item layout maps to a subclass of this type;
        // otherwise it throws ClassCastException at inflate time.
        return (DialogOptionsPickerItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_options_picker_searchable_item, root, attachToRoot, component);
    }
}
