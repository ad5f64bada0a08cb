/*
 * Binds the prelogin form layout, which has no binding expressions. The static VIEWS_INDEX table
 * puts the views with ids into slots 2 to 9 of a 10-slot array, and slots 0 and 1 come from tagged
 * views. The private constructor passes these views to the ActionBarLayoutBinding superclass and
 * keeps the root coordinator layout. executeBindings only clears the dirty flags, and setViewModel
 * stores the model without scheduling any view update.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.CustomLinearLayout;

public class PreloginFormBinding2 extends ActionBarLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps each view id to a slot of the bindings array; slots 0 (root coordinator) and 1 (linear
     * container) are not listed because they are found through their binding tags.
     */
    private static final SparseIntArray VIEWS_INDEX;
    static {
        VIEWS_INDEX = new SparseIntArray();
        VIEWS_INDEX.put(R.id.background, 2);
        VIEWS_INDEX.put(R.id.action_bar_view, 3);
        VIEWS_INDEX.put(R.id.scroll_container, 4);
        VIEWS_INDEX.put(R.id.no_focus_view, 5);
        VIEWS_INDEX.put(R.id.prelogin_title, 6);
        VIEWS_INDEX.put(R.id.prelogin_subtitle_spacer, 7);
        VIEWS_INDEX.put(R.id.prelogin_subtitle, 8);
        VIEWS_INDEX.put(R.id.field_container, 9);
    }

    /**
     * Starts with every bit set so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    public PreloginFormBinding2(final DataBindingComponent bindingComponent, final View root) {
        // The array size 10 is the highest slot, 9, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_INDEX));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit used. It only marks the binding as pending, since there are no
            // expressions to recompute.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // With nothing to push into views, a pass just clears the flags, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private PreloginFormBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots go to the superclass in the order its constructor takes them, not in slot order:
        // 3, 2, 9, 1, 5, 8, 7, 6, 4.
        super(bindingComponent, root, 0
                , (ActionBarView) bindings[3]
                , (AppCompatImageView) bindings[2]
                , (CustomLinearLayout) bindings[9]
                , (LinearLayout) bindings[1]
                , (View) bindings[5]
                , (CustomFontTextView) bindings[8]
                , (Space) bindings[7]
                , (CustomFontTextView) bindings[6]
                , (ScrollView) bindings[4]
        );
        // The inherited container field comes from slot 1; its binding tag is cleared like the
        // root's below.
        this.mLinearContainer.setTag(null);
        // Slot 0 is the root coordinator layout, which only this class keeps a reference to.
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 and schedules the first (empty) pass.
        invalidateAll();
    }

    private final CoordinatorLayout coordinator;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id accepted; for any other id it returns false.
        if (8 == variableId) {
            setViewModel((PreloginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stored in the inherited mViewModel field without a dirty bit or a rebind, so setting it does
     * not change any view through this binding.
     */
    public void setViewModel(PreloginViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
}
