/*
 * Presents one price option of a CartViewModel dimension: its price text, whether it is the chosen
 * option, and whether it can be tapped. selected follows the parent's selected option by identity,
 * selectable combines selected with the parent's hasItems flag, and priceText is recomputed
 * whenever the parent's ProductSelection is posted on the default EventBus, which selectProduct
 * triggers through selectItem.
 */
package app.content;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import catalog.Price;
import app.cart.ProductSelection;
import app.model.Money;
import app.model3.OrderingContext;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

public class ProductPriceViewModel extends BaseViewModel {
    private final Price cartItem;
    private final CartViewModel cartFlow;
    private final MutableLiveData<String> priceText;
    private final MutableLiveData<Boolean> selected;
    private final MediatorLiveData<Boolean> selectable;

    public ProductPriceViewModel(OrderingContext host, CartViewModel cartFlow, Price cartItem) {
        super(host);
        this.cartFlow = cartFlow;
        this.cartItem = cartItem;
        // Reference comparison: the option counts as selected only if it is the same Price object
        // the parent holds.
        selected = new MutableLiveData<>(cartFlow.getSelectedItem().getValue() == cartItem);
        // observeForever fires updateSelected on every change of the parent's selection, without a
        // lifecycle owner.
        cartFlow.getSelectedItem().observeForever(this::updateSelected);
        selectable = new MediatorLiveData<>();
        selectable.addSource(selected, q -> updateSelectable(cartFlow, q));
        selectable.addSource(cartFlow.getHasItems(), this::updateSelectableFromSelected);
        priceText = new MutableLiveData<>(formatPrice());
        // Registered after priceText exists, so an early event cannot find it null.
        EventBus.getDefault().register(this);
    }

    @Override
    public int value() {
        return cartItem.getId();
    }

    private String formatPrice() {
        try {
            Money total = cartFlow.getPrice(cartItem);
            // Zero gives an empty label; a positive minor amount such as 150 gets a "+ " prefix
            // before the formatted money; a negative amount shows as formatted, with no prefix.
            if(total.isZero()){
                return "";
            } else if(total.getMinorAmount() > 0){
                return "+ " + total.format();
            } else {
                return total.format();
            }
        } catch (ProductPriceNotFoundException e) {
            return "ERROR";
        }
    }

    // False only while the flag is set and this option is not selected.
    private void updateSelectable(CartViewModel flow, Boolean q) {
        Boolean loading = flow.getHasItems().getValue();
        selectable.setValue(loading == null || q == null || !loading || q);
    }

    private void updateSelectableFromSelected(Boolean c) {
        Boolean q = selected.getValue();
        // Same rule as updateSelectable with the roles swapped: c is the hasItems flag, q the
        // selected flag.
        selectable.setValue(c == null || q == null || !c || q);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ProductSelection cart) {
        // Identity check: only the parent's own selection refreshes this price.
        if (cartFlow.getCart2() == cart) {
            priceText.postValue(formatPrice());
        }
    }

    private void updateSelected(Price cartDimension) {
        selected.postValue(cartItem == cartDimension);
    }

    public LiveData<Boolean> getSelected() {
        return selected;
    }

    public String getProductName() {
        return cartItem.getName();
    }

    public MutableLiveData<String> getPriceText() {
        return priceText;
    }

    public LiveData<Boolean> getSelectable() {
        return selectable;
    }

    public void selectProduct() {
        cartFlow.selectItem(cartItem);
    }
}
