/*
 * Binds a SelectionItem to a row of five views: a clickable LinearLayout whose background shows
 * the checked state, a web image loaded from the item name, title and subtitle texts, and a check
 * icon. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose bits are set. Bit 0x1 marks a change of the checked LiveData, 0x4 a new view model
 * and 0x8 a full invalidation. One ColoredLabelClickListener instance is reused across rebinds and
 * forwards clicks to the current view model.
 */
package app.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.awards.ui.SelectionItem;
import app.callbacks.ItemViewFactory;

import com.fenvaza.mallcomm.views.WebImageView;

public class ColoredLabelBinding extends ContactInfoBindingBase  {

    /**
     * No included layouts and no id-only views, so mapBindings finds all five views through their
     * binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.fenvaza.mallcomm.views.WebImageView mboundView1;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView mboundView2;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    /**
     * Created lazily in executeBindings and reused on later rebinds.
     */
    @Nullable
    private ColoredLabelClickListener mClickListener;

    /**
     * mapBindings collects the five bound views into an array indexed by binding position, which
     * the private constructor casts into fields.
     */
    public ColoredLabelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ColoredLabelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observer slot, slot 0, which holds the checked
        // LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.fenvaza.mallcomm.views.WebImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    /**
     * Replaces the flags with the single full-invalidation bit 0x8 rather than OR-ing it in; both
     * masks in executeBindings (0xc and 0xd) contain 0x8, so the next pass rebinds all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 5 goes to setItem and id 3 to setViewModel; any other id returns false so the caller
     * knows this layout does not declare it. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setItem((app.callbacks.ItemViewFactory) variable);
        }
        else if (3 == variableId) {
            setViewModel((app.awards.ui.SelectionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value; executeBindings never reads mItem, so no dirty bit is set and no
     * rebind is requested.
     */
    public void setItem(@Nullable ItemViewFactory Item) {
        this.mItem = Item;
    }
    /**
     * Sets bit 0x4, notifies observers of property 3 and schedules a rebind; the views change
     * later, in executeBindings.
     */
    public void setViewModel(@Nullable SelectionItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes; a true return means a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the LiveData value changed; bit 0x1 makes the next pass refresh only the
     * background and the icon.
     */
    private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits inside the lock, so a change that arrives during the view
     * updates marks a new pass. Example: after setViewModel the bits are 0x4, so both the 0xc
     * block (listener, image, texts) and the 0xd block (background, icon) run. After only a
     * checked-value change the bits are 0x1, so texts and image are left as they are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectionItem viewModel = this.mViewModel;
        long checkedFlags = dirtyFlags & 0xdL;
        java.lang.String viewModelSubtitle = null;
        java.lang.String viewModelTitle = null;
        ColoredLabelClickListener clickListener = null;
        java.lang.String viewModelName = null;
        int colorValue = 0;
        int checkedVisibility = 0;

        if (checkedFlags != 0) {
            // Plain properties and the listener are read only for a new model or a full
            // invalidation; with a null model they stay null, so the texts are cleared and the
            // click listener is removed.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                        viewModelSubtitle = viewModel.getSubtitle();
                        viewModelTitle = viewModel.getTitle();
                        if (this.mClickListener == null) {
                            this.mClickListener = new ColoredLabelClickListener();
                        }
                        clickListener = this.mClickListener.setValue(viewModel);
                        viewModelName = viewModel.getName();
            }

                    // Registering slot 0 on each pass moves observation to the new model's checked
                    // LiveData when the model is replaced.
                    LiveData<java.lang.Boolean> viewModelCheckedGetValue = viewModel != null ? viewModel.getCheckedLiveData() : null;


                    updateLiveDataRegistration(0, viewModelCheckedGetValue);

                    java.lang.Boolean viewModelIsCheckedE = viewModelCheckedGetValue != null ? viewModelCheckedGetValue.getValue() : null;
                    // safeUnbox turns a missing or null value into false, so an unset checked
                    // state shows as unchecked.
                    boolean checkedForColor = ViewDataBinding.safeUnbox(viewModelIsCheckedE);
                    boolean checkedForIcon = ViewDataBinding.safeUnbox(viewModelIsCheckedE);
                if(checkedFlags != 0) {
                    if(checkedForColor) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(checkedForIcon) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // Checked rows get the #EFEFEF background and a visible icon; unchecked rows
                    // get color 0, which is fully transparent, and an INVISIBLE icon that keeps
                    // its layout space.
                    colorValue = checkedForColor ? Color.parseColor("#EFEFEF") : 0;
                    checkedVisibility = checkedForIcon ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0xcL) != 0) {

                    this.mboundView0.setOnClickListener(clickListener);
                    WebImageView.applyImageUrl(this.mboundView1, viewModelName);
                    TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
                    TextViewBindingAdapter.setText(this.mboundView3, viewModelSubtitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                    ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(colorValue));
                    this.mboundView4.setVisibility(checkedVisibility);
        }
    }
    // Listener Stub Implementations
    public static class ColoredLabelClickListener implements android.view.View.OnClickListener{
        /**
         * The model that receives clicks; setValue replaces it on each rebind.
         */
        private SelectionItem value;
        /**
         * Returns null for a null model, so the view is left without a click handler; otherwise
         * returns itself, ready for setOnClickListener.
         */
        public ColoredLabelClickListener setValue(SelectionItem value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // bit flags of the bindings waiting for a rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
