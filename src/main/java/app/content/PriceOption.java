/*
 * A DeliveryOptionItem subclass that adds nothing and inherits all of its behavior, including
 * search matching.
 */
package app.content;

import catalog.CatalogProduct;

import app.model3.OrderingContext;

public class PriceOption extends DeliveryOptionItem {
    public PriceOption(OrderingContext host, CatalogProduct product) {
        super(host, product);
    }
}
