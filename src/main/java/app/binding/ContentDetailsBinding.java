/*
 * Binds an AwardInformationDialog to a scrolling details layout: a type-code image, title, issuer
 * name, date text, type description, reason text, and a flag link plus a review action. The flag
 * link's text, underline and visibility follow three LiveData values. Setters and LiveData
 * callbacks set bits in mDirtyFlags; executeBindings takes and clears them under the lock and runs
 * only the blocks whose masks match. Bits: 0x1 flag state, 0x2 flag text, 0x4 flag visibility, 0x8
 * new view model, 0x10 full invalidation. One ContentDetailsClickListener sends clicks from two
 * views to the model's onFlagClicked.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.awards.ui.AwardInformationDialog;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class ContentDetailsBinding extends ProductDetailBinding  {

    /**
     * Only indices 12 to 19 are located by view id; mapBindings finds indices 0 to 11 through
     * their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_container, 12);
        sViewsWithIds.put(R.id.content_details_container, 13);
        sViewsWithIds.put(R.id.awarded_by_date_container, 14);
        sViewsWithIds.put(R.id.awarded_by_container, 15);
        sViewsWithIds.put(R.id.awarded_by_label, 16);
        sViewsWithIds.put(R.id.awarded_date_container, 17);
        sViewsWithIds.put(R.id.awarded_date_label, 18);
        sViewsWithIds.put(R.id.award_description_label, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bound view at index 8; it shares the flag visibility with priceRow.
     */
    @NonNull
    private final android.view.View mboundView8;
    /**
     * Created lazily on the first pass that has a model, then reused.
     */
    @Nullable
    private ContentDetailsClickListener mClickListener;
    // bit flags of the bindings waiting for a rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings scans for 20 views: 12 tagged ones and the 8 id-only ones listed in
     * sViewsWithIds.
     */
    public ContentDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ContentDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots: 0 for flag state, 1 for flag text and 2 for flag visibility,
        // matching executeBindings and onFieldChange. Indices 0 and 8 stay in this class; the
        // other 18 go to the superclass constructor.
        super(bindingComponent, root, 3
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[6]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[7]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[19]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[10]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[11]
            , (com.fenvaza.mallcomm.views.WebImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[16]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[18]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ScrollView) bindings[12]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
            );
        // Clears the lookup tags of the twelve tagged views once they are captured.
        this.titleView.setTag(null);
        this.discountView.setTag(null);
        this.subtitleView.setTag(null);
        this.priceRow.setTag(null);
        this.ratingView.setTag(null);
        this.reviewView.setTag(null);
        this.imageView.setTag(null);
        this.returnsView.setTag(null);
        this.sellerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x10, which every mask in executeBindings contains (0x1f, 0x19, 0x18, 0x1a,
     * 0x1c), so the next pass refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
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

    /**
     * Accepts only id 3, the view model; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((AwardInformationDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model in the superclass field detailModel and sets 0x8. Every block of
     * executeBindings tests 0x8, so a new model re-registers all three LiveData slots and
     * refreshes every view.
     */
    public void setViewModel(@Nullable AwardInformationDialog ViewModel) {
        this.detailModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Dispatches by observer slot; slot numbers are those passed to updateLiveDataRegistration.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.MutableLiveData<AwardInformationDialog.FlagState>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeViewModelFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the value changed; each handler sets its own bit: 0x1 here, 0x2 for slot 1,
     * 0x4 for slot 2.
     */
    private boolean onChangeViewModelState(androidx.lifecycle.MutableLiveData<AwardInformationDialog.FlagState> ViewModelState, int fieldId) {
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
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, computes the values, then applies them in
     * four view blocks with matching masks. Example: the flag-visible LiveData becomes true,
     * giving bits 0x4. Only the 0x1c test passes, so only priceRow and mboundView8 are set
     * VISIBLE; texts and listeners are untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AwardInformationDialog viewModel = this.detailModel;
        ContentDetailsClickListener clickListener = null;
        int flagVisibility = 0;
        int reviewVisibility = 0;
        int typeDescriptionVisibility = 0;
        int ratingVisibility = 0;
        boolean stateReportableAlias = false;
        java.lang.CharSequence viewModelFlagText = null;
        java.lang.CharSequence issuerName = null;
        java.lang.String viewModelTypeCode = null;
        java.lang.CharSequence titleAlias = null;
        java.lang.CharSequence viewModelTypeDescription = null;
        java.lang.CharSequence viewModelReasonText = null;
        java.lang.CharSequence titleViewModelGetDateText = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Flag-state block, run for a state change, a new model or an invalidation. Example:
            // state Revocable shows the review view, shows the rating view because the state is
            // not Reviewed, and sets no underline. A null state is neither Reportable nor
            // Revocable, so only the rating view shows.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<AwardInformationDialog.FlagState> viewModelStateGetValue = viewModel != null ? viewModel.getFlagStateLiveData() : null;
                updateLiveDataRegistration(0, viewModelStateGetValue);
                AwardInformationDialog.FlagState flagState = viewModelStateGetValue != null ? viewModelStateGetValue.getValue() : null;
                stateReportableAlias = flagState == AwardInformationDialog.FlagState.Reportable;
                boolean ratingRevocableAlias = flagState == AwardInformationDialog.FlagState.Revocable;
                boolean notReviewed = flagState != AwardInformationDialog.FlagState.Reviewed;
                if((dirtyFlags & 0x19L) != 0) {
                    if(ratingRevocableAlias) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(notReviewed) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                reviewVisibility = ratingRevocableAlias ? View.VISIBLE : View.GONE;
                ratingVisibility = notReviewed ? View.VISIBLE : View.GONE;
            }

            // Plain getters are read only for a new model or a full invalidation. With a null
            // model every value stays null, the listener stays null and the type-description views
            // are hidden.
            if ((dirtyFlags & 0x18L) != 0) {
                boolean viewModelHasTypeDescription;
                if (viewModel != null) {
                    issuerName = viewModel.getIssuerName();
                    viewModelTypeCode = viewModel.getTypeCode();
                    if (this.mClickListener == null) {
                        this.mClickListener = new ContentDetailsClickListener();
                    }
                    clickListener = this.mClickListener.setValue(viewModel);
                    titleAlias = viewModel.getTitle();
                    titleViewModelGetDateText = viewModel.getDateText();
                    viewModelTypeDescription = viewModel.getTypeDescription();
                    viewModelReasonText = viewModel.getReasonText();
                    viewModelHasTypeDescription = viewModel.hasTypeDescription();
                }
                else {
                    viewModelHasTypeDescription = false;
                }
                if((dirtyFlags & 0x18L) != 0) {
                    if(viewModelHasTypeDescription) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // GONE removes the type-description views from the layout when the model has no
                // description.
                typeDescriptionVisibility = viewModelHasTypeDescription ? View.VISIBLE : View.GONE;
            }

            // Slot 1 tracks the flag text, which becomes the rating view's text.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<java.lang.CharSequence> flagTextLiveData = viewModel != null ? viewModel.getFlagTextLiveData() : null;
                updateLiveDataRegistration(1, flagTextLiveData);
                if (flagTextLiveData != null) {
                    viewModelFlagText = flagTextLiveData.getValue();
                }
            }

            // Slot 2 tracks flag visibility; a null value unboxes to false, and INVISIBLE hides
            // the flag views but keeps their space.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<java.lang.Boolean> flagVisibleLiveData = viewModel != null ? viewModel.getFlagVisibleLiveData() : null;
                updateLiveDataRegistration(2, flagVisibleLiveData);
                boolean flagVisible = ViewDataBinding.safeUnbox(flagVisibleLiveData != null ? flagVisibleLiveData.getValue() : null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(flagVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                flagVisibility = flagVisible ? View.VISIBLE : View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                    this.titleView.setVisibility(typeDescriptionVisibility);
                    TextViewBindingAdapter.setText(this.discountView, viewModelTypeDescription);
                    this.discountView.setVisibility(typeDescriptionVisibility);
                    TextViewBindingAdapter.setText(this.subtitleView, viewModelReasonText);
                    // Both views share one listener, so either forwards to onFlagClicked; a null
                    // model clears both handlers.
                    this.ratingView.setOnClickListener(clickListener);
                    this.reviewView.setOnClickListener(clickListener);
                    WebImageView.applyImageUrl(this.imageView, viewModelTypeCode);
                    TextViewBindingAdapter.setText(this.returnsView, issuerName);
                    TextViewBindingAdapter.setText(this.sellerView, titleViewModelGetDateText);
                    TextViewBindingAdapter.setText(this.actionView, titleAlias);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                    this.priceRow.setVisibility(flagVisibility);
                    this.mboundView8.setVisibility(flagVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                TextViewBindingAdapter.setText(this.ratingView, viewModelFlagText);
        }
        // The rating view is underlined only in the Reportable state.
        if ((dirtyFlags & 0x19L) != 0) {
                    CustomFontTextView.applyUnderline(this.ratingView, stateReportableAlias);
                    this.ratingView.setVisibility(ratingVisibility);
                    this.reviewView.setVisibility(reviewVisibility);
        }
    }
    // Listener Stub Implementations
    public static class ContentDetailsClickListener implements android.view.View.OnClickListener{
        private AwardInformationDialog value;
        /**
         * Returns null for a null model so the views are left without a click handler; otherwise
         * returns itself.
         */
        public ContentDetailsClickListener setValue(AwardInformationDialog value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFlagClicked(arg0);
        }
    }
}
