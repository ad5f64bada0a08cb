/*
 * Binds a scheduled item model to a details screen. The model's HTML is loaded into a web content
 * view, and the same model is handed to an included title layout. setViewModel sets bit 0x1, and
 * invalidateAll sets 0x2 and also invalidates the included binding. When either bit is set,
 * executeBindings updates both parts and then runs the included binding's pending work. The
 * lifecycle owner and the pending-state check are forwarded to the included binding, so the two
 * parts update and report state together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.feed.ScheduledItemModel;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.WebContentView;

public class StreamDetailsBinding2 extends WebContentBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three views are mapped: the container at index 0 holds the included
        // item_stream_details_title layout, whose binding is at index 2, and the web content view
        // is at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
            , new String[] {"item_stream_details_title"}
            , new int[] {2}
            , new int[] {R.layout.item_stream_details_title});
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout container;
    private final app.binding.TextPairBinding includedLayout;
    // dirty flag
    private  long mDirtyFlags = -1;

    public StreamDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also redraws the title layout.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((ScheduledItemModel) variable);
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

    public void setViewModel(@Nullable ScheduledItemModel viewModel) {
        this.mModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same lifecycle owner as this binding.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setViewModel call during the rebind queue another
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelHtml = null;
        app.feed.ScheduledItemModel model = mModel;

        // Example: a mask of 0x1 or 0x2 passes the 0x3 check; with a null model the HTML is null
        // and the title layout also receives null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.html
                    modelHtml = model.getHtml();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The web content and the title layout are updated in the same branch, so both always
            // show the same model.
            com.fenvaza.mallcomm.views.WebContentView.loadHtmlInto(this.webContent, modelHtml);
            this.includedLayout.setViewModel(model);
        }
        // The child's pending updates run in this pass, right after it has received the model.
        executeBindingsOn(includedLayout);
    }

    private StreamDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (com.fenvaza.mallcomm.views.WebContentView) bindings[1]
            );
        this.webContent.setTag(null);
        this.includedLayout = (app.binding.TextPairBinding) bindings[2];
        // Links the included binding as a child of this one.
        setContainedBinding(this.includedLayout);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending child updates count as pending for this binding too.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
 /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
