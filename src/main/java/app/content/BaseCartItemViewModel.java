package app.content;

import app.cart.Order;
import app.model3.OrderingContext;
import app.util.Valued;

/**
 * Same host access as BaseViewModel, but also holds an Order. getRestaurantId returns the
 * restaurant id.
 */
public abstract class BaseCartItemViewModel implements Valued {
    private final OrderingContext host;
    private final Order cartItem;

    public BaseCartItemViewModel(OrderingContext host, Order cartItem) {
        this.host = host;
        this.cartItem = cartItem;
    }

    public Order getCartItem() {
        return cartItem;
    }

    public OrderingContext getHost() {
        return host;
    }

    public int getRestaurantId() {
        return host.getRestaurantId();
    }
}
