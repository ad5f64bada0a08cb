package app.content;

import com.fenvaza.mallcomm.Helpers.NavigationManager;

/**
 * Built with a null host. placeOrder sets the confirmation title before showing the order status.
 */
public class OrderCheckoutViewModel extends BaseViewModel {

    public void placeOrder() {
        NavigationManager.getInstance().propagateTitle("FOOD_ORDER_CONFIRMATION");
        getHost().showOrderStatus();
    }

    @Override
    public int value() {
        return 0;
    }

    protected OrderCheckoutViewModel() {
        super(null);
    }
}
