/*
 * Backs the order summary screen. It builds a BasketItemRow for each item in the cart Order and a
 * list of TotalsRow lines (subtotal, optional discount, optional delivery, admin fee, total). When
 * a placed-order session exists, it also exposes that order's id, creation date and styled status.
 * Totals come from the session's details when they carry totals, otherwise from the cart's own
 * OrderTotals, and otherwise from the session's single total. Two background EventBus handlers
 * keep it current: matching OrderTotals events rebuild the items and rows, and OrderStatusUpdate
 * events for the session's order refresh the status label.
 */
package app.content;

import android.graphics.Color;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cart.Order;
import app.cart.OrderItem;
import app.cart.OrderTotals;
import app.model3.OrderingContext;

import order.ButtonBarViewModel;
import order.OrderStatusUpdate;

import app.delivery.DeliveryType;

public class OrderSummaryViewModel2 extends BaseCartItemViewModel {

    private final MutableLiveData<Boolean> hasOrder = new MutableLiveData<>();

    private final MutableLiveData<String> orderId = new MutableLiveData<>();

    private final MutableLiveData<String> createdAt = new MutableLiveData<>();

    private final MutableLiveData<CharSequence> statusLabel = new MutableLiveData<>();

    /**
     * Every rebuild replaces this list with new BasketItemRow objects, and each of those registers
     * itself with EventBus when built.
     */
    private final MutableLiveData<List<BasketItemRow>> items = new MutableLiveData<>();

    private final MutableLiveData<List<TotalsRow>> summaryRows = new MutableLiveData<>();

    /**
     * May be null, meaning there is no placed order yet; every use below checks for that.
     */
    private final ButtonBarViewModel session;

    private final Order basket;

    public OrderSummaryViewModel2(OrderingContext host, ButtonBarViewModel session, Order basket){
        super(host, basket);
        this.session = session;
        this.basket = basket;
        // setValue requires the main thread, so this constructor must run on it.
        items.setValue(loadItems());
        summaryRows.setValue(loadSummaryRows());
        // hasOrder is false when the session is null; orderId, createdAt and statusLabel then stay
        // unset.
        hasOrder.setValue(session != null);
        if(session != null) {
            orderId.setValue(session.getOrderId());
            // Only the date is shown here, formatted in the device's default time zone with
            // CentreHelper's date pattern.
            createdAt.setValue(session.getTimestamp()
                    .format2(TimeZone.getDefault(), CentreHelper.getDateFormat()));
            statusLabel.setValue(session.getStatus().styledLabel());
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public int value() {
        // Every summary view model reports 0.
        return 0;
    }

    /**
     * Returns an immutable empty list when there is no cart; otherwise it builds a fresh row for
     * each order item on every call.
     */
    private List<BasketItemRow> loadItems() {
        Order bi = getCartItem();
        if (bi != null){
            OrderingContext host = getHost();
            List<BasketItemRow> items = new ArrayList<>();
            for(OrderItem item : bi.getItems()){
                    items.add(new BasketItemRow(host, getCartItem(), item));
            }
            return items;
        }
        return Collections.emptyList();
    }

    /**
     * Sources are tried in priority order: session totals, then cart totals, then the session
     * total alone. Example: session totals with a discountValue of 0 and a collect delivery type
     * give three rows: subtotal, admin fee and total.
     */
    private List<TotalsRow> loadSummaryRows() {
        Order bi = getCartItem();
        // Used for the discount row and for a free delivery row.
        int green = Color.parseColor("#0ABF53");
        if (session != null && session.getDetails().getTotals() != null) {
            OrderingContext host = getHost();
            List<TotalsRow> rows = new java.util.ArrayList<>();
            // These totals are raw long amounts, each converted through
            // host.formatPrice(...).format(). The fully qualified name keeps this
            // order.OrderTotals apart from the imported app.cart.OrderTotals.
            order.OrderTotals totals = session.getDetails().getTotals();

            rows.add(new TotalsRow(
                    host,
                    bi,
                    true,
                    MallcommApplication.getStringResource(R.string.ordering_summary_subtotal),
                    host.formatPrice(totals.subtotal).format(),
                    Color.BLACK
            ));
            // The discount row appears only when the discount is nonzero.
            if (totals.discountValue != 0L) {
                rows.add(new TotalsRow(
                        host,
                        bi,
                        false,
                        MallcommApplication.getStringResource(R.string.ordering_summary_discount),
                        host.formatPrice(totals.discountValue).format(),
                        green
                ));
            }
            // The delivery row appears only for delivery orders. A zero cost is shown in green as
            // a formatted price, not as " Free".
            if (totals.deliveryType == DeliveryType.delivery) {
                boolean isFree = totals.deliveryCost == 0L;
                rows.add(new TotalsRow(
                        host,
                        bi,
                        false,
                        MallcommApplication.getStringResource(R.string.ordering_summary_delivery),
                        host.formatPrice(totals.deliveryCost).format(),
                        isFree ? green : Color.BLACK
                ));
            }
            // The admin fee row is always added, even when the fee is zero.
            rows.add(new TotalsRow(
                    host,
                    bi,
                    false,
                    MallcommApplication.getStringResource(R.string.ordering_summary_admin_fee),
                    host.formatPrice(totals.adminFee).format(),
                    Color.BLACK
            ));
            // Subtotal and total are the two rows built with bold true, which gives them the heavy
            // font.
            rows.add(new TotalsRow(
                    host,
                    bi,
                    true,
                    MallcommApplication.getStringResource(R.string.ordering_summary_total),
                    host.formatPrice(totals.totalValue).format(),
                    Color.BLACK
            ));
            return rows;
        }
        // Mirrors the session branch using the cart's Money values, with the delivery type read
        // from the totals' getBasePrice().
        if(bi != null) {
            OrderingContext host = getHost();
            OrderTotals totals = bi.getTotals();
            List<TotalsRow> rows = new java.util.ArrayList<>();
            rows.add(new TotalsRow(
                    host,
                    bi,
                    true,
                    MallcommApplication.getStringResource(R.string.ordering_summary_subtotal),
                    totals.getItemsTotal().format(),
                    Color.BLACK
            ));
            if (!totals.getDiscount().isZero()) {
                rows.add(new TotalsRow(
                    host,
                    bi,
                    false,
                    MallcommApplication.getStringResource(R.string.ordering_summary_discount),
                    totals.getDiscount().format(),
                    green
                ));
            }
            if (totals.getBasePrice().getDeliveryType() == DeliveryType.delivery) {
                boolean isFree = totals.getDeliveryCharge().isZero();
                rows.add(new TotalsRow(
                        host,
                        bi,
                        false,
                        MallcommApplication.getStringResource(R.string.ordering_summary_delivery),
                        totals.getDeliveryCharge().format(),
                        isFree ? green : Color.BLACK
                ));
            }
            rows.add(new TotalsRow(
                    host,
                    bi,
                    false,
                    MallcommApplication.getStringResource(R.string.ordering_summary_admin_fee),
                    totals.getServiceCharge().format(),
                    Color.BLACK
            ));

            rows.add(new TotalsRow(
                    host,
                    bi,
                    true,
                    MallcommApplication.getStringResource(R.string.ordering_summary_total),
                    totals.getFinalTotalRaw().format(),
                    Color.BLACK
            ));
            return rows;
        }
        // A session without detail totals and with no cart gives a single total row built with a
        // null Order.
        if (session != null) {
            OrderingContext host = getHost();
            List<TotalsRow> rows = new java.util.ArrayList<>();
            rows.add(new TotalsRow(
                    host,
                    null,
                    true,
                    MallcommApplication.getStringResource(R.string.ordering_summary_total),
                    session.getTotal().format(),
                    Color.BLACK
            ));
            return rows;
        }
        // With neither a session nor a cart the summary is empty.
        return Collections.emptyList();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(OrderTotals ev){
        // Rebuilds only for an event whose restaurant id matches this one and whose
        // order uuid equals the cart uuid.
        if(ev!=null && getRestaurantId() == ev.getRestaurantId() && getCartItem()!=null && getCartItem().getUuid().equals(ev.getOrderUuid())){
            // Posted because this handler runs on a background thread. The rebuilt rows are new
            // objects, and the previous rows stay registered with EventBus until they are
            // collected.
            items.postValue(loadItems());
            summaryRows.postValue(loadSummaryRows());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(OrderStatusUpdate notification) {
        // Without a session there is nothing to update, so every status event is ignored.
        if(session!=null && notification!=null && notification.getOrderId().equals(session.getOrderId())){
            session.applyUpdate(notification);
            // Posted, as this handler runs on a background thread.
            statusLabel.postValue(session.getStatus().styledLabel());
        }
    }

    public LiveData<String> getOrderId() {
        return orderId;
    }

    public LiveData<String> getCreatedAt() {
        return createdAt;
    }

    public LiveData<Boolean> getHasOrder() {
        return hasOrder;
    }

    public LiveData<List<BasketItemRow>> getItems() {
        return items;
    }

    /**
     * Unlike the other getters, this returns the mutable type, so callers can also write to it.
     */
    public MutableLiveData<CharSequence> getStatusLabel() {
        return statusLabel;
    }

    public LiveData<List<TotalsRow>> getSummaryRows() {
        return summaryRows;
    }


}
