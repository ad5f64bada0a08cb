/*
 * Presents one addon's quantity in a cart item, with its price text, an in-stock flag and a
 * canChange flag. Increase and decrease change the addon count on the cart item's ProductSelection
 * and, when the returned count is positive, post both the cart item and that selection on the
 * default EventBus. The two onEvent overloads, chosen by event type, refresh quantity and stock
 * for rows of the same cart item and the price text for rows of the same selection.
 */
package app.content;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import catalog.Addon;
import app.cart.ProductSelection;
import app.model.Money;
import app.model3.OrderingContext;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Quantity row for one addon of a cart item. It registers on the default EventBus when built and
 * is unregistered when the list holding it is dropped.
 */
public class ProductQuantityViewModel extends BaseViewModel {
    private final Addon product;
    private final CartItemViewModel cartItem;
    private final MutableLiveData<Boolean> inStock;
    private final MutableLiveData<String> quantityText;
    private final MutableLiveData<String> priceText;
    private final MediatorLiveData<Boolean> canChange;


    public ProductQuantityViewModel(OrderingContext host, CartItemViewModel cartItem, Addon product) {
        super(host);
        this.cartItem = cartItem;
        this.product = product;
        // The price is formatted before the quantity is read; both come from the cart item's
        // selection.
        priceText = new MutableLiveData<>(formatPrice());
        int quantity = cartItem.getCartProduct().quantityOf(product);
        // inStock here means a count above zero, e.g. quantity 2 gives true and 0 gives false.
        inStock = new MutableLiveData<>(quantity > 0);
        quantityText = new MutableLiveData<>(String.valueOf(quantity));
        canChange = new MediatorLiveData<>();
        canChange.addSource(inStock, q -> updateCanChange(cartItem, q));
        // canChange recomputes when either inStock or the cart item's loading flag changes.
        canChange.addSource(cartItem.getLoading(), this::updateCanChangeFromStock);
        EventBus.getDefault().register(this);
    }

    @Override
    public int value() {
        return product.getId();
    }

    private String formatPrice() {
        try {
            Money total = cartItem.getCartProduct().priceFor(product).getAmount();
            // Zero shows nothing and any other amount gets a "+ " prefix, so a negative amount
            // would also show "+ " before its formatted text.
            return total.isZero() ? "" : "+ " + total.format();
        } catch (ProductPriceNotFoundException e) {
            return "ERROR";
        }
    }

    // False only while the cart item is loading and this addon is not in stock.
    private void updateCanChange(CartItemViewModel cart, Boolean q) {
        Boolean loading = cart.getLoading().getValue();
        canChange.setValue(loading == null || q == null || !loading || q);
    }

    private void updateCanChangeFromStock(Boolean c) {
        Boolean q = inStock.getValue();
        // c is the loading flag and q the stock flag; a null in either makes the row changeable.
        canChange.setValue(c == null || q == null || !c || q);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CartItemViewModel cartItem) {
        // Identity check, so rows of other cart items ignore the event even if they share an
        // addon.
        if (cartItem == this.cartItem) {
            ProductSelection cartProduct = cartItem.getCartProduct();
            int quantity = cartProduct.quantityOf(product);
            quantityText.postValue(String.valueOf(quantity));
            inStock.postValue(quantity > 0);
        }
    }

    public void increaseQuantity() {
        int quantity = this.cartItem.getCartProduct().incrementAddon(product);
        // A returned count of zero or less posts no events, so the row's texts stay as they were.
        if(quantity > 0) {
            EventBus.getDefault().post(cartItem);
            EventBus.getDefault().post(cartItem.getCartProduct());
        }
    }

    public void decreaseQuantity() {
        int quantity = this.cartItem.getCartProduct().removeAddon(product);
        if(quantity > 0) {
            EventBus.getDefault().post(cartItem);
            EventBus.getDefault().post(cartItem.getCartProduct());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ProductSelection product) {
        if (this.cartItem.getCartProduct() == product) {
            // Reference comparison against the current selection of this row's cart item.
            priceText.postValue(formatPrice());
        }
    }

    public LiveData<Boolean> getInStock() {
        return inStock;
    }

    public String getProductName() {
        return product.getName();
    }

    public MutableLiveData<String> getQuantityText() {
        return quantityText;
    }

    public MutableLiveData<String> getPriceText() {
        return priceText;
    }

    public LiveData<Boolean> getCanChange() {
        return canChange;
    }
}
