/*
 * Binds a PDF item row made of two included layouts and a download image. setItem stores one
 * PdfItemModel. Each rebind passes that same model to both includes and to PdfItemModel.bindPdf on
 * the root, then lets both includes run their own pending bindings. Invalidation, the lifecycle
 * owner and pending checks are passed on to both includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.feed.PdfItemModel;

import com.mallcommapp.petersoncos.R;

public class StreamDetailsBinding3 extends ImageBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);

    /**
     * Maps the download image id to binding index 3, which the constructor hands to the image base
     * class.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Bit 0x1 is a new item and 0x2 is invalidate. Every bit is set until the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;

    /**
     * Holds binding 1, the important-banner include.
     */
    private final SelectionItemBinding titleBinding;

    /**
     * Holds binding 2, the title include.
     */
    private final TextPairBinding bannerBinding;

    // The root layout includes the banner and title layouts as bindings 1 and 2
    static {
        INCLUDES.setIncludes(0, new String[]{"item_stream_details_important_banner", "item_stream_details_title"}, new int[]{1, 2},
                new int[]{R.layout.item_stream_details_important_banner, R.layout.item_stream_details_title});
        VIEW_IDS.put(R.id.download_pdf_image, 3);
    }

    public StreamDetailsBinding3(DataBindingComponent param1, View param2) {
        this(param1, param2, ViewDataBinding.mapBindings(param1, param2, 4, INCLUDES, VIEW_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces rather than ORs, leaving only 0x2, which the 0x3 test in
            // executeBindings accepts.
            this.dirtyFlags = 2L;
        } 
        this.titleBinding.invalidateAll();
        this.bannerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner param1) { super.setLifecycleOwner(param1);
        this.titleBinding.setLifecycleOwner(param1);
        this.bannerBinding.setLifecycleOwner(param1); }

    @Override
    protected boolean onFieldChange(int param1, Object param2, int param3) {
        return false;
    }

    @Override
    public boolean setVariable(int param1, Object param2) { boolean bool = true;
        // Only id 3 is handled; any other id returns false.
        if (3 == param1) {
            setItem((PdfItemModel)param2);
        } else {
            bool = false;
        } 
        return bool;
    }

    public void setItem(PdfItemModel param1) { this.viewModel = param1;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        } 
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l = 0L;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        } 
        PdfItemModel pdfItemModel = this.viewModel;
        // Either bit pushes the model, so setting the same item again still rebinds. A null item
        // is passed on as it is.
        if ((l & 0x3L) != 0L) {
            this.titleBinding.setSelectionModel(pdfItemModel);
            PdfItemModel.bindPdf(this.rootLayout, pdfItemModel);
            this.bannerBinding.setViewModel(pdfItemModel);
        } 
        // This runs outside the bit test so the includes flush their own changes even when this
        // binding has nothing new.
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.titleBinding);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.bannerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (!(this.dirtyFlags == 0L))
                return true; 
        } 
        // Own bits are checked first, then each include in turn.
        if (this.titleBinding.hasPendingBindings())
            return true;
        if (this.bannerBinding.hasPendingBindings())
            return true;
        return false;
    }

    private StreamDetailsBinding3(DataBindingComponent param1, View param2, Object[] param3) {
        // No observer slots are used; mapped view 3 is the download image.
        super(param1, param2, 0, (AppCompatImageView)param3[3]);
        this.titleBinding = (SelectionItemBinding)param3[1];
        setContainedBinding((ViewDataBinding)this.titleBinding);
        this.rootLayout = (LinearLayout)param3[0];
        this.rootLayout.setTag(null);
        this.bannerBinding = (TextPairBinding)param3[2];
        setContainedBinding((ViewDataBinding)this.bannerBinding);
        setRootTag(param2);
        invalidateAll();
    }
}
