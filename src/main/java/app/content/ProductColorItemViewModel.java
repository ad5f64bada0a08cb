/*
 * Adds nothing to ProductColorViewModel; it passes the host and category straight through.
 */
package app.content;

import catalog.Category;

import app.model3.OrderingContext;

public class ProductColorItemViewModel extends ProductColorViewModel {

    public ProductColorItemViewModel(OrderingContext host, Category item) {
        super(host, item);
    }
}
