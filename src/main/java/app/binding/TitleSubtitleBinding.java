/*
 * Binds a FrameLayout holding two text views to an OrderStatusTextViewModel whose first and second
 * texts are LiveData. setItem marks bit 4 and requests a rebind. executeBindings fetches both
 * LiveData, registers them in observable slots 0 and 1, and writes their values to the title and
 * subtitle views. Later emissions arrive through onFieldChange, which marks only that slot's bit,
 * so just one text view is refreshed. A click on the root reaches onItemClick through the
 * PositionClickListener and asks the current item to refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import adapters.TextBindingAdapter;
import app.content.BaseViewModel;
import app.content.OrderStatusTextViewModel;
import app.listeners.PositionClickListener;

public class TitleSubtitleBinding extends ItemBindingBase implements PositionClickListener.ItemClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;

    /**
     * Bit 1 is the first text, bit 2 the second text, bit 4 a new item and bit 8 a full rebind.
     */
    private long dirtyFlags = -1L;
    private final View.OnClickListener clickListener;
    private final FrameLayout root;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;

    public TitleSubtitleBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewIds));
    }

    private boolean onChangeFirstTextLiveData(MutableLiveData<String> liveData, int fieldId) {
        // Only field id 0 marks the first text dirty; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSecoundTextLiveData(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot numbers match the updateLiveDataRegistration calls, 0 for the first text and 1 for
        // the second; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                changed = onChangeFirstTextLiveData((MutableLiveData) object, fieldId);
                break;
            case 1:
                changed = onChangeSecoundTextLiveData((MutableLiveData) object, fieldId);
                break;
        }
        return changed;
    }

    @Override
    public void setItem(OrderStatusTextViewModel item) {
        mItem = item;
        synchronized (this) {
            dirtyFlags = dirtyFlags | 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // mItem is read at click time, so a click before any item is set does nothing.
        BaseViewModel localField = mItem;
        if (localField != null) {
            localField.refresh();
        }
    }

    @Override
    protected void executeBindings() {
        String secondText = null;
        long dirtyFlagsCopy = 0L;
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0L;
        }

        String firstText = null;
        OrderStatusTextViewModel item = mItem;
        // 15 covers every bit. The inner masks 13 (8+4+1) and 14 (8+4+2) split the work, so a new
        // first text sets only bit 1, matches 13 but not 14, and leaves the subtitle untouched.
        if ((15L & dirtyFlagsCopy) != 0) {
            // One local is reused for both LiveData. Each branch assigns it before use, so the
            // second branch never reads the first branch's LiveData.
            LiveData liveData = null;
            if ((dirtyFlagsCopy & 13L) != 0) {
                if (item != null) {
                    liveData = item.getFirstText();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    firstText = (String) liveData.getValue();
                } else {
                    firstText = null;
                }
            }
            if ((dirtyFlagsCopy & 14L) != 0) {
                if (item != null) {
                    liveData = item.getSecondText();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    secondText = (String) liveData.getValue();
                } else {
                    secondText = null;
                }
            }
        }

        // The listener is fixed at construction, so it is attached only on a full rebind.
        if ((dirtyFlagsCopy & 8L) != 0L) {
            root.setOnClickListener(clickListener);
        }
        if ((dirtyFlagsCopy & 13L) != 0L) {
            TextBindingAdapter.setText(titleView, firstText);
        }
        if ((dirtyFlagsCopy & 14L) != 0L) {
            TextBindingAdapter.setText(subtitleView, secondText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private TitleSubtitleBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 reserves the two observable slots used for the text LiveData.
        super(bindingComponent, view, 2);
        root = (FrameLayout) bindings[0];
        root.setTag((Object) null);
        titleView = (CustomFontTextView) bindings[1];
        titleView.setTag((Object) null);
        subtitleView = (CustomFontTextView) bindings[2];
        subtitleView.setTag((Object) null);
        setRootTag(view);
        // The final listener must be assigned before invalidateAll schedules the pass that
        // attaches it.
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        if (3 == variableId) {
            setItem((OrderStatusTextViewModel) variable);
            handled = true;
        }
        return handled;
    }
}
