/*
 * Base binding holding one AppProgressBar as a public final field and a protected
 * StyledSectionState slot for a subclass to set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.style.StyledSectionState;

import com.fenvaza.mallcomm.views.AppProgressBar;

public abstract class ProgressBinding extends ViewDataBinding {
    public final AppProgressBar progressBar;
    protected StyledSectionState viewModel;

    protected ProgressBinding(final Object o, final View view, final int n, final AppProgressBar progressBar) {
        super(o, view, n);
        this.progressBar = progressBar;
    }
}
