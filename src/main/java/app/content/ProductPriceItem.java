/*
 * A catalog item tied to one ProductSelection. It shows that selection's price as LiveData,
 * refreshes the price whenever the same selection object is published on EventBus, and when chosen
 * adds the selection to the basket through the host. It unregisters from the bus only in finalize.
 */
package app.content;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cart.ProductSelection;
import app.model3.OrderingContext;

public class ProductPriceItem extends DeliveryOptionItem {
    private final ProductSelection selection;

    private final MutableLiveData<String> priceText;

    public ProductPriceItem(OrderingContext host, ProductSelection selection) {
        super(host, selection.getProduct());
        this.selection = selection;
        priceText = new MutableLiveData<>(loadPrice());
        EventBus.getDefault().register(this);
    }

    private String loadPrice() {
        try {
            return selection.getPrice().format();
        } catch (ProductPriceNotFoundException e){
            // A missing price shows as empty text, unlike BasketItemRow, which shows "ERROR".
            return "";
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ProductSelection ev){
        // Reference comparison: only the very same instance triggers a refresh, not an equal copy.
        if(selection == ev){
            // Posted, as this handler runs on a background thread.
            priceText.postValue(loadPrice());
        }
    }

    public void selectProduct(){
        // Adds the selection directly, whereas the inherited onItemClicked asks the host to show
        // the product's options.
        getHost().addBasketItem(selection);
    }

    public MutableLiveData<String> getPriceText(){
        return priceText;
    }

}
