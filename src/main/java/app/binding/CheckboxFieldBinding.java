/*
 * Binds an AwardsLabelItem presenter to a checkbox-style row: a clickable root, title, subtitle
 * and error texts, and an icon. setPresenter sets dirty bit 0x2 and requests a rebind, and
 * invalidateAll resets the flags to 0x4. executeBindings takes a snapshot of the flags and clears
 * them under the lock. When either bit is set, it reads the presenter once and pushes the texts,
 * the visibilities and the click listener to the views. Setting checkboxItem through setViewModel
 * only stores it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.AwardsLabelItem;
import app.callbacks.ItemViewFactory;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;

import adapters.TextBindingAdapter;

public class CheckboxFieldBinding extends AbstractCheckboxFieldBinding {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id.
     * mapBindings therefore fills the array only from the layout's bound views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Click wrapper that is created on the first rebind that has a presenter. After that it is
     * reused and pointed at each new presenter.
     */
    private OnClickListenerImpl listener;
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 0x4 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRoot;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    private final CustomFontTextView errorView;
    private final DrawableImageView iconView;

    public CheckboxFieldBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of five views, at indices 0 to 4. The private constructor
        // casts them in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CheckboxFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing here is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[2];
        this.subtitleView.setTag(null);
        this.errorView = (CustomFontTextView) bindings[3];
        this.errorView.setTag(null);
        this.iconView = (DrawableImageView) bindings[4];
        this.iconView.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then queues the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x6 mask that executeBindings tests. The next pass
                // therefore rebinds every view, even when no presenter is set.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((ItemViewFactory) variable);
        }
        else if (3 == variableId) {
            setPresenter((AwardsLabelItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the item. No dirty bit is set and no rebind is requested.
     */
    public void setViewModel(ItemViewFactory ViewModel) {
        this.checkboxItem = ViewModel;
    }

    /**
     * Stores the presenter, sets dirty bit 0x2, notifies listeners of property 3 and schedules a
     * rebind. A null presenter is allowed: on the next pass it hides every text and the icon and
     * clears the root's click listener.
     */
    public void setPresenter(AwardsLabelItem Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // then sets bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        AwardsLabelItem presenter = this.presenter;
        boolean presenterTitleVisible = false;
        boolean presenterSubtitleVisible = false;
        boolean presenterErrorVisible = false;
        String presenterTitle = null;
        String presenterSubtitle = null;
        String presenterError = null;
        OnClickListenerImpl presenterOnClick = null;
        int titleVisibility = 0;
        int subtitleVisibility = 0;
        int errorVisibility = 0;
        int iconVisibility = 0;

        // The 0x6 mask covers the presenter bit 0x2 and the invalidate bit 0x4. If neither is set,
        // nothing below runs.
        if ((dirtyFlags & 0x6L) != 0) {

                if (presenter != null) {
                    presenterTitleVisible = presenter.isTitleVisible();
                    presenterSubtitleVisible = presenter.isSubtitleVisible();
                    presenterSubtitle = presenter.getSubtitle();
                    presenterTitle = presenter.getTitle();
                    // The shared listener is pointed at this presenter. bind returns the listener
                    // itself here because presenter is non-null.
                    presenterOnClick = ((listener == null) ? (listener = new OnClickListenerImpl()) : listener).bind(presenter);
                    presenterError = presenter.getError();
                    presenterErrorVisible = presenter.isErrorVisible();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(presenterTitleVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(presenterSubtitleVisible) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(presenterErrorVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // Example: with the title visible and the subtitle and error hidden, this gives
                // VISIBLE, GONE and GONE.
                titleVisibility = presenterTitleVisible ? View.VISIBLE : View.GONE;
                subtitleVisibility = presenterSubtitleVisible ? View.VISIBLE : View.GONE;
                errorVisibility = presenterErrorVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // the icon shows when either the subtitle or the error is shown
            if (presenterSubtitleVisible) {
                // presenterErrorVisible is overwritten only after errorVisibility has already been
                // computed. The error text therefore still follows the presenter's own flag.
                presenterErrorVisible = true;
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(presenterErrorVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Example: a visible subtitle with a hidden error still gives a VISIBLE icon, while
            // the error text stays GONE.
            iconVisibility = presenterErrorVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All views are written in one block under the same mask. The texts, visibilities and
            // listener therefore always come from the same presenter snapshot.
            this.mRoot.setOnClickListener(presenterOnClick);
            TextBindingAdapter.setText(this.titleView, presenterTitle);
            this.titleView.setVisibility(titleVisibility);
            TextBindingAdapter.setText(this.subtitleView, presenterSubtitle);
            this.subtitleView.setVisibility(subtitleVisibility);
            TextBindingAdapter.setText(this.errorView, presenterError);
            this.errorView.setVisibility(errorVisibility);
            this.iconView.setVisibility(iconVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    /**
     * Static, so it holds no reference to the binding. The presenter is kept in value and read
     * when a click happens.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AwardsLabelItem value;
        public OnClickListenerImpl bind(AwardsLabelItem value) {
            this.value = value;
            // Returning null for a null presenter means the root gets no listener at all, rather
            // than one whose onClick would call through a null value.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is installed, because bind is only called
            // with a non-null presenter and returns null otherwise.
            this.value.onClick(arg0);
        }
    }
}
