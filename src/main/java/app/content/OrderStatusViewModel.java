/*
 * Status panel whose title is the basket's final total text, read once at construction and not
 * refreshed later. detail starts empty and is only filled through the exposed MutableLiveData;
 * dismiss forwards to the listener given at construction.
 */
package app.content;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.address.ItemDetails;
import app.model3.OrderingContext;

public class OrderStatusViewModel extends BaseViewModel {
    private MutableLiveData<String> title;
    private MutableLiveData<ItemDetails> detail;
    private final Listener listener;

    public OrderStatusViewModel(OrderingContext host, Listener listener) {
        super(host);
        title = new MutableLiveData<>();
        detail = new MutableLiveData<>();
        this.listener = listener;
        // setValue needs the main thread, so the view model must be built there.
        title.setValue(host.getBasketStore().getTotals().getFinalTotalRaw().getText());
    }

    @Override
    public int value() {
        return 0;
    }

    public LiveData<String> getTitle(){
        return title;
    }

    public MutableLiveData<ItemDetails> getDetail() {
        return detail;
    }

    public void dismiss(){
        listener.onDismiss();
    }

    public interface Listener {
        void onDismiss();
    }
}
