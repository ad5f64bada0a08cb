/*
 * Runs the checkout step that first fetches a customer record and then lists the checkout,
 * discount-code, summary and confirm rows. scheduleAlerts moves through up to three passes: it
 * loads the ordering context from EntityCache, then requests a customer from PaymentRequests using
 * the context's additions, then builds the list. onAdditionsLoaded stores the result as the
 * delivery address, or an empty Customer when the request fails, and sets additionsLoaded so the
 * next pass builds rows. When the basket is empty, NavigationManager.propagateFragment is called
 * from onResume and from every pass that has a context.
 */
package app.ordering;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.Helpers.PluginType;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.content.CheckoutViewModel;
import app.content.ConfirmOrderViewModel;
import app.content.DiscountCodeViewModel;
import app.content.OrderSummaryViewModel2;
import app.feed.ListTypeFactory;
import app.feed.SectionBuilder;
import app.list.DetailsListFragment;
import app.model3.EntityCache;
import app.model3.OrderingContext;
import app.payment.PaymentRequests;

import apiresponse.ApiResponse;

import app.customer.Customer;

public class FoodCheckoutAdditionsFragment extends DetailsListFragment {
    private final ListTypeFactory state = new ListTypeFactory();
    private OrderingContext orderingContext;
    private int localId;
    /**
     * Set only in onAdditionsLoaded; once it is true, later calls to scheduleAlerts skip the
     * customer request and rebuild the rows directly.
     */
    boolean additionsLoaded = false;

    public FoodCheckoutAdditionsFragment() {
        super(new ItemBackgroundHolder(-1), "FOOD_ORDER_CHECKOUT_ADDITIONS");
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
        // The null check covers a resume that happens before the context has loaded.
        if (orderingContext != null && orderingContext.getBasketStore().getItemCount() == 0)
            NavigationManager.getInstance().propagateFragment(this);
    }

    private void onContextReady(OrderingContext context) {
        orderingContext = context;
        scheduleAlerts();
    }

    private void onAdditionsLoaded(ApiResponse<Customer> response) {
        Customer keySet;
        // A failed or empty response still yields a blank Customer, so the flow goes on to build
        // the rows instead of waiting for another request.
        if (response.isSuccess() && response.getValue() != null) {
            keySet = response.getValue();
        } else {
            keySet = new Customer();
        }
        // orderingContext is already set here, because the request starts only after the context
        // has loaded.
        orderingContext.setDeliveryAddress(keySet);
        additionsLoaded = true;
        scheduleAlerts();
    }

    public static FoodCheckoutAdditionsFragment newInstance(String tag, int localId) {
        FoodCheckoutAdditionsFragment fragment = new FoodCheckoutAdditionsFragment();
        Bundle args = BaseItemFragment.createArgs(null, tag);
        args.putInt("localid", localId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String buildTag() {
        return "FOOD_ORDER_CHECKOUT_ADDITIONS/"+ localId;
    }

    @Override
    public void scheduleAlerts() {
        beginLoad();
        if (orderingContext == null) {
            EntityCache.getInstance().loadEntry(localId, (context) -> onContextReady(context));
        } else {
            // After propagateFragment the method does not return, so the request or the list build
            // below still runs.
            if (orderingContext.getBasketStore().getItemCount() == 0) {
                NavigationManager.getInstance().propagateFragment(this);
            }
            if (!additionsLoaded) {
                // The customer call is made under "foodordering" with the context's additions; its
                // callback sets the flag and calls this method again.
                PaymentRequests.Customers.createCustomer("foodordering", orderingContext.getAdditions())
                        .start((response -> onAdditionsLoaded(response)));
            } else {
                // Rows are built only after the additions have loaded, so the delivery address is
                // already on the context when these view models are created.
                new SectionBuilder(this, state)
                        .newSection()
                        .addItem(new CheckoutViewModel(orderingContext))
                        .addItem(new DiscountCodeViewModel(orderingContext))
                        .addItem(new OrderSummaryViewModel2(orderingContext, null, orderingContext.getBasketStore()))
                        .addItem(new ConfirmOrderViewModel(orderingContext))
                        .commit();
                // Only this pass ends the load; the earlier passes end in callbacks that call
                // scheduleAlerts again.
                finishLoading();
            }
        }
    }
    @Override
    protected ItemViewFactory createAdapterHelper() { return state; }
    @Override
    public boolean isShowingFooter() { return false; }
}
