/*
 * Runs the final payment step of a food order, as a list with a payment-method panel, an order
 * summary and an action row that places the order. Picking a method goes through
 * showPaymentMethods, which builds a CheckoutHost once from the CheckoutProvider launcher; its
 * listener writes the chosen ItemDetails to the panel and reports payment results. Placing an
 * order goes in steps: placeOrder validates and sends updateOrder, onOrderSubmitted keeps the
 * returned order for submitOrder, checkDispatch asks for confirmation, onPaymentConfirmed requests
 * a payment intent, and onPaymentRequestLoaded launches the payment through the host.
 * onPaymentFinished then opens the confirmation screen or records the error, and while
 * paymentError or paymentRequest is set, validateCheckout refuses a new attempt.
 */
package app.ordering;

import android.content.Intent;
import android.os.Bundle;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;

import app.checkout.CheckoutProvider;

import app.address.CheckoutHost;
import app.address.CheckoutLauncher;
import app.address.CheckoutListener;
import app.address.ItemDetails;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.cart.Order;
import app.content.OrderStatusViewModel;
import app.content.OrderSummaryViewModel2;
import app.content.TextActionViewModel;
import app.feed.ListTypeFactory;
import app.feed.SectionBuilder;
import app.list.DetailsListFragment;
import app.model3.EntityCache;
import app.model3.OrderingApi;
import app.model3.OrderingContext;
import app.payment.PaymentRequests;
import app.resources.BaseActivity;

import apiresponse.ApiResponse;

import app.dispatch.DispatchOptions;

import order.ButtonBarViewModel;
import order.PaymentIntent;

import app.delivery.DeliveryDetails;
import app.delivery.DeliveryType;
import app.delivery.Fulfillment;

public class FoodCheckoutPaymentFragment extends DetailsListFragment {
    private final ListTypeFactory state = new ListTypeFactory();
    /**
     * Created on the first showPaymentMethods call that finds a launcher, then reused; it handles
     * method selection, activity results and the payment launch.
     */
    private CheckoutHost paymentSession;
    private OrderingContext orderingContext;
    /**
     * Rebuilt on every scheduleAlerts; its detail value holds the chosen ItemDetails, which
     * validateCheckout and onPaymentConfirmed read.
     */
    private OrderStatusViewModel paymentPanel;
    /**
     * Holds the order's coupon value while updateOrder runs, then the server's returned value,
     * which submitOrder and the payment intent use.
     */
    private ButtonBarViewModel order;
    private int localId;
    /**
     * Set only by showError; while non-null, validateCheckout shows it as a toast and rejects.
     */
    private String paymentError = null;
    /**
     * Set when a payment intent arrives; while non-null, validateCheckout shows a please-wait
     * message and rejects.
     */
    private PaymentIntent paymentRequest;
    public FoodCheckoutPaymentFragment() {
        super(new ItemBackgroundHolder(-1), "FOOD_ORDER_CHECKOUT_PAY");
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        setCategory(PluginType.app_ordering.buildListItem(null));
        localId = args.getInt("localid");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orderingContext != null && orderingContext.getBasketStore().getItemCount() == 0)
            NavigationManager.getInstance().propagateFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results that arrive before a host exists are dropped.
        if (paymentSession != null)
            paymentSession.handleActivityResult(requestCode, resultCode, data);
    }

    private void onContextReady(OrderingContext context) {
        orderingContext = context;
        scheduleAlerts();
    }

    public static FoodCheckoutPaymentFragment newInstance(String tag, int localId) {
        FoodCheckoutPaymentFragment fragment = new FoodCheckoutPaymentFragment();
        Bundle args = BaseItemFragment.createArgs(null, tag);
        args.putInt("localid", localId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String buildTag() {
        return "FOOD_ORDER_CHECKOUT_PAY/"+ localId;
    }

    @Override
    public void scheduleAlerts() {
        beginLoad();
        if (orderingContext == null) {
            EntityCache.getInstance().loadEntry(localId, (context) -> onContextReady(context));
        } else {
            if (orderingContext.getBasketStore().getItemCount() == 0) {
                NavigationManager.getInstance().propagateFragment(this);
            }
            // The panel's action opens method selection; the listener writes to the paymentPanel
            // field, so it reaches whichever panel exists when the callback runs.
            paymentPanel = new OrderStatusViewModel(orderingContext, () -> showPaymentMethods());
            new SectionBuilder(this, state)
                    .newSection()
                    .addItem(paymentPanel)
                    .addItem(new OrderSummaryViewModel2(orderingContext, null, orderingContext.getBasketStore()))
                    .addItem(new TextActionViewModel(orderingContext, () -> placeOrder()))
                    .commit();
            finishLoading();
        }
    }

    private void showPaymentMethods() {
        // The host is created at most once, and only if the context has loaded.
        if (paymentSession == null && orderingContext != null) {
            MallcommApplication.logWarning("selectPaymentMethod", "session == null && orderingContext != null");
            CheckoutLauncher launcher = CheckoutProvider.getInstance().getLauncher();
            if (launcher != null) {
                MallcommApplication.logWarning("selectPaymentMethod", "payments != null");
                Fulfillment fulfillment = orderingContext.getBasketStore().getTotals().getFulfillment();
                // Delivery details go to the host only for delivery fulfillment; any other type
                // passes null.
                DeliveryDetails deliveryDetails = (fulfillment.getType() == DeliveryType.delivery)?
                        fulfillment.getDeliveryDetails():null;
                if (orderingContext != null)
                    paymentSession = launcher.createHost(this, new CheckoutListener() {
                        @Override
                        public void onPaymentMethodSelected(ItemDetails details) {
                            // The chosen method is posted to the panel's detail, which is what
                            // validateCheckout checks before an order can go ahead.
                            paymentPanel.getDetail().postValue(details);
                        }

                        @Override
                        public void onPaymentResult(boolean success, String message) {
                            FoodCheckoutPaymentFragment.this.onPaymentFinished(success, message);
                        }
                    }, deliveryDetails);
            }
        }
        // Runs for a new host and an existing one alike; with no launcher, no host exists and
        // nothing happens.
        if (paymentSession != null) {
            MallcommApplication.reportIssue("selectPaymentMethod", "showPaymentMethodSelection");
            paymentSession.finish();
        }
    }

    private void placeOrder() {
        if (validateCheckout() && orderingContext != null) {
            Order orderModel = orderingContext.getBasketStore();
            // If the order has no coupon value, nothing is sent and no message is shown.
            order = orderModel.getCoupon();
            if (order != null) {
                OrderingApi.OrderRequests.updateOrder(orderingContext, orderModel, order)
                        .start((response) -> onOrderSubmitted(orderModel, response));
            }
        }
    }

    private void onOrderSubmitted(Order orderModel, ApiResponse<ButtonBarViewModel> response) {
        if (response.isSuccess() && response.getValue() != null) {
            // The value read before the request is written back onto the order, and the field then
            // takes the server's version for the payment steps.
            orderModel.setCoupon(order);
            order = response.getValue();
            submitOrder(order);
        } else {
            // A failed update shows the response's message and leaves the order unsent.
            orderingContext.showToast(response.getDisplayMessage());
        }
    }

    /**
     * Final validation before payment initiation.
     * @return true if valid.
     */
    private boolean validateCheckout() {
        // The checks run in a fixed order: an earlier payment error blocks first, then a pending
        // intent, then a missing method; after a failed payment, for example, the error toast
        // shows even when a method is selected.
        if (orderingContext == null)
            return false;
        String errorDesc = paymentError;
        if (errorDesc != null) {
            orderingContext.showToast(errorDesc);
            return false;
        }
        if (paymentRequest != null) {
            orderingContext.showErrorMessage(MallcommApplication.getStringResource(R.string.ordering_checkout_payment_please_wait));
            return false;
        }
        if (paymentSession == null || !paymentSession.isReady() || paymentPanel == null ||
                paymentPanel.getDetail().getValue() == null) {
            orderingContext.showErrorMessage(MallcommApplication.getStringResource(R.string.ordering_payment_option_please_select));
            return false;
        }
        return true;
    }
    //Show processing
    public void showProgress() {
        BaseActivity activity = getBaseActivity();
        if (activity != null)
            activity.showProgress();
    }
    public void hideProgress() {
        BaseActivity activity = getBaseActivity();
        if (activity != null)
            activity.hideProgress();
    }
    private void showError(String errorStr) {
        // Kept in the field so later validateCheckout calls keep showing it.
        paymentError = errorStr;
        hideProgress();
        if (orderingContext != null)
            orderingContext.showToast(paymentError);
    }
    private void onPaymentFinished(boolean success, String message) {
        // Success hides the progress and opens the confirmation screen for the same localId;
        // failure goes through showError.
        if (success) {
            hideProgress();
            NavigationManager.getInstance().getCurrentNavigation().showFragment(
                    FoodOrderConfirmationFragment.newInstance("FOOD_ORDER_CONFIRMATION", localId));
        } else {
            showError(message);
        }
    }
    private void submitOrder(ButtonBarViewModel metadata) {
        // Validation runs again because the selection or the state may have changed while
        // updateOrder was in flight.
        if (validateCheckout() && orderingContext != null && paymentSession != null && paymentPanel != null
                && paymentPanel.getDetail().getValue() != null) {
            // The dispatch type comes from the fulfillment of the order returned by the server,
            // not from the local basket.
            DeliveryType fulfillmentType = metadata.getOrder().getTotals().getFulfillment().getType();
            DispatchOptions.DispatchType deliveryOption = fulfillmentType.toDispatchType();
            orderingContext.checkDispatch(deliveryOption,
                    (sendComment) -> onPaymentConfirmed(metadata, sendComment));
        }
    }
    private void onPaymentConfirmed(ButtonBarViewModel metadata, Boolean sendComment) {
        // Only a true answer from checkDispatch continues; otherwise no progress or request is
        // started.
        if (sendComment) {
            orderingContext.showSuccessMessage(MallcommApplication.getStringResource(R.string.ordering_checkout_payment_processing));
            showProgress();
            // The address id of the chosen payment details is sent with the order key when the
            // intent is created.
            String addressKey = ((ItemDetails) paymentPanel.getDetail().getValue()).getAddressId();
            PaymentRequests.Customers.createPaymentIntent("foodordering", metadata.getOrderKey(), addressKey)
                    .start((response -> onPaymentRequestLoaded(response)));
        }
    }
    private void onPaymentRequestLoaded(ApiResponse<PaymentIntent> response) {
        if (response.isSuccess() && response.getValue() != null) {
            paymentRequest = response.getValue();
            // Developer mode uses the context's test company name as the merchant name.
            String merchantName = (DeveloperMode.getInstance().isEnabled())?
                    orderingContext.getCompanyNameTest():
                    orderingContext.getCompanyName();
            // The intent's client secret and payment method go to the host, and the outcome
            // returns through the listener's onPaymentResult.
            paymentSession.launchPayment(this, merchantName,
                    paymentRequest.getClientSecret(), paymentRequest.getPaymentMethod());
        } else {
            showError(response.getDisplayMessage());
        }
    }


    @Override
    protected ItemViewFactory createAdapterHelper() { return state; }
}
