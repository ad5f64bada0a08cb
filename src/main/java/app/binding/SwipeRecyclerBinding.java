/*
 * Binds a refreshable list screen: a coordinator root, a background image, a swipe-refresh layout,
 * a recycler view and a stubbed floating footer. The only variable is a background presenter whose
 * LiveData drawable is observed in slot 0. Setting the presenter, invalidating or a drawable
 * change all lead executeBindings to reread the drawable and apply it to the image. Once the
 * footer stub has inflated into a binding, that binding runs on every pass as well.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemBackgroundHolder;
import app.style.ImageBinder;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

public class SwipeRecyclerBinding extends ListRefreshBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * The image at index 1 has no entry here; the mapped ids take indexes 2, 3 and 4.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Bits: 0x1 drawable changed, 0x2 new presenter, 0x4 invalidate. Every bit is set until the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    private final CoordinatorLayout rootLayout;

    // Binding indexes of the views that carry an id
    static {
        VIEW_IDS.put(R.id.swipeRefreshLayout, 2);
        VIEW_IDS.put(R.id.recycler_view, 3);
        VIEW_IDS.put(R.id.floating_footer, 4);
    }

    public SwipeRecyclerBinding(DataBindingComponent param1, View param2) {
        this(param1, param2, ViewDataBinding.mapBindings(param1, param2, 5, INCLUDES, VIEW_IDS));
    }

    private boolean onImageChanged(MutableLiveData<Drawable> param1, int param2) {
        boolean bool = false;
        if (param2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        } 
        return bool;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        } 
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int param1, Object param2, int param3) {
        // Only slot 0, the background drawable, is observed.
        return (param1 != 0) ? false : onImageChanged((MutableLiveData)param2, param3);
    }

    @Override
    public void setPresenter(ItemBackgroundHolder param1) {
        this.presenter = param1;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        } 
        // Id 15 is the same id setVariable maps to this setter.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l = 0L;
        Drawable drawable = null;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        } 
        ItemBackgroundHolder itemBackgroundHolder = this.presenter;
        // 0x7 matches any bit. With a null presenter, slot 0 is unregistered and a null drawable
        // reaches setDrawable.
        if ((l & 0x7L) != 0L) {
            LiveData mutableLiveData = null;
            if (itemBackgroundHolder != null)
                mutableLiveData = itemBackgroundHolder.getBackground();
            updateLiveDataRegistration(0, (LiveData)mutableLiveData);
            if (mutableLiveData != null)
                drawable = (Drawable)mutableLiveData.getValue(); 
        } 
        if ((l & 0x7L) != 0L)
            ImageBinder.setDrawable(this.image, drawable); 
        // getBinding stays null until the stub inflates a layout that has a binding. After that,
        // its bindings run together with this one.
        if (this.imageHolder.getBinding() != null)
            ViewDataBinding.executeBindingsOn(this.imageHolder.getBinding()); 
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count; the footer binding is not asked.
        synchronized (this) {
            return !(this.dirtyFlags == 0L);
        } 
    }

    private SwipeRecyclerBinding(DataBindingComponent param1, View param2, Object[] param3) {
        // One observer slot is used, and the ViewStub at index 4 is wrapped in a ViewStubProxy.
        super(param1, param2, 1, (AppCompatImageView)param3[1], new ViewStubProxy((ViewStub)param3[4]),
                (RecyclerView)param3[3], (LongSwipeRefreshLayout)param3[2]);
        this.image.setTag(null);
        // Links the proxy to this binding so the layout it inflates gets its binding built with
        // this binding's component.
        this.imageHolder.setContainingBinding(this);
        this.rootLayout = (CoordinatorLayout)param3[0];
        this.rootLayout.setTag(null);
        setRootTag(param2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int param1, Object param2) {
        boolean bool = true;
        if (15 == param1) {
            setPresenter((ItemBackgroundHolder)param2);
        } else {
            bool = false;
        } 
        return bool;
    }
}
