/*
 * Data binding for a FrameLayout holding one CustomFontTextView label that renders an
 * ActionButtonItem as a styled, clickable button. setViewModel marks dirty bit 0x1 and requests a
 * rebind, and invalidateAll sets 0x4. When either bit is set, executeBindings reads the title and
 * the item's ButtonStyle. It then applies margins, background, text color, text and click listener
 * to the label. The ItemViewFactory variable is only stored.
 */
package app.binding;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;
import app.awards.ui.ActionButtonItem;
import app.callbacks.ItemViewFactory;
import app.style.ImageBinder;

public class TextLabelBinding extends ItemBindingBase2  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    // views
    private final FrameLayout frame;
    private final CustomFontTextView label;
    // listeners
    private ClickHandler clickHandler;

    // pending change flags
    private long mDirtyFlags = -1;
    public TextLabelBinding(DataBindingComponent idsConstructor, View root) {
        this(idsConstructor, root, mapBindings(idsConstructor, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; together with 0x1 it makes up the 0x5 mask, so the
                // constructor's call here forces the first bind.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((ActionButtonItem) variable);
        }
        else if (5 == variableId) {
            setItem((ItemViewFactory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setItem(ItemViewFactory Item) {
        this.mItem = Item;
    }

    @Override
    public void setViewModel(ActionButtonItem ViewModel) {
         this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model or its style is null: no text, no listener, null
        // margins and background, and a text color of 0, which as an ARGB int is fully
        // transparent.
        ActionButtonItem.ButtonStyle viewModelStyle = null;
        int styleTextColor = 0;
        java.lang.String viewModelTitle = null;
        Drawable styleBackground = null;
        android.view.View.OnClickListener ViewModelOnDestinationDialogButtonClickAccentFalseButtonClickFalse = null;
        ActionButtonItem viewModel = this.mViewModel;
        Rect styleMargins = null;

        // Example: setViewModel leaves the flags at 0x1, and 0x1 & 0x5 is 1, so the block runs.
        // After the bind the flags are 0, and a later pass with nothing set skips every view call.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getLabel();

                    // A single handler is created on first use and rebound on later passes, so the
                    // label keeps one listener object whose target changes with the model.
                    if(this.clickHandler == null) {
                        this.clickHandler = new ClickHandler();
                    }
                    ViewModelOnDestinationDialogButtonClickAccentFalseButtonClickFalse = this.clickHandler.bind(viewModel);
                    // read viewModel.style
                    viewModelStyle = viewModel.getStyle();
                }


                // The style is read only when the model is non-null, so this check also covers a
                // null model.
                if (viewModelStyle != null) {
                    // read viewModel.style.textColor
                    styleTextColor = viewModelStyle.getTextColor();
                    // read viewModel.style.margins
                    styleMargins = viewModelStyle.getInsets();
                    // read viewModel.style.background
                    styleBackground = viewModelStyle.getDrawable();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Margins, background, color, text and listener are applied in this order in every
            // pass that runs, including with the null defaults.
            ImageBinder.setMargins(this.label, styleMargins);
            ViewBindingAdapters.setBackground(this.label, styleBackground);
            this.label.setTextColor(styleTextColor);
            TextBindingAdapter.setText(this.label, viewModelTitle);
            this.label.setOnClickListener(ViewModelOnDestinationDialogButtonClickAccentFalseButtonClickFalse);
        }
    }
    public static class ClickHandler implements android.view.View.OnClickListener{
        private ActionButtonItem value;
        public ClickHandler bind(ActionButtonItem value) {
            this.value = value;
            // A null item yields a null listener, which clears the label's click listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    /**
     * mapBindings found two views: slot 0 is the root frame and slot 1 the label.
     */
    private TextLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.label = (CustomFontTextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
