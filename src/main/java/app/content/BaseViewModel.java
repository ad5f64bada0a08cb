package app.content;

import app.cart.Order;
import app.model3.OrderingContext;
import app.util.Valued;

/**
 * Common base holding the host. getCart is the host's basket and getRestaurantId is the host's
 * restaurant id.
 */
public abstract class BaseViewModel implements Valued {
    private final OrderingContext host;
    public BaseViewModel(OrderingContext host) {
        this.host = host;
    }

    public Order getCart() {
        return host.getBasketStore();
    }

    public OrderingContext getHost() {
        return host;
    }

    public int getRestaurantId() {
        return host.getRestaurantId();
    }

    public void refresh(){
        host.showBasket();
    }
}
