/*
 * Base for a titled field: it keeps the FieldView and the CustomFontTextView title, plus the
 * FormField a subclass binds to them.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class FieldTitleBinding extends ViewDataBinding {

    public final FieldView fieldView;

    public final CustomFontTextView titleView;

    protected FormField fieldModel;

    protected FieldTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, FieldView fieldView, CustomFontTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fieldView = fieldView;
        this.titleView = titleView;
    }

    /**
     * Declared for subclasses to take the FormField; this class never assigns fieldModel itself.
     */
    public abstract void setFieldModel(FormField item);
}
