/*
 * Holds one addon group of a product selection plus a loading flag, giving addon quantity rows a
 * shared owner; those rows compare against this object by identity when it is posted on the
 * EventBus.
 */
package app.content;

import androidx.lifecycle.MutableLiveData;

import catalog.AddonGroup;
import app.cart.ProductSelection;
import app.model3.OrderingContext;

public class CartItemViewModel extends BaseViewModel {
    private final ProductSelection cartProduct;
    private final AddonGroup orderItem;
    private final MutableLiveData<Boolean> loading;
    public CartItemViewModel(OrderingContext host, ProductSelection cartProduct, AddonGroup orderItem){
        super(host);
        this.cartProduct = cartProduct;
        this.orderItem = orderItem;
        // Starts false; quantity rows read it when deciding whether their controls can change.
        loading = new MutableLiveData<>(false);
    }

    @Override
    public int value() {
        return orderItem.getName().hashCode();
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public String getOrderItemName() {
        return orderItem.getName();
    }

    public ProductSelection getCartProduct() {
        return cartProduct;
    }
}
