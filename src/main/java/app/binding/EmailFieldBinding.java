/*
 * Binds a ParenthesizedItem presenter to a contact row: a clickable container, an avatar, a full
 * name and an email address. setPresenter sets dirty bit 0x1 and invalidateAll sets 0x4. When
 * either bit is present, executeBindings reads the presenter once and writes all four views
 * together. The emailItem variable passed to setViewModel is only stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.ParenthesizedItem;
import app.callbacks.ItemViewFactory;
import app.invite.Avatar;

import com.fenvaza.mallcomm.views.AvatarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import adapters.TextBindingAdapter;

public class EmailFieldBinding extends AbstractEmailFieldBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private OnClickListenerImpl listener;
    /**
     * Starts with all bits set. The constructor's invalidateAll narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mRoot;
    private final LinearLayout mContainer;
    private final AvatarView mAvatar;
    private final CustomFontTextView nameView;
    private final CustomFontTextView emailView;

    public EmailFieldBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped, at indices 0 to 4: the root frame, the inner container, the
        // avatar, the name and the email.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EmailFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mContainer = (LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        this.mAvatar = (AvatarView) bindings[2];
        this.mAvatar.setTag(null);
        this.nameView = (CustomFontTextView) bindings[3];
        this.nameView.setTag(null);
        this.emailView = (CustomFontTextView) bindings[4];
        this.emailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x5 mask, so the first pass binds every view even when no
                // presenter has been set.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((ParenthesizedItem) variable);
        }
        else if (5 == variableId) {
            setViewModel((ItemViewFactory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ItemViewFactory ViewModel) {
        this.emailItem = ViewModel;
    }

    /**
     * A null presenter is accepted. The next pass then clears the listener, passes a null avatar
     * to AvatarView.bindAvatarData, and sets both texts through TextBindingAdapter with null.
     */
    public void setPresenter(ParenthesizedItem Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // The flags are read and reset under the lock, so updates made during this pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ParenthesizedItem presenter = this.presenter;
        OnClickListenerImpl presenterOnClick = null;
        // presenter.avatar
        Avatar avatar = null;
        // presenter.email
        String presenterEmail = null;
        // presenter.fullName
        String presenterFullName = null;

        // With a null presenter every local stays null. The views are still written below, just
        // with null values.
        if ((dirtyFlags & 0x5L) != 0 && presenter != null) {
            // read presenter.avatar
            avatar = presenter.getAvatar();
            // The listener is created once, then reused and pointed at the current presenter.
            presenterOnClick = ((listener == null) ? (listener = new OnClickListenerImpl()) : listener).bind(presenter);
            // read presenter.email
            presenterEmail = presenter.getEmail();
            // read presenter.fullName
            presenterFullName = presenter.getFullName();
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The click listener is set on the inner container, not on the root frame.
            this.mContainer.setOnClickListener(presenterOnClick);
            AvatarView.bindAvatarData(this.mAvatar, avatar);
            TextBindingAdapter.setText(this.nameView, presenterFullName);
            TextBindingAdapter.setText(this.emailView, presenterEmail);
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
     * Static wrapper that forwards clicks to the bound presenter. bind returns null for a null
     * presenter, so in that case no listener is installed.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ParenthesizedItem value;
        public OnClickListenerImpl bind(ParenthesizedItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
