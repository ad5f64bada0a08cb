/*
 * Pairs a restaurant's ordering context with this package's OrderTotals, converted from the cart
 * totals when the summary is created.
 */
package order;

import app.model3.OrderingContext;

/**
 * A snapshot of the basket totals of one restaurant.
 */
public class OrderSummary {
    private final OrderingContext store;
    private final OrderTotals totals;

    public OrderSummary(OrderingContext store, app.cart.OrderTotals totals) {
        this.store = store;
        this.totals = new OrderTotals(totals);
    }

    public OrderingContext getStore() {
        return store;
    }

    public OrderTotals getTotals() {
        return totals;
    }
}
