/*
 * Drives an empty-state view from an EmptyStateModel whose five LiveData properties each feed one
 * part of the view: footer gives the icon name, colorRes the icon tint, title and subtitle the two
 * texts, and visible the container's visibility. Each property has its own observer slot (0 to 4)
 * and its own dirty bit (0x1 to 0x10). Bit 0x20 marks a new model and 0x40 a full refresh. A
 * LiveData change sets only its own bit, so executeBindings re-reads and re-applies just that
 * property. A new model or a full refresh redoes all five and moves every observer to the model's
 * current LiveData objects.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.AppEmptyView;

public class EmptyStateBinding extends IconTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final AppEmptyView emptyView;

    // dirty flag
    private long dirtyFlags = -1;

    public EmptyStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: index 0 is the AppEmptyView, 1 the icon, 2 the title text and 3 the subtitle
        // text; the last three are handed to the superclass, which holds them as iconView,
        // titleText and subtitleText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private EmptyStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observer slots, one for each updateLiveDataRegistration call (slots 0 to 4) in
        // executeBindings.
        super(bindingComponent, root, 5
            , (com.fenvaza.mallcomm.views.IconImageView) bindings[1]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.emptyView = (AppEmptyView) bindings[0];
        this.emptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is included in every mask in executeBindings, so a full refresh reads and
                // applies all five properties.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this binding accepts.
        if (3 == variableId) {
            setIconState((app.style.EmptyStateModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under in executeBindings: 0 footer, 1
        // title, 2 visible, 3 colorRes, 4 subtitle.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onMessageChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onIndexChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onSubtitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds iconState.footer, so this sets bit 0x1, which re-runs only the footer read and
     * applyIconName. Only fieldId 0 sets the bit; any other id returns false.
     */
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds iconState.title; bit 0x2 re-runs only the title read and setText on titleText.
     */
    private boolean onMessageChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds iconState.visible; bit 0x4 re-runs only the visible read and bindVisible.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds iconState.colorRes; bit 0x8 re-runs only the colorRes read and applyIconTint.
     */
    private boolean onIndexChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> Index, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds iconState.subtitle; bit 0x10 re-runs only the subtitle read and setText on
     * subtitleText.
     */
    private boolean onSubtitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setIconState(@Nullable app.style.EmptyStateModel IconState) {
        this.iconState = IconState;
        synchronized(this) {
            // 0x20 is part of all five property masks, so a new model re-reads every LiveData and
            // re-registers each slot.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String iconStateGetTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> iconStateGetTitle = null;
        app.style.EmptyStateModel iconState = this.iconState;
        androidx.lifecycle.LiveData<java.lang.Boolean> iconStateGetVisible = null;
        java.lang.Boolean iconStateGetVisibleGetValueGetVisibleJavaLangObjectNull = null;
        androidx.lifecycle.LiveData<java.lang.String> iconStateGetSubtitle = null;
        int iconStateGetColorResGetValueJavaLangObjectInteger0 = 0;
        java.lang.Integer iconStateGetColorResGetValueJavaLangObjectNull = null;
        androidx.lifecycle.LiveData<java.lang.String> iconStateGetFooter = null;
        java.lang.String iconStateGetFooterGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> iconStateGetColorRes = null;
        java.lang.String iconStateGetSubtitleGetValue = null;

        // 0x7f covers all seven bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is 0x40 | 0x20 | 0x1: a full refresh, a new model or a footer change. Example:
            // after a footer update the flags are 0x1, so only this block and the applyIconName
            // step run.
            if ((dirtyFlags & 0x61L) != 0) {
                if (iconState != null) {
                    // read iconState.footer
                    iconStateGetFooter = iconState.getFooter();
                }
                // Called even when the LiveData is null, so slot 0 follows the current model's
                // footer, or observes nothing when there is none.
                updateLiveDataRegistration(0, iconStateGetFooter);
                if (iconStateGetFooter != null) {
                    // read iconState.footer.getValue()
                    iconStateGetFooterGetValue = iconStateGetFooter.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (iconState != null) {
                    // read iconState.title
                    iconStateGetTitle = iconState.getTitle();
                }
                updateLiveDataRegistration(1, iconStateGetTitle);
                if (iconStateGetTitle != null) {
                    // read iconState.title.getValue()
                    iconStateGetTitleGetValue = iconStateGetTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (iconState != null) {
                    // read iconState.visible
                    iconStateGetVisible = iconState.getVisible();
                }
                updateLiveDataRegistration(2, iconStateGetVisible);
                if (iconStateGetVisible != null) {
                    // read iconState.visible.getValue()
                    iconStateGetVisibleGetValueGetVisibleJavaLangObjectNull = iconStateGetVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (iconState != null) {
                    // read iconState.colorRes
                    iconStateGetColorRes = iconState.getColorRes();
                }
                updateLiveDataRegistration(3, iconStateGetColorRes);
                if (iconStateGetColorRes != null) {
                    // read iconState.colorRes.getValue()
                    iconStateGetColorResGetValueJavaLangObjectNull = iconStateGetColorRes.getValue();
                }
                // safeUnbox turns a null value into 0, so a missing model, LiveData or value gives
                // a tint of 0.
                iconStateGetColorResGetValueJavaLangObjectInteger0 = androidx.databinding.ViewDataBinding.safeUnbox(iconStateGetColorResGetValueJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (iconState != null) {
                    // read iconState.subtitle
                    iconStateGetSubtitle = iconState.getSubtitle();
                }
                updateLiveDataRegistration(4, iconStateGetSubtitle);
                if (iconStateGetSubtitle != null) {
                    // read iconState.subtitle.getValue()
                    iconStateGetSubtitleGetValue = iconStateGetSubtitle.getValue();
                }
            }
        }
        // Each apply step uses the same mask as its read step, so only values read in this pass
        // are written. The others keep their null or 0 defaults and are not applied.
        if ((dirtyFlags & 0x68L) != 0) {

            com.fenvaza.mallcomm.views.IconImageView.applyIconTint(this.iconView, iconStateGetColorResGetValueJavaLangObjectInteger0);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.fenvaza.mallcomm.views.IconImageView.applyIconName(this.iconView, iconStateGetFooterGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            adapters.TextBindingAdapter.setText(this.subtitleText, iconStateGetSubtitleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            adapters.TextBindingAdapter.setText(this.titleText, iconStateGetTitleGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The boxed Boolean is passed as is, so it is null when the model, the LiveData or its
            // value is missing.
            com.fenvaza.mallcomm.views.AppEmptyView.bindVisible(this.emptyView, iconStateGetVisibleGetValueGetVisibleJavaLangObjectNull);
        }
    }
    /* flag mapping
        flag 0 (0x1L): iconState.footer
        flag 1 (0x2L): iconState.title
        flag 2 (0x4L): iconState.visible
        flag 3 (0x8L): iconState.colorRes
        flag 4 (0x10L): iconState.subtitle
        flag 5 (0x20L): iconState
        flag 6 (0x40L): null
    flag mapping end*/
}
