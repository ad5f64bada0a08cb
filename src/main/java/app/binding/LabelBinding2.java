/*
 * Binds one label view to a ScheduledItemModel. setSelectionModel stores the model and marks it
 * dirty, and executeBindings sets the label's visibility from the model's isImportant flag.
 * Nothing is observed, so the label changes only when a new model is set or all bindings are
 * invalidated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed.ItemModel;
import app.feed.ScheduledItemModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

/**
 * Shows the label only when the selection model is important (important banner).
 */
public class LabelBinding2 extends SelectionItemBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    /**
     * Flag value 1 marks a new selection model, 2 a full rebind.
     */
    private long dirtyFlags;

    public LabelBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects a single view, the label, at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES,
                VIEW_IDS));
    }

    private LabelBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable slots are used; the label view goes to the superclass, which exposes
        // it as mLabelView.
        super(bindingComponent, root, 0, (CustomFontTextView) bindings[0]);
        this.dirtyFlags = -1L;
        this.mLabelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting 2 alone still passes the 3 mask in executeBindings, so the first pass sets the
     * visibility.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only the selection-model id; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setSelectionModel((ScheduledItemModel) variable);
        return true;
    }

    @Override
    public void setSelectionModel(ScheduledItemModel SelectionModel) {
        this.mSelectionModel = SelectionModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemModel selectionModel = this.mSelectionModel;
        // 3 covers a model change (1) and a full rebind (2).
        long j = dirtyFlags2 & 3L;
        int labelVisibility = 0;
        if (j != 0L) {
            boolean hasOption;
            if (selectionModel != null) {
                hasOption = selectionModel.isImportant();
            } else {
                hasOption = false;
            }
            if (j != 0L) {
                dirtyFlags2 |= hasOption ? 8L : 4L;
            }
            // Example: a null model or isImportant() returning false gives 4 (INVISIBLE, space
            // kept); true leaves 0 (VISIBLE).
            if (!hasOption) {
                labelVisibility = 4;
            }
        }
        if ((dirtyFlags2 & 3L) != 0L) {
            this.mLabelView.setVisibility(labelVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
