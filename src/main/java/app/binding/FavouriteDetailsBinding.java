/*
 * Binds a details header: title and subtitle text views filled from a ScheduledItemModel, plus two
 * included bindings, toolbar and indicatorsBinding, which receive the same model. This binding
 * tracks bit 0x1 (local field 0 changed), 0x2 (new view model) and 0x4 (full rebind).
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to both
 * included bindings. As a result, both are invalidated, checked, given the owner and executed
 * together with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.feed.ScheduledItemModel;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class FavouriteDetailsBinding extends TextPairBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final LinearLayout footerLayout;
    @NonNull
    private final LinearLayout headerLayout;
    /**
     * The binding in slot 6, which the static block inflates from item_stream_details_indicators
     * into headerLayout.
     */
    @NonNull
    private final LabelBinding3 indicatorsBinding;
    private long dirtyFlags;

    public FavouriteDetailsBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 7 slots: 0 container, 1 footer, 2 and 4 the text views, 3 header, 5 and 6 the included
        // bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Handles local field 0, cast to the toggle binding. fieldId 0 sets bit 0x1; other ids report
     * no change.
     */
    private boolean onChangeFavouriteBinding(final ToggleImageBinding favouriteBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 alone makes the 0x6 mask match. Each included binding is also invalidated,
                // so its own views refresh on the same pass.
                this.dirtyFlags = 0x4L;
        }
        this.toolbar.invalidateAll();
        this.indicatorsBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's bits. The included bindings are asked after it is
        // released.
        synchronized (this) {
            if (this.dirtyFlags != 0x0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.indicatorsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onChangeFavouriteBinding((ToggleImageBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final ScheduledItemModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
                // Bit 0x2 re-reads title, description and hasSubtitle and passes the model to both
                // included bindings. Id 3 is the id setVariable routes here.
                this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // Each included binding is a separate ViewDataBinding, so each needs the owner set on it
        // as well.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.indicatorsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int subTitleVisibility_dim = 0;
        String subTitle = null;
        boolean hasSubtitle = false;
        CharSequence description = null;
        @Nullable final ScheduledItemModel ViewModel = this.viewModel;
        // Example: after setViewModel, flags are 0x2, and 0x2 & 0x6 is non-zero, so the model is
        // read. hasSubtitle false gives visibility 8 (View.GONE); true gives 0 (View.VISIBLE).
        if ((dirtyFlags & 0x6L) != 0x0L) {
            // With a null model, both strings stay null and hasSubtitle stays false, so the
            // subtitle is hidden.
            if (ViewModel != null) {
                description = ViewModel.getTitle();
                subTitle = ViewModel.getDescription();
                hasSubtitle = ViewModel.hasSubtitle();
            }
            if ((dirtyFlags & 0x6L) != 0x0L) {
                if (hasSubtitle) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // The subtitle view is only shown while the flag is set.
            subTitleVisibility_dim = (hasSubtitle ? 0 : 8);
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitle, subTitle);
            this.subtitle.setVisibility(subTitleVisibility_dim);
            TextViewBindingAdapter.setText(this.title, description);
            // The included bindings receive the same model, possibly null, and bind their own
            // views when executed below.
            this.indicatorsBinding.setLabelItem(ViewModel);
            this.toolbar.setToggleState(ViewModel);
        }
        // Runs on every pass, so work pending in an included binding is executed even when this
        // binding's own bits did not match.
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.indicatorsBinding);
    }

    private FavouriteDetailsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // 1 local observable field, handled by onFieldChange.
        super(bindingComponent, root, 1, (CustomFontTextView) bindings[4], (CustomFontTextView) bindings[2], (ToggleImageBinding) bindings[5]);
        this.dirtyFlags = -1L;
        this.subtitle.setTag((Object) null);
        this.title.setTag((Object) null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag((Object) null);
        this.footerLayout = (LinearLayout) bindings[1];
        this.footerLayout.setTag((Object) null);
        this.headerLayout = (LinearLayout) bindings[3];
        this.headerLayout.setTag((Object) null);
        this.indicatorsBinding = (LabelBinding3) bindings[6];
        // setContainedBinding links each included binding to this one, so their rebind requests go
        // through this binding.
        this.setContainedBinding(this.indicatorsBinding);
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; other ids return false.
        if (3 == variableId) {
            this.setViewModel((ScheduledItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    static {
        // Sized for the 7 slots. Each setIncludes names the parent slot (1 footer, 3 header), the
        // include tag, the slot that receives the included binding (5, 6) and the layout to
        // inflate.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] { "item_base_favourite_star" }, new int[] { 5 }, new int[] { R.layout.item_base_favourite_star });
        sIncludes.setIncludes(3, new String[] { "item_stream_details_indicators" }, new int[] { 6 }, new int[] { R.layout.item_stream_details_indicators });
        sViewsWithIds = null;
    }
    
}
