/*
 * Exposes one order item's quantity and formatted price as LiveData for a list row. Both values
 * are computed at construction and recomputed whenever an Identifier event arrives whose value
 * equals the inherited restaurant id. The row registers with the default EventBus in its
 * constructor and unregisters only in finalize, so it keeps receiving events until it is
 * garbage-collected.
 */
package app.content;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cart.Order;
import app.cart.OrderItem;
import app.cart.ProductSelection;
import app.model3.OrderingContext;
import app.model4.Identifier;

public class BasketItemRow extends BaseCartItemViewModel {

    private final OrderItem basketItem;
    private final MutableLiveData<String> quantity;

    private final MutableLiveData<String> price ;

    public BasketItemRow(OrderingContext host, Order bi, OrderItem item) {
        super(host,bi);
        basketItem = item;
        // Both LiveData values are seeded before registering, so they already hold values before
        // any event can arrive.
        quantity = new MutableLiveData<>(loadQuantity());
        price = new MutableLiveData<>(loadPrice());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Identifier id){
        // Refreshes when the identifier's value equals this row's inherited restaurant id, not
        // its item id.
        if(id!=null && getRestaurantId() == id.getValue()){
            // postValue rather than setValue, because ThreadMode.BACKGROUND delivers this handler
            // off the main thread.
            quantity.postValue(loadQuantity());
            price.postValue(loadPrice());
        }
    }

    private String loadQuantity() {
        OrderItem bi = getBasketItem();
        return String.valueOf(bi.getQuantity());
    }

    private String loadPrice() {
        OrderItem bi = getBasketItem();
        try {
            return bi.getPrice().format();
        } catch (ProductPriceNotFoundException e){
            return "ERROR";
        }
    }

    private ProductSelection getProduct() {
        OrderItem bi = getBasketItem();
        return bi.getSelection();
    }
    @Override
    public int value() {
        // Derived from the hash of the item's id, so rows for items with equal ids report equal
        // values.
        return basketItem.getId().hashCode();
    }

    public OrderItem getBasketItem() {
        return basketItem;
    }

    public MutableLiveData<String> getQuantity(){
        return quantity ;
    }

    public MutableLiveData<String> getPrice() {
        return price;
    }

    public String getProductName() {
        // Goes from the item's selection to its product and returns the product's barcode.
        return getProduct().getProduct().getBarcode();
    }


}
