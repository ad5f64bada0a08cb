/*
 * Shows the basket's total quantity and final total, visible only while it holds items. It
 * subscribes to Identifier events on the default EventBus and recomputes all three values when the
 * id matches this host's restaurant id.
 */
package app.content;

import androidx.lifecycle.MutableLiveData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model3.OrderingContext;
import app.model4.Identifier;

public class OrderStatusTextViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> visible;
    private MutableLiveData<String> firstText;
    private MutableLiveData<String> secondText;

    public OrderStatusTextViewModel(OrderingContext host) {
        super(host);
        visible = new MutableLiveData<>(isVisible());
        firstText = new MutableLiveData<>(formatFirst());
        secondText = new MutableLiveData<>(formatSecond());
        // Registered last, so an event cannot arrive before the three LiveData fields exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public int value() {
        return 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Identifier id) {
        if (id != null && getRestaurantId() == id.getValue()) {
            // The handler runs on a background thread, so values are posted rather than set.
            firstText.postValue(formatFirst());
            secondText.postValue(formatSecond());
            visible.postValue(isVisible());
        }
    }

    private String formatFirst(){
        return String.valueOf(getCart().totalQuantity());
    }

    private String formatSecond(){
        return getCart().getTotals().getFinalTotalRaw().getText();
    }

    private boolean isVisible(){
        // An empty basket gives 0 items and hides the bar.
        return getCart().getItemCount() > 0;
    }

    public MutableLiveData<String> getFirstText() {
        return firstText;
    }

    public MutableLiveData<String> getSecondText() {
        return secondText;
    }

    public MutableLiveData<Boolean> getVisible() {
        return visible;
    }
}
