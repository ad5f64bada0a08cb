/*
 * Abstract binding with no view fields that keeps only a DiscountCodeViewModel for a subclass to
 * bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.DiscountCodeViewModel;

public abstract class SingleViewBinding extends ViewDataBinding {
    protected DiscountCodeViewModel itemState;

    protected SingleViewBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
