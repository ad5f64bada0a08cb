/*
 * Hands a WebViewItem and the root FrameLayout to WebViewItem.showItem whenever the model changes
 * or the binding is fully invalidated. The web view and its progress bar are found by resource id
 * and passed to the base class rather than bound to any expression.
 */
package app.binding;

import app.feed.WebViewItem;

import com.mallcommapp.petersoncos.R;

public class WebViewBinding2 extends WebViewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.FrameLayout mRoot;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by resource id: the web view at index 1 and the progress bar at 2; index 0
        // is the root.
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.webViewProgressBar, 2);
    }

    public WebViewBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setWebModel((WebViewItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setWebModel(WebViewItem WebModel) {
        this.webModel = WebModel;
        synchronized(this) {
            // 0x1 marks a new model and 0x2 a full invalidation; executeBindings acts on either
            // through mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private WebViewBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.fenvaza.mallcomm.views.NoHorizontallScrollWebView) bindings[1]
                , (android.widget.ProgressBar) bindings[2]
        );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.feed.WebViewItem webModel = this.webModel;
        if ((dirtyFlags & 0x3) != 0) {
            // showItem receives the root frame rather than the web view, and receives null when no
            // model has been set.
            WebViewItem.showItem(this.mRoot, webModel);
        }
    }
}
