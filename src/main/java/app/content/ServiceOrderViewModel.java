package app.content;

import catalog.CatalogProduct;
import app.model3.OrderingContext;

/**
 * Passes the host and product straight to DeliveryOptionItem and adds no state of its own.
 */
public class ServiceOrderViewModel extends DeliveryOptionItem {
    public ServiceOrderViewModel(OrderingContext host, CatalogProduct product){
        super(host, product);
    }
}
