/*
 * Abstract binding base for a form field row. It keeps the field view, its label and a FormField
 * item, and each concrete subclass must implement setFieldItem.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class FieldBinding3 extends ViewDataBinding {

    public final FieldView fieldView;
    public final CustomFontTextView fieldLabel;

    /**
     * Null until a subclass stores an item, which it may do through setFieldItem.
     */
    protected FormField fieldItem;

    protected FieldBinding3(Object bindingComponent, View root, int localFieldCount
            , final FieldView fieldView
            , final CustomFontTextView fieldLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fieldView = fieldView;
        this.fieldLabel = fieldLabel;
    }

    /**
     * Each concrete subclass decides how the item is stored and applied to fieldView and
     * fieldLabel.
     */
    public abstract void setFieldItem(FormField fieldItem);
}
