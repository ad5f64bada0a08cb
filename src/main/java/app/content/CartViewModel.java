/*
 * Tracks which price option of one dimension is chosen in a product selection. selectItem writes
 * the choice into the selection, republishes the option the selection now holds for this
 * dimension, and posts the selection on the default EventBus so price rows bound to the same
 * selection recompute their text.
 */
package app.content;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import catalog.Dimension;
import catalog.Price;
import app.cart.ProductSelection;
import app.model.Money;
import app.model3.OrderingContext;

import org.greenrobot.eventbus.EventBus;

public class CartViewModel extends BaseViewModel {
    private final Dimension cartItemSource;
    private final MutableLiveData<Boolean> hasItems;
    private final ProductSelection cart;
    private final MutableLiveData<Price> selectedItem;


    public CartViewModel(OrderingContext host, ProductSelection cart, Dimension cartItemSource) {
        super(host);
        this.cart = cart;
        this.cartItemSource = cartItemSource;
        hasItems = new MutableLiveData<>(false);
        // Seeded from the selection, so a previously chosen option shows as selected at once.
        selectedItem = new MutableLiveData<>(cart.findDimension(cartItemSource));
    }

    @Override
    public int value() {
        return cartItemSource.getName().hashCode();
    }


    public void selectItem(Price cartDimension){
        cart.putDimension(cartDimension);
        // postValue lets this run off the main thread; the value is read back from the selection
        // rather than taken from the argument.
        selectedItem.postValue(cart.findDimension(cartItemSource));
        EventBus.getDefault().post(cart);
    }

    public MutableLiveData<Boolean> getHasItems() {
        return hasItems;
    }

    public String getCartName() {
        return cartItemSource.getName();
    }

    public Money getPrice(Price cartDimension) throws ProductPriceNotFoundException {
        return cart.priceWithOption(cartDimension);
    }

    public ProductSelection getCart2() {
        return cart;
    }

    public LiveData<Price> getSelectedItem() {
        return selectedItem;
    }
}
