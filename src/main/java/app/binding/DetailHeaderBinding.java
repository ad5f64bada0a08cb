/*
 * Binds an order item detail view model to a header with title, subtitle, name and price texts and
 * three clickable controls. Name and price come from LiveData observed in slots 0 and 1, while
 * product name and description are plain getter reads. Each source has its own dirty bit, so a
 * LiveData change refreshes only its own text. Clicks from the three PositionClickListener
 * instances reach onItemClick by id and call cart methods on the model. Change callbacks and
 * setters only set bits and request a rebind, and executeBindings() applies them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import app.content.OrderItemDetailViewModel;
import app.listeners.PositionClickListener;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;

public class DetailHeaderBinding extends AbstractCardBinding implements PositionClickListener.ItemClickHandler {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    private final CustomFontTextView priceView;
    private final DrawableImageView shareButton;
    private final CustomFontTextView nameView;
    private final DrawableImageView closeButton;
    private final CustomFontTextView backButton;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener shareClickListener;
    private final View.OnClickListener closeClickListener;
    /**
     * Starts as all bits set, so every mask test in executeBindings() passes until the first rebind clears it.
     */
    private long dirtyFlags = -1L;

    public DetailHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The count 8 covers slots 0 to 7, which the private constructor casts one by one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DetailHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up matches the two observed LiveData slots, 0 and 1, used in
        // executeBindings().
        super(bindingComponent, root, 2);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag((Object)null);
        this.titleView = (CustomFontTextView)bindings[1];
        this.titleView.setTag((Object)null);
        this.subtitleView = (CustomFontTextView)bindings[2];
        this.subtitleView.setTag((Object)null);
        this.priceView = (CustomFontTextView)bindings[3];
        this.priceView.setTag((Object)null);
        this.shareButton = (DrawableImageView)bindings[4];
        this.shareButton.setTag((Object)null);
        this.nameView = (CustomFontTextView)bindings[5];
        this.nameView.setTag((Object)null);
        this.closeButton = (DrawableImageView)bindings[6];
        this.closeButton.setTag((Object)null);
        this.backButton = (CustomFontTextView)bindings[7];
        this.backButton.setTag((Object)null);
        this.setRootTag(root);
        // These ids select the branch in onItemClick: 3 calls removeFromCart, 1 calls
        // decrementInCart and 2 calls addToCart.
        this.backClickListener = new PositionClickListener(this, 3);
        this.shareClickListener = new PositionClickListener(this, 1);
        this.closeClickListener = new PositionClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 8. Every mask in executeBindings() includes 8 (12, 13, 14 and 15), so this one bit
            // refreshes every view.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if(3 == variableId) {
            this.setViewModel((OrderItemDetailViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(OrderItemDetailViewModel viewModel) {
        this.cardItem = viewModel;
        synchronized(this) {
            // Bit 4 is in every mask except the listener-only 8, so a new model refreshes all
            // texts but does not reattach the listeners.
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(3);
        // Schedules a rebind. The view model is read again in executeBindings(), not here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the name LiveData and slot 1 the price LiveData, as registered in
        // executeBindings(), and each maps to its own dirty bit.
        switch(localFieldId) {
            case 0:
                return this.onChangeName((MutableLiveData) object, fieldId);
            case 1:
                return this.onChangePrice((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeName(MutableLiveData<String> nameLiveData, int fieldId) {
        // A name change sets bit 1, which only the 13 mask includes, so only the name text is
        // refreshed.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePrice(MutableLiveData<String> priceLiveData, int fieldId) {
        // Example: a price change sets bit 2. 14 & 2 is non-zero while 12 & 2 and 13 & 2 are zero,
        // so only the price text is re-read and set.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onItemClick(int listenerId, View view) {
        boolean cardsModelJavaLangObjectNull;
        switch(listenerId) {
            case 1:
                cardsModelJavaLangObjectNull = this.cardItem != null;
                if(cardsModelJavaLangObjectNull) {
                    this.cardItem.decrementInCart();
                }
                break;
            case 2:
                cardsModelJavaLangObjectNull = this.cardItem != null;
                if(cardsModelJavaLangObjectNull) {
                    this.cardItem.addToCart();
                }
                break;
            case 3:
                cardsModelJavaLangObjectNull = this.cardItem != null;
                if(cardsModelJavaLangObjectNull) {
                    this.cardItem.removeFromCart();
                }
            default:
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String cardsModelName = null;
        String cardsModelPrice = null;
        synchronized(this) {
            // The snapshot is taken and cleared atomically, so bits set while the views update
            // start another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CharSequence cardsModelProductName = null;
        CharSequence cardsModelDescription = null;


        OrderItemDetailViewModel cardsModel = this.cardItem;

        if((15L & dirtyFlags) != 0L) {
            // Product name and description are read only on a model change or full rebind, because
            // no observer reports changes to them.
            if((12L & dirtyFlags) != 0L && cardsModel != null) {
                cardsModelProductName = cardsModel.getProductName();
                cardsModelDescription = cardsModel.getDescription();
            }

            if((13L & dirtyFlags) != 0L) {
                // Re-registering on each model change moves the observer to the new model's
                // LiveData. With a null model, null is registered, which drops the old observer.
                LiveData<String> nameLiveData = cardsModel != null?cardsModel.getName():null;
                this.updateLiveDataRegistration(0, nameLiveData);
                if(nameLiveData != null) {
                    cardsModelName = (String)nameLiveData.getValue();
                }
            }

            if((14L & dirtyFlags) != 0L) {
                LiveData<String> priceLiveData = cardsModel != null?cardsModel.getPrice():null;
                this.updateLiveDataRegistration(1, priceLiveData);
                if(priceLiveData != null) {
                    cardsModelPrice = (String)priceLiveData.getValue();
                }
            }
        }

        // When the model is null, these texts are passed null values.
        if((12L & dirtyFlags) != 0L) {
            TextBindingAdapter.c(this.titleView, cardsModelProductName);
            TextBindingAdapter.c(this.subtitleView, cardsModelDescription);
        }

        if((14L & dirtyFlags) != 0L) {
            TextBindingAdapter.c(this.priceView, cardsModelPrice);
        }

        // Listeners are attached only on a full rebind, since the listener fields are final and
        // set once in the constructor.
        if((8L & dirtyFlags) != 0L) {
            this.shareButton.setOnClickListener(this.shareClickListener);
            this.closeButton.setOnClickListener(this.closeClickListener);
            this.backButton.setOnClickListener(this.backClickListener);
        }

        if((13L & dirtyFlags) != 0L) {
            TextBindingAdapter.c(this.nameView, cardsModelName);
        }
    }

}
