/*
 * Base for toggle row bindings, holding the label view and a protected FilterHeaderItem that
 * ToggleButtonBinding sets and reads on each pass and tap.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.filter.FilterHeaderItem;

public abstract class ToggleTextBinding extends ViewDataBinding {
    public final CustomFontTextView mLabelView;
    protected FilterHeaderItem mToggleModel;

    protected ToggleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView mLabelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLabelView = mLabelView;
    }
}
