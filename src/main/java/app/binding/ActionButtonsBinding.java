/*
 * Binds a DualActionItem onto a row of two included action-button layouts. setModel stores the
 * item and marks it dirty, and the data binding runtime then calls executeBindings. That method
 * hands getPrimary() to the first IconBinding and getSecondary() to the second, then runs both
 * children's bindings in the same pass. A long bit set tracks pending work: 0x1 and 0x2 for
 * changes reported by each child, 0x4 for a new model and 0x8 for a full invalidation. After
 * construction, reads and updates of that set are made under a lock on this binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.feed.DualActionItem;
import app.feed.FeedItemActions;

public class ActionButtonsBinding extends ActionButtonPairBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout container;

    static {
        // The container at binding index 0 includes the same item_action_button layout twice;
        // mapBindings puts their bindings at indexes 1 and 2, which the constructor casts to
        // firstButton and secondButton.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"item_action_button", "item_action_button"},
            new int[] {1, 2},
            new int[] {com.mallcommapp.petersoncos.R.layout.item_action_button, com.mallcommapp.petersoncos.R.layout.item_action_button});
        // No extra views are mapped by id alone, so the array from mapBindings holds only the
        // tagged container and the two includes.
        sViewsWithIds = null;
    }

    // dirty flag
    private long dirtyFlags = -1;

    public ActionButtonsBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the view tree under root and fills a three-slot array: the container
        // at 0 and the two included bindings at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    // Constructor
    private ActionButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves observer slots 0 and 1, which onFieldChange maps to the first and
        // second button.
        super(bindingComponent, root, 2
                , (IconBinding) bindings[1]
                , (IconBinding) bindings[2]);
        // Registering the children as contained bindings ties them to this binding's rebind cycle
        // instead of letting them schedule their own.
        setContainedBinding(this.firstButton);
        setContainedBinding(this.secondButton);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Called last, after both children are assigned, because invalidateAll also invalidates
        // firstButton and secondButton.
        invalidateAll();
    }


    /**
     * A change on slot 0 with field id 0 sets bit 0x1 and returns true to accept it; any other
     * field id is ignored.
     */
    private boolean onFirstButtonChanged(IconBinding firstButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 1: field id 0 sets bit 0x2 and returns true, any other field id returns
     * false.
     */
    private boolean onSecondButtonChanged(IconBinding secondButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces any pending bits, since 0x8 alone already passes the 0xc
                // test in executeBindings and refreshes both buttons.
                dirtyFlags = 0x8L;
        }
        // The children are invalidated too, so their own views are fully rebound when
        // executeBindingsOn runs them.
        firstButton.invalidateAll();
        secondButton.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is firstButton and slot 1 is secondButton, matching the constructor's count of 2;
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onFirstButtonChanged((IconBinding) object, fieldId);
            case 1 :
                return onSecondButtonChanged((IconBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed to both included bindings so any LiveData they observe follows the
        // same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.firstButton.setLifecycleOwner(lifecycleOwner);
        this.secondButton.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The model is stored, bit 0x4 set and property 3 notified before requestRebind, so the
     * scheduled pass sees the new item. For example, setModel(item) leaves flags 0x4; 0x4 & 0xc is
     * nonzero, so both buttons receive new view models.
     */
    public void setModel(DualActionItem Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock; changes that arrive while binding runs
        // set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // model.getSecondary(), bound to the second button
        FeedItemActions secondModel = null;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model.getSecondary()
        FeedItemActions modelSecondary = null;
        // model
        DualActionItem Model = model;
        // model.getPrimary()
        FeedItemActions modelPrimary = null;
        // model.getPrimary(), bound to the first button
        FeedItemActions firstModel = null;

        // Mask 0xc is the new-model bit 0x4 plus the full-invalidation bit 0x8. With a null model
        // both getters are skipped, so each button receives null.
        if ((dirtyFlags & 0xcL) != 0) {



                // model != null
                modelJavaLangObjectNull = (Model) != (null);
            if (modelJavaLangObjectNull) {


                    // read model.getSecondary()
                    modelSecondary = Model.getSecondary();
                    // read model.getPrimary()
                    modelPrimary = Model.getPrimary();
            }


                secondModel = modelSecondary;
                firstModel = modelPrimary;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.firstButton.setViewModel(firstModel);
            this.secondButton.setViewModel(secondModel);
        }
        // After receiving their view models, the children run their own pending bindings now,
        // within this same pass.
        executeBindingsOn(firstButton);
        executeBindingsOn(secondButton);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work means either a dirty bit on this binding or unbound changes in either
        // child.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (firstButton.hasPendingBindings()) {
            return true;
        }
        if (secondButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this layout accepts; the return value tells the caller whether
        // the id was used.
        if (3 == variableId) {
            setModel((DualActionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
