/*
 * Shows five basket total texts and keeps them current. Each is formatted from the host basket's
 * totals at construction, and the subscriber refreshes all five when a matching OrderTotals event
 * arrives on the default EventBus. The mapping is: title holds the items total, subtitle the
 * service charge, status the discount, date the delivery charge and total the final total.
 */
package app.content;

import androidx.lifecycle.MutableLiveData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cart.OrderTotals;
import app.model3.OrderingContext;

public class OrderSummaryViewModel extends BaseViewModel {
    private final MutableLiveData<String> titleText;
    private final MutableLiveData<String> subtitleText;
    private final MutableLiveData<String> statusText;
    private final MutableLiveData<String> dateText;
    private final MutableLiveData<String> totalText;

    public OrderSummaryViewModel(OrderingContext host){
        super(host);
        titleText = new MutableLiveData<>(formatTitle());
        subtitleText = new MutableLiveData<>(formatSubtitle());
        statusText = new MutableLiveData<>(formatStatus());
        dateText = new MutableLiveData<>(formatDate());
        totalText = new MutableLiveData<>(formatTotal());
        // Registered after every field is set, so an early event finds no null LiveData.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes only when the totals' restaurant id equals this one and their order uuid equals the
     * basket's uuid. Other totals are ignored. This runs on a background thread, so values are
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(OrderTotals totals) {
        // The basket uuid is the receiver of equals, so it must be non-null; a null totals uuid
        // simply fails the match.
        if (totals != null && getRestaurantId() == totals.getRestaurantId() && getCart().getUuid().equals(totals.getOrderUuid())) {
            // Every text is recomputed from the host basket, not from the event, so the event only
            // acts as a trigger.
            titleText.postValue(formatTitle());
            subtitleText.postValue(formatSubtitle());
            statusText.postValue(formatStatus());
            dateText.postValue(formatDate());
            totalText.postValue(formatTotal());
        }
    }

    private String formatSubtitle(){
        return getCart().getTotals().getServiceCharge().getText();
    }

    private String formatDate(){
        return getCart().getTotals().getDeliveryCharge().getText();
    }

    private String formatStatus(){
        return getCart().getTotals().getDiscount().getText();
    }

    private String formatTitle(){
        return getCart().getTotals().getItemsTotal().getText();
    }

    private String formatTotal(){
        // Same source as the status bar's second text and the status panel's title.
        return getCart().getTotals().getFinalTotalRaw().getText();
    }

    @Override
    public int value() {
        return 0;
    }

    public MutableLiveData<String> getSubtitleText() {
        return subtitleText;
    }

    public MutableLiveData<String> getDateText() {
        return dateText;
    }

    public MutableLiveData<String> getStatusText() {
        return statusText;
    }

    public MutableLiveData<String> getTitleText() {
        return titleText;
    }

    public MutableLiveData<String> getTotalText() {
        return totalText;
    }
}
