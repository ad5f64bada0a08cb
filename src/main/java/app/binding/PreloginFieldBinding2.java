/*
 * Abstract base for a form-field row exposing a toggle icon, a FieldView, a label and the
 * enclosing layout, together with the FormField it shows. Parent bindings push a field in through
 * setFieldModel, which each concrete subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

public abstract class PreloginFieldBinding2 extends ViewDataBinding {
    @NonNull
    public final ToggleImageView toggleIcon;
    @NonNull
    public final FieldView fieldView;
    @NonNull
    public final CustomFontTextView labelText;
    @NonNull
    public final LinearLayout fieldLayout;
    @Nullable
    protected FormField fieldModel;

    protected PreloginFieldBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ToggleImageView toggleIcon
        , FieldView fieldView
        , CustomFontTextView labelText
        , LinearLayout fieldLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleIcon = toggleIcon;
        this.fieldView = fieldView;
        this.labelText = labelText;
        this.fieldLayout = fieldLayout;
    }
    /**
     * The password bindings call this with a value looked up from the view model's field map,
     * which may be null.
     */
    public abstract void setFieldModel(@Nullable FormField FieldModel);
}
