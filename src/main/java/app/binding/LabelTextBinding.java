/*
 * Shows a ProfileHeaderItem's text in one label and can make the whole row clickable. setModel
 * stores the item, sets bit 0x1 and requests a rebind, while invalidateAll sets 0x4.
 * executeBindings takes and clears the bits under the lock and updates both the label and the row
 * listener when either bit is present (mask 0x5).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.awards.ui.ProfileHeaderItem;
import app.callbacks.ItemViewFactory;
import com.fenvaza.mallcomm.views.CustomFontTextView;

/**
 * Binds the text of a ProfileHeaderItem to one label view.
 */
public class LabelTextBinding extends SingleLabelBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    // views
    private final LinearLayout container;
    private final CustomFontTextView label2;

    /**
     * All bits are set at first, until the constructor's invalidateAll replaces them with 0x4.
     */
    private long dirtyFlags = -1L;

    public LabelTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    /**
     * Two slots: 0 is the row container and 1 is the label.
     */
    private LabelTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label2 = (CustomFontTextView) bindings[1];
        this.label2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 falls inside the 0x5 mask, so a full invalidation rebinds both the text and
                // the click listener.
                dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 maps to setModel and id 5 to setFactory. Other ids return false.
        if (3 == variableId) {
            setModel((ProfileHeaderItem) variable);
        }
        else if (5 == variableId) {
            setFactory((ItemViewFactory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFactory(@Nullable ItemViewFactory Factory) {
        this.factory = Factory;
    }
    /**
     * Stores the item in the base-class label field, which executeBindings reads back.
     */
    public void setModel(@Nullable ProfileHeaderItem Model) {
        this.label = Model;
        synchronized (this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean modelNotNull = false;
        String modelText = null;
        ProfileHeaderItem model = this.label;

        // Computed before the mask check, so the click-listener expression below can reuse it.
        modelNotNull = (model) != (null);
        if ((dirtyFlags & 0x5L) != 0) {


            // Example: setModel(null) leaves bit 0x1, so the block runs and modelText stays null.
            // The label then gets null text and the container's listener is removed.
            if (modelNotNull) {
                // read model.getText()
                modelText = model.getText();
            }
        }
        // The method reference model::onClick is bound to the item current at binding time. A
        // later setModel needs a rebind to move the listener to the new item.
        if ((dirtyFlags & 0x5L) != 0) {

            TextBindingAdapter.setText(this.label2, modelText);
            // the header's action (e.g. view all my awards) is offered only with an action text
            this.container.setOnClickListener(modelNotNull && model.getActionText() != null ? model::onClick : null);
        }
    }

}
