/*
 * Binds a banner frame that includes an important-banner layout and also draws an image into its
 * root. setBanner stores a PlainItemModel, sets bit 0x1 and requests a rebind. executeBindings
 * passes the model to the included SelectionItemBinding, calls ScheduledItemModel.bindImage on the
 * root frame, and then runs the child's bindings. Invalidation, the lifecycle owner and pending
 * checks are passed on to the child.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.feed.PlainItemModel;

import com.mallcommapp.petersoncos.R;

public class StreamBannerBinding extends ImageFrameBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 means the banner was set and 0x2 a full invalidation. The starting value of
     * -1 marks everything dirty.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private final app.binding.SelectionItemBinding rowBinding;

    static {

        // The array has four slots. The root at slot 0 includes the banner layout into slot 1, and
        // the parent image and image ids take slots 2 and 3, which go to the superclass.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"item_stream_details_important_banner"},
                new int[]{1}, new int[]{
                        R.layout.item_stream_details_important_banner});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent_image, 2);
        sViewsWithIds.put(R.id.image, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public StreamBannerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                 androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh reaches the included banner layout.
        rowBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rowBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts, because executeBindings runs it.
        if(rowBinding.hasPendingBindings()) {
            return true;
        }
        return false;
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
            // Only id 3 is accepted. A value that is not a PlainItemModel throws
            // ClassCastException.
            case 3:
                setBanner((PlainItemModel) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBanner(@Nullable PlainItemModel Banner) {
        // Stored in the superclass viewModel field, which executeBindings reads back.
        this.viewModel = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        app.feed.PlainItemModel banner = this.viewModel;

        // 0x3 matches either bit. On the first pass after construction only 0x2 is set, so the
        // child and bindImage receive a null banner if none was set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rowBinding.setSelectionModel(banner);
            app.feed.ScheduledItemModel.bindImage(this.mboundView0, banner);
        }
        // This runs outside the mask check, so the child flushes its own pending changes even when
        // this binding has none.
        executeBindingsOn(rowBinding);
    }

    private StreamBannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.widget.FrameLayout) bindings[2]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is the included banner binding. It is assigned before invalidateAll, which calls
        // it.
        this.rowBinding = (app.binding.SelectionItemBinding) bindings[1];
        setContainedBinding(this.rowBinding);
        setRootTag(root);
        invalidateAll();
    }

}
