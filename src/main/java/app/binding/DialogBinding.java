/*
 * Data binding for a dialog layout: a root dialog frame, a content LinearLayout, a FrameLayout, a
 * background view found by id, and a DrawableImageView that takes background clicks.
 * setDialogModel stores a DialogController under dirty bit 0x1, and invalidateAll sets 0x2. When
 * either bit is set, executeBindings applies the controller's clip setting to both layouts. It
 * also routes taps on the background image to the controller's onBackgroundClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.dialogs.DialogFrameLayout;
import com.fenvaza.mallcomm.views.DrawableImageView;

import dialogs.DialogController;

public class DialogBinding extends DialogBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Puts the id-bearing background view in binding slot 4; the other slots hold views
        // without ids, as cast in the private constructor.
        VIEWS_WITH_IDS.put(R.id.dialog_background_view, 4);
    }
    // views
    private final DrawableImageView dialogBackground;
    // listeners
    private ClickHandler clickHandler;

    // pending change flags
    private long mDirtyFlags = -1;
    public DialogBinding(DataBindingComponent idsConstructor, View root) {
        this(idsConstructor, root, mapBindings(idsConstructor, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 is the only variable this binding accepts; any other id returns false.
        if (9 == variableId) {
            setDialogModel((DialogController) variable);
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

    public void setDialogModel(DialogController DialogModel) {
         this.dialogModel = DialogModel;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the controller is null: no clipping and no click listener.
        boolean viewModelClipChildren = false;
        DialogController DialogModel = this.dialogModel;
        android.view.View.OnClickListener DialogModelOnCanceledTouchModelC = null;

        // Example: after setDialogModel the flags are 0x1, and after invalidateAll they are 0x2.
        // Either value ANDed with 0x3 is nonzero, so both the read and the view updates run.
        if ((dirtyFlags & 0x3L) != 0) {

                if (DialogModel != null) {
                    viewModelClipChildren = DialogModel.shouldClipChildren();

                    if(this.clickHandler == null) {
                        this.clickHandler = new ClickHandler();
                    }
                    DialogModelOnCanceledTouchModelC = this.clickHandler.bind(DialogModel);
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The same flag drives clipChildren and clipToPadding on both layouts, so all four
            // settings change together.
            this.contentLayout.setClipChildren(viewModelClipChildren);
            this.contentLayout.setClipToPadding(viewModelClipChildren);
            this.frameLayout.setClipChildren(viewModelClipChildren);
            this.frameLayout.setClipToPadding(viewModelClipChildren);
            this.dialogBackground.setOnClickListener(DialogModelOnCanceledTouchModelC);
        }
    }
    public static class ClickHandler implements android.view.View.OnClickListener{
        private DialogController value;
        public ClickHandler bind(DialogController value) {
            this.value = value;
            // Returning null for a null controller lets the caller clear the background listener
            // instead of installing one with no target.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackgroundClick(arg0); 
        }
    }
    /**
     * Slot 4 is the id-bearing background view, 1 the content layout, 3 the frame layout, 0 the
     * root dialog frame and 2 the clickable background image.
     */
    private DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[4], (LinearLayout) bindings[1], (FrameLayout) bindings[3], (DialogFrameLayout) bindings[0]
                );
        this.contentLayout.setTag(null);
        this.frameLayout.setTag(null);
        this.dialogFrame.setTag(null);
        this.dialogBackground = (DrawableImageView) bindings[2];
        this.dialogBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
