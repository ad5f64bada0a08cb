/*
 * Abstract binding with two text views and a ButtonBarViewModel. Subclasses implement
 * setButtonState, and the constructor stores the text views by position, the first argument as
 * firstText and the second as secondText.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import order.ButtonBarViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class TwoTextBinding2 extends ViewDataBinding {
    protected ButtonBarViewModel buttonState;
    public final CustomFontTextView firstText;
    public final CustomFontTextView secondText;

    public abstract void setButtonState(ButtonBarViewModel buttonBarViewModel);

    protected TwoTextBinding2(Object obj, View view, int i, CustomFontTextView customFontTextView, CustomFontTextView customFontTextView2) {
        super(obj, view, i);
        this.firstText = customFontTextView;
        this.secondText = customFontTextView2;
    }
}
