/*
 * Sets up a coordinator-layout screen holding a field container, a no-focus view and a linear
 * layout, and accepts a PreloginViewModel as variable id 8. setSectionItem stores the model in the
 * superclass field but sets no dirty bit and requests no rebind. executeBindings only clears the
 * flags, so no view here reads the model.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prelogin.PreloginViewModel;

import com.mallcommapp.petersoncos.R;

public class FieldContainerBinding extends LinearSectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The starting value of -1 keeps hasPendingBindings true until the first executeBindings.
     * invalidateAll later resets the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.widget.LinearLayout fieldContainer;

    static {

        // The two ids fill slots 2 and 3 of the four-slot array, and the private constructor
        // passes those slots to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.no_focus_view, 2);
        sViewsWithIds.put(R.id.field_container, 3);
    }

    public FieldContainerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                 androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {

        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        switch (variableId){
            // Only id 8 is accepted. Other ids return false, and a value of the wrong type throws
            // ClassCastException.
            case 8:
                setSectionItem((PreloginViewModel) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSectionItem(@Nullable PreloginViewModel SectionItem) {
        this.viewModel = SectionItem;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this bind step does. hasPendingBindings returns false
            // afterward until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    private FieldContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[3]
                , (android.view.View) bindings[2]
        );
        // Slots 0 and 1 are the root coordinator layout and an inner linear layout, both kept in
        // local fields. Their tags are cleared after mapBindings has located them.
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.fieldContainer = (android.widget.LinearLayout) bindings[1];
        this.fieldContainer.setTag(null);
        setRootTag(root);
        // Runs last so the first bind is scheduled only after every field is assigned.
        invalidateAll();
    }

}
