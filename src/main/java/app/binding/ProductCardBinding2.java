/*
 * Binds a checkout card whose texts, panel visibility and click actions come from one checkout
 * view model. The model supplies four LiveData values, registered in observer slots 0 to 3. A
 * change in slot n reaches onFieldChange(n), which sets one dirty bit per slot; setting a new
 * model or invalidating sets two more bits. executeBindings takes and clears the bits under the
 * lock, rereads only the values whose bits are set and re-registers their observers, then applies
 * the text, visibility and width-sync updates. Clicks on three views go through
 * PositionClickListener to onItemClick, which dispatches on a fixed id to the current model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import app.content.CheckoutViewModel;
import app.listeners.PositionClickListener;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;

public class ProductCardBinding2 extends TwoTextBinding implements PositionClickListener.ItemClickHandler {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = null;

    /**
     * Bits: 0x1 total label (slot 0), 0x2 price label (slot 1), 0x4 free label (slot 2), 0x8
     * delivery flag (slot 3), 0x10 new view model, 0x20 full invalidate. All bits are set until
     * the constructor's invalidateAll leaves only 0x20.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout container;

    private final LinearLayout leftPanel;

    private final LinearLayout rightPanel;

    private final DrawableImageView imageView;

    private final LinearLayout actionPanel;

    private final DrawableImageView secondImageView;

    private final CustomFontTextView titleText;

    private final CustomFontTextView subtitleText;

    /**
     * Each of the three listeners holds this binding and a fixed id (2, 3 and 1), which
     * onItemClick uses to pick the model action.
     */
    private final View.OnClickListener addClickListener;

    private final View.OnClickListener removeClickListener;

    private final View.OnClickListener rowClickListener;
    
    public ProductCardBinding2(DataBindingComponent param1, View param2) {
        this(param1, param2, ViewDataBinding.mapBindings(param1, param2, 10, INCLUDES, VIEW_IDS));
    }

    private boolean onTitleChanged(MutableLiveData<String> param1, int param2) {
        boolean bool = false;
        // Only property id 0, the id a LiveData observer reports for a value change, marks the
        // card dirty. Other ids return false and cause no rebind.
        if (param2 == 0) {
            synchronized (this) {
                // Slot 2 is the free label, which is shown in firstText.
                this.dirtyFlags |= 0x4L;
                return true;
            }
        } 
        return bool;
    }

    private boolean onNameChanged(MutableLiveData<CharSequence> param1, int param2) {
        boolean bool = false;
        if (param2 == 0) {
            synchronized (this) {
                // Slot 0 is the total label, which is shown in titleText.
                this.dirtyFlags |= 0x1L;
                return true;
            }
        } 
        return bool;
    }

    private boolean onSubtitleChanged(MutableLiveData<String> param1, int param2) {
        boolean bool = false;
        if (param2 == 0) {
            synchronized (this) {
                // Slot 1 is the price label, which is shown in secondText.
                this.dirtyFlags |= 0x2L;
                return true;
            }
        } 
        return bool;
    }

    private boolean onFavouriteChanged(MutableLiveData<Boolean> param1, int param2) {
        boolean bool = false;
        if (param2 == 0) {
            synchronized (this) {
                // Slot 3 is the delivery flag, which drives panel and image visibility.
                this.dirtyFlags |= 0x8L;
                return true;
            }
        } 
        return bool;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, the only bit that attaches the click listeners, and this is the only
            // place it is set.
            this.dirtyFlags = 32L;
        } 
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int param1, Object param2, int param3) {
        // param1 is the observer slot given to updateLiveDataRegistration in executeBindings. Case
        // 0 breaks out of the switch into onNameChanged.
        switch (param1) {
        default:
            return false;
        case 3:
            return onFavouriteChanged((MutableLiveData)param2, param3);
        case 2:
            return onTitleChanged((MutableLiveData)param2, param3);
        case 1:
            return onSubtitleChanged((MutableLiveData)param2, param3);
        case 0:
            break;
        } 
        return onNameChanged((MutableLiveData)param2, param3);
    }

    public void setViewModel(CheckoutViewModel param1) { this.viewModel = param1;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        } 
        // Id 3 is the same id that setVariable maps to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int param1, View param2) {
        CheckoutViewModel checkoutViewModel1;
        CheckoutViewModel checkoutViewModel2;
        boolean bool = false;
        // Id 1 comes from rightPanel, id 2 from actionPanel and id 3 from subtitleText. Any other
        // id does nothing, and with a null model every click is a no-op.
        switch (param1) {
        default:
            return;
        case 3:
            checkoutViewModel1 = this.viewModel;
            bool = false;
            if (checkoutViewModel1 != null)
                bool = true;
            if (bool)
                checkoutViewModel1.showAddressDialog();
            return;
        case 2:
            checkoutViewModel1 = this.viewModel;
            bool = false;
            if (checkoutViewModel1 != null)
                bool = true;
            if (bool)
                checkoutViewModel1.selectDelivery();
            return;
        case 1:
            break;
        } 
        checkoutViewModel2 = this.viewModel;
        bool = false;
        if (checkoutViewModel2 != null)
            bool = true;
        if (bool)
            checkoutViewModel2.selectCollect();
    }

    @Override
    protected void executeBindings() {
        long l = 0L;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        } 
        CheckoutViewModel checkoutViewModel = this.viewModel;
        CharSequence charSequence = null;
        String str = null;
        String str1 = null;
        // Visibility of the panels and texts, the first image and the second image
        int i = 0;
        int m = 0;
        int j = 0;
        // 0x3F covers every input bit. When none is set, nothing is read and the visibility ints
        // stay 0.
        if ((l & 0x3FL) != 0L) {
            // 0x31 means invalidate, a new model or a total-label change. With a null model, slot
            // 0 is registered with null, which drops any earlier observer.
            if ((l & 0x31L) != 0L) {
                LiveData mutableLiveData4 = null;
                if (checkoutViewModel != null)
                    mutableLiveData4 = checkoutViewModel.getTotalLabel();
                // Registering here, during binding, is what routes later changes of this LiveData
                // back through onFieldChange slot 0.
                updateLiveDataRegistration(0, (LiveData)mutableLiveData4);
                if (mutableLiveData4 != null)
                    charSequence = (CharSequence)mutableLiveData4.getValue();
            } 
            if ((l & 0x32L) != 0L) {
                LiveData mutableLiveData4 = null;
                if (checkoutViewModel != null)
                    mutableLiveData4 = checkoutViewModel.getPriceLabel();
                updateLiveDataRegistration(1, (LiveData)mutableLiveData4);
                if (mutableLiveData4 != null)
                    str = (String)mutableLiveData4.getValue();
            } 
            if ((l & 0x34L) != 0L) {
                LiveData mutableLiveData4 = null;
                if (checkoutViewModel != null)
                    mutableLiveData4 = checkoutViewModel.getFreeLabel();
                updateLiveDataRegistration(2, (LiveData)mutableLiveData4);
                if (mutableLiveData4 != null)
                    str1 = (String)mutableLiveData4.getValue();
            } 
            if ((l & 0x38L) != 0L) {
                LiveData mutableLiveData4 = null;
                if (checkoutViewModel != null)
                    mutableLiveData4 = checkoutViewModel.getDeliveryEnabled();
                updateLiveDataRegistration(3, (LiveData)mutableLiveData4);
                // safeUnbox turns a null model, null LiveData or null value into false.
                boolean bool5 = ViewDataBinding.safeUnbox(mutableLiveData4 != null ? (Boolean)mutableLiveData4.getValue() : null);
                if (bool5) {
                    l |= 0x80L;
                    l |= 0x200L;
                    l |= 0x800L;
                } else {
                    l |= 0x40L;
                    l |= 0x100L;
                    l |= 0x400L;
                }  
                // 0 is VISIBLE, 4 INVISIBLE and 8 GONE. With delivery enabled, leftPanel, title
                // and subtitle are VISIBLE, imageView is INVISIBLE and secondImageView is VISIBLE.
                // With it disabled, those three are GONE, imageView is VISIBLE and secondImageView
                // is INVISIBLE.
                m = bool5 ? 4 : 0;
                j = bool5 ? 0 : 4;
                i = bool5 ? 0 : 8;
            } 
        } 
        if ((l & 0x34L) != 0L)
            TextBindingAdapter.setText(this.firstText, str1);
        if ((l & 0x32L) != 0L)
            TextBindingAdapter.setText(this.secondText, str);
        // Width sync is attached again only on invalidate or a new model (0x30), never on a label
        // change.
        if ((l & 0x30L) != 0L)
            CheckoutViewModel.attachWidthSync(this.container, checkoutViewModel);
        // Visibility is written under the same mask that computed i, m and j, so their zero
        // defaults are never applied by mistake.
        if ((l & 0x38L) != 0L) {
            this.leftPanel.setVisibility(i);
            this.imageView.setVisibility(m);
            this.secondImageView.setVisibility(j);
            this.titleText.setVisibility(i);
            this.subtitleText.setVisibility(i);
        } 
        // Only 0x20 reaches this, so the listeners are set once after construction. They read
        // this.viewModel at click time and need no reset when the model changes.
        if ((l & 0x20L) != 0L) {
            this.rightPanel.setOnClickListener(this.rowClickListener);
            this.actionPanel.setOnClickListener(this.addClickListener);
            this.subtitleText.setOnClickListener(this.removeClickListener);
        } 
        if ((l & 0x31L) != 0L)
            TextBindingAdapter.setText(this.titleText, charSequence);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return !(this.dirtyFlags == 0L);
        } 
    }

    private ProductCardBinding2(DataBindingComponent param1, View param2, Object[] param3) {
        // Four observer slots are used. Views 3 and 6 are handed to the base class as firstText
        // and secondText.
        super(param1, param2, 4, (CustomFontTextView)param3[3], (CustomFontTextView)param3[6]);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.container = (LinearLayout)param3[0];
        this.container.setTag(null);
        this.leftPanel = (LinearLayout)param3[1];
        this.leftPanel.setTag(null);
        this.rightPanel = (LinearLayout)param3[2];
        this.rightPanel.setTag(null);
        this.imageView = (DrawableImageView)param3[4];
        this.imageView.setTag(null);
        this.actionPanel = (LinearLayout)param3[5];
        this.actionPanel.setTag(null);
        this.secondImageView = (DrawableImageView)param3[7];
        this.secondImageView.setTag(null);
        this.titleText = (CustomFontTextView)param3[8];
        this.titleText.setTag(null);
        this.subtitleText = (CustomFontTextView)param3[9];
        this.subtitleText.setTag(null);
        setRootTag(param2);
        // Each listener holds this binding and a fixed id.
        this.addClickListener = (View.OnClickListener)new PositionClickListener(this, 2);
        this.removeClickListener = (View.OnClickListener)new PositionClickListener(this, 3);
        this.rowClickListener = (View.OnClickListener)new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int param1, Object param2) {
        boolean bool = true;
        // Only variable id 3 is accepted; a value of another type throws ClassCastException.
        if (3 == param1) {
            setViewModel((CheckoutViewModel)param2);
        } else {
            bool = false;
        } 
        return bool;
    }
}
