/*
 * Base for a checkbox row: it keeps the AppCompatCheckBox, the FieldView and the surrounding
 * LinearLayout, plus the FormField a subclass binds to them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

public abstract class CheckBoxFieldBinding extends ViewDataBinding {

    public final AppCompatCheckBox checkBox;

    public final FieldView fieldView;

    public final LinearLayout checkRow;

    protected FormField fieldModel;

    protected CheckBoxFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox checkBox, FieldView fieldView, LinearLayout checkRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.fieldView = fieldView;
        this.checkRow = checkRow;
    }

    /**
     * Declared for subclasses to take the FormField; this class never assigns fieldModel itself.
     */
    public abstract void setFieldModel(FormField item);
}
