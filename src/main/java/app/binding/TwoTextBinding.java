/*
 * Base binding holding two text views as public final fields and a protected CheckoutViewModel
 * slot for a subclass to fill; both constructor arguments share a type, so their order decides
 * which view each field gets.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.CheckoutViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class TwoTextBinding extends ViewDataBinding {
    public final CustomFontTextView firstText;
    public final CustomFontTextView secondText;
    protected CheckoutViewModel viewModel;

    protected TwoTextBinding(final Object o, final View view, final int n, final CustomFontTextView firstText, final CustomFontTextView secondText) {
        super(o, view, n);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
