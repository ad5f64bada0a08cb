/*
 * Checkout row: placeOrder sets the shared navigation title key, then asks the host to show order
 * status; value() is fixed at 0.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.NavigationManager;

import app.model3.OrderingContext;

public class OrderCheckoutViewModel extends BaseViewModel {

    public void placeOrder() {
        NavigationManager.getInstance().propagateTitle("FOOD_ORDER_CONFIRMATION");
        getHost().showOrderStatus();
    }

    @Override
    public int value() {
        return 0;
    }

    public OrderCheckoutViewModel() {
        super(null);
    }

    /** placeOrder needs the host: the confirmation screen passes its ordering context. */
    public OrderCheckoutViewModel(OrderingContext host) {
        super(host);
    }
}
