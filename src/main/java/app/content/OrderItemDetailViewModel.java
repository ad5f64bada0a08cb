/*
 * Presents one basket line: quantity and price text in LiveData, a description captured once, and
 * three actions that change the basket through the host. Each action registers this row on the
 * default EventBus before calling the host, so the Identifier event that follows is not missed;
 * onEvent then refreshes both texts, unregisters and clears pending.
 */
package app.content;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cart.OrderItem;
import app.cart.ProductSelection;
import app.model3.OrderingContext;
import app.model4.Identifier;
import app.util.StringMatcher;

/**
 * Row for one basket item. pending blocks a second decrement, increment or removal until an
 * Identifier event for this restaurant arrives. Until then the row stays locked.
 */
public class OrderItemDetailViewModel extends BaseViewModel implements StringMatcher {
    private final app.cart.OrderItem item;
    private final CharSequence description;
    private final MutableLiveData<String> name;
    private final MutableLiveData<String> price;
    /**
     * volatile because it is set on the calling thread and cleared on the EventBus background
     * thread.
     */
    private volatile boolean pending = false;

    public OrderItemDetailViewModel(OrderingContext host, app.cart.OrderItem item) {
        super(host);
        this.item = item;
        String quantity = formatQuantity();
        name = new MutableLiveData<>(quantity);
        price = new MutableLiveData<>(formatPrice());
        // Computed once here; onEvent does not refresh it.
        description = item.getSelection().describe();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public void decrementInCart(){
        // The guard also keeps register from being called twice, which EventBus rejects for an
        // already registered subscriber.
        if(!pending) {
            pending = true;
            EventBus.getDefault().register(this);
            getHost().decrementBasketItem(getProduct());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Identifier id) {
        // Events whose value differs from this host's restaurant id are ignored, and the row stays
        // pending.
        if (id != null && getRestaurantId() == id.getValue()) {
            name.postValue(formatQuantity());
            price.postValue(formatPrice());
            // Unregistering before clearing pending means the next action can register again.
            EventBus.getDefault().unregister(this);
            pending = false;
        }
    }

    private String formatQuantity() {
        return String.valueOf(item.getQuantity());
    }

    private String formatPrice() {
        try {
            return item.getPrice().format();
        } catch (ProductPriceNotFoundException e) {
            // A missing price shows the literal text ERROR instead of failing the row.
            return "ERROR";
        }
    }

    public CharSequence getDescription() {
        return description;
    }

    public MutableLiveData<String> getName() {
        return name;
    }

    public MutableLiveData<String> getPrice() {
        return price;
    }

    public void addToCart(){
        if(!pending) {
            pending = true;
            EventBus.getDefault().register(this);
            // Unlike decrement and removal, the host receives the whole item here, not just its
            // selection.
            getHost().incrementBasketItem(item);
        }
    }

    public void removeFromCart(){
        if(!pending) {
            pending = true;
            EventBus.getDefault().register(this);
            getHost().removeBasketItem(getProduct());
        }
    }

    public CharSequence getProductName() {
        return getProduct().getProduct().getDisplayName();
    }

    private ProductSelection getProduct(){
        return item.getSelection();
    }

    public app.cart.OrderItem getItem() {
        return item;
    }

    @Override
    public int value() {
        // Hash of the item id, so equal ids give equal values.
        return item.getId().hashCode();
    }

    @Override
    public boolean accepts(String pattern) {
        return false;
    }

    @Override
    public boolean matches(String pattern) {
        return false;
    }
}
