/*
 * Binds a PersonSelectionRowItem to a selectable row: the person's full name and a click handler
 * come from the item, and the row background and icon visibility follow the item's selected
 * LiveData. Setters mark dirty bits and request a rebind; executeBindings reads the flags,
 * registers the selected LiveData under local id 0 so later selection changes set bit 1, and
 * updates only the views whose bits are set. A selection change thus restyles the row without
 * rebinding its name or click listener.
 */
package app.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.ColorConverter;
import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;
import app.callbacks.ItemViewFactory;
import app.model.Person;
import app.awards.ui.PersonSelectionRowItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class ToggleRowBindingImpl extends ToggleRowBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final FrameLayout frame;
    private final AppCompatImageView iconImage;
    private final LinearLayout row;
    private final CustomFontTextView titleText;
    private ToggleClickHandler clickHandler;
    // Bit 1: selected LiveData changed, bit 4: view model set, bit 8: full rebind
    private long dirtyFlags;

    public ToggleRowBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // Four views are mapped: slot 0 the root FrameLayout, 1 the clickable row, 2 the title and
        // 3 the icon.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, ToggleRowBindingImpl.includes, ToggleRowBindingImpl.viewsWithIds));
    }

    private ToggleRowBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The 1 passed up reserves one local field id, used for the selected LiveData.
        super(bindingComponent, view, 1);
        this.dirtyFlags = -1L;
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.row = (LinearLayout) bindings[1];
        this.row.setTag(null);
        this.titleText = (CustomFontTextView) bindings[2];
        this.titleText.setTag(null);
        this.iconImage = (AppCompatImageView) bindings[3];
        this.iconImage.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0:
                return onChangeLiveData((MutableLiveData<Boolean>) o, n2);
            default:
                return false;
        }
    }

    private boolean onChangeLiveData(final MutableLiveData<Boolean> liveData, final int n) {
        // Only field id 0 dirties the row; it sets bit 1 so the next pass rereads the selection.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Id 5 is the listener and id 3 the model; other ids return false, and only the model
        // setter dirties the binding.
        if (5 == n) {
            this.setListener((ItemViewFactory) o);
        } else {
            if (3 != n) {
                return false;
            }
            this.setToggleModel((PersonSelectionRowItem) o);
        }
        return true;
    }

    public void setToggleModel(final PersonSelectionRowItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setListener(final ItemViewFactory listener) {
        this.listener = listener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PersonSelectionRowItem viewModel = this.viewModel;
        String fullName = null;
        ToggleClickHandler bind = null;
        int backgroundColor = 0;
        int iconVisibility = 0;
        // Mask 0xD matches a selection change (1), a new model (4) or a full rebind (8).
        if ((dirtyFlags & 0xDL) != 0x0L) {
            LiveData<Boolean> selected = null;
            if (viewModel != null) {
                selected = viewModel.getSelected();
            }
            this.updateLiveDataRegistration(0, selected);
            Boolean isSelected = null;
            if (selected != null) {
                isSelected = selected.getValue();
            }
            // A null LiveData or null value unboxes to false, so a row reads as unselected by
            // default.
            final boolean highlighted = ViewDataBinding.safeUnbox(isSelected);
            final boolean iconShown = ViewDataBinding.safeUnbox(isSelected);
            if ((dirtyFlags & 0xDL) != 0x0L) {
                dirtyFlags |= highlighted ? 128L : 64L;
            }
            if ((dirtyFlags & 0xDL) != 0x0L) {
                dirtyFlags |= iconShown ? 32L : 16L;
            }
            // Selected rows get the #EFEFEF colour and icon visibility 0 (View.VISIBLE); otherwise
            // colour 0 and visibility 4 (View.INVISIBLE), which keeps the icon's space in the
            // layout.
            backgroundColor = highlighted ? Color.parseColor("#EFEFEF") : 0;
            iconVisibility = iconShown ? 0 : 4;
            // Mask 0xC leaves out bit 1, so name and click handler are rebuilt only for a new
            // model or a full rebind. Example: a selection change alone gives flags 1, and 1 & 0xC
            // is 0, so this block is skipped.
            if ((dirtyFlags & 0xCL) != 0x0L) {
                Person person = null;
                if (viewModel != null) {
                    ToggleClickHandler clickHandler;
                    if ((clickHandler = this.clickHandler) == null) {
                        clickHandler = new ToggleClickHandler();
                        this.clickHandler = clickHandler;
                    }
                    bind = clickHandler.bind(viewModel);
                    person = viewModel.getPerson();
                }
                if (person != null) {
                    fullName = person.getFullName();
                }
            }
        }
        // Same 0xC mask; with a null model, bind and fullName stay null, so the click listener is
        // removed and the title cleared.
        if ((0xCL & dirtyFlags) != 0x0L) {
            this.row.setOnClickListener(bind);
            TextBindingAdapter.setText(this.titleText, fullName);
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            // Runs for any of the three bits, including a selection change alone.
            ViewBindingAdapters.setBackground(this.row, ColorConverter.convertColorToDrawable(backgroundColor));
            this.iconImage.setVisibility(iconVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public static class ToggleClickHandler implements View.OnClickListener {
        private PersonSelectionRowItem model;

        public ToggleClickHandler bind(final PersonSelectionRowItem model) {
            this.model = model;
            // A null model yields a null listener, so the row stops taking clicks.
            return (model == null) ? null : this;
        }

        public void onClick(final View view) {
            // Forwards to whichever model was bound last.
            this.model.onClick(view);
        }
    }
}
