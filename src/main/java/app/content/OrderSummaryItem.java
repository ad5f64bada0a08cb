/*
 * Presents one placed order, backed by a ButtonBarViewModel session, as a list item. It exposes
 * the order key, count, number and raw status, a formatted date and time, and a LiveData summary
 * built from the session status's styled label. A background EventBus handler applies each
 * OrderStatusUpdate with the same order id to the session and re-posts the summary. show() opens
 * the order details fragment for this order.
 */
package app.content;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationManager;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ordering.OrderDetailsFragment;
import app.util.Timestamp;
import app.util.Valued;

import order.ButtonBarViewModel;
import order.OrderStatusUpdate;

public class OrderSummaryItem implements Valued{

    private ButtonBarViewModel session;
    private MutableLiveData<CharSequence> summaryText;


    public OrderSummaryItem(ButtonBarViewModel item) {
        session = item;
        // The summary is computed before registering, so the LiveData holds a value before any
        // update arrives.
        summaryText = new MutableLiveData<>(loadSummary());
        // The item stays registered until the list holding it is dropped.
        EventBus.getDefault().register(this);
    }

    public String getFormattedDateTime(){
        Timestamp ts = session.getTimestamp();
        // Both parts use the device's default time zone. The date uses CentreHelper's pattern,
        // followed by " | " and the 24-hour time, as in "<date> | 14:05".
        return ts.format2(TimeZone.getDefault(), CentreHelper.getDateFormat()) + " | " + ts.format2(TimeZone.getDefault(), "HH:mm");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public void show(){
        NavigationManager navigator = NavigationManager.getInstance();
        // The order id is passed as the first and third arguments, with the session count between
        // them.
        navigator.getCurrentNavigation().showFragment(OrderDetailsFragment.newInstance(getKey(), getCount(), getKey()));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(OrderStatusUpdate notification){
        if(notification!=null && notification.getOrderId().equals(session.getOrderId())){
            session.applyUpdate(notification);
            // Posted, as this handler runs on a background thread.
            summaryText.postValue(loadSummary());
        }
    }

    private CharSequence loadSummary() {
        return session.getStatus().styledLabel();
    }

    @Override
    public int value() {
        // Derived from the hash of the order id, so items for the same order report equal values.
        return getKey().hashCode();
    }

    public int getCount(){
        return session.getCount();
    }

    public String getNumber(){
        // The details number is converted to text with String.valueOf.
        return String.valueOf(session.getDetails().getNumber());
    }

    public String getKey() {
        return session.getOrderId();
    }

    /**
     * Reactive summary text.
     * <p>
     * Observe this when binding views so updates are reflected automatically.
     */
    public MutableLiveData<CharSequence> getSummaryText(){
        return summaryText;
    }

    public CharSequence getTitle() {
        // The title is the order id itself.
        return getKey();
    }

    public String getStatus() {
        // Returns the details' plain status string, which differs from the styled label that
        // drives getSummaryText.
        return session.getDetails().getStatus();
    }
}
