package app.content;

import app.catalog.CatalogProduct;
import app.model3.OrderingContext;

/**
 * Passes the host and product straight to AppLogger and adds no state of its own.
 */
public class ProductOrderViewModel extends AppLogger {
    public ProductOrderViewModel(OrderingContext host, CatalogProduct product) {
        super(host, product);
    }
}
