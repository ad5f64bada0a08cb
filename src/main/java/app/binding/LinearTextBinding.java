/*
 * Base binding for a LinearLayout holding one text view; both views are kept as public final
 * fields, and the ItemViewFactory listener and SubtitleItem model slots are left for the subclass
 * to set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ItemViewFactory;
import app.awards.ui.SubtitleItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class LinearTextBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final CustomFontTextView text;
    protected ItemViewFactory listener;
    protected SubtitleItem viewModel;

    protected LinearTextBinding(final Object o, final View view, final int n, final LinearLayout container, final CustomFontTextView text) {
        super(o, view, n);
        this.container = container;
        this.text = text;
    }
}
