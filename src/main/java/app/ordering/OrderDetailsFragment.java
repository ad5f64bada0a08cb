/*
 * Shows the details of one past order as a single list section made of a summary, product rows and
 * a dispute entry. Loading takes two passes through scheduleAlerts. If no ordering context is held
 * yet, it is loaded from EntityCache by local id; onOrderLoaded then stores it and calls
 * scheduleAlerts again, which requests the order by its reference. onDetailsLoaded merges that
 * response into the order model and builds the section. The order reference also forms the
 * fragment's tag.
 */
package app.ordering;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;

import app.feed.ListTypeFactory;
import app.feed.SectionBuilder;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;

import app.list.DetailsListFragment;

import apiresponse.ApiResponse;

import app.model3.EntityCache;
import app.model3.OrderingApi;
import app.model3.OrderingContext;

import app.content.DisputeOrderViewModel;
import app.content.OrderSummaryViewModel2;
import app.content.ProductRow;

import app.cart.Order;

import order.ButtonBarViewModel;

public class OrderDetailsFragment extends DetailsListFragment {

    private final ListTypeFactory adapter;

    private String orderRef;

    private int localId;

    private OrderingContext order;

    public OrderDetailsFragment()
    {
        super(new ItemBackgroundHolder(-1), "FOOD_ORDER_HISTORY_DETAILS");

        adapter = new ListTypeFactory();
    }

    private void onOrderLoaded(OrderingContext order)
    {
        this.order = order;

        scheduleAlerts();
    }

    private void onDetailsLoaded(ApiResponse response)
    {
        try {
            if (response.isSuccess() && response.getValue() != null) {
                // Prefers the order model the context already holds for this reference, so its
                // earlier Order can be captured before it is refreshed. Only when the context has
                // none is the response value itself used.
                ButtonBarViewModel item = order.getOrderByKey(orderRef);

                if (item == null) {
                    item = (ButtonBarViewModel) response.getValue();
                }

                if (item != null) {
                    // Read before updateFrom, so the summary receives the order as it was before
                    // this response was merged in.
                    Order oldOrder = item.getOrder();

                    item.updateFrom((ButtonBarViewModel) response.getValue());

                    new SectionBuilder(this, adapter)
                            .newSection()
                            .addItem(new OrderSummaryViewModel2(order, item, oldOrder))
                            .addItem(new ProductRow(order))
                            .addItem(new DisputeOrderViewModel(order, item))
                            .commit();
                }
            }
        } catch(Exception ex) {
            // Any failure while merging or building the section is reported; the progress
            // indicator is still hidden afterwards.
            MallcommApplication.reportError(ex);
        }

        hideProgress();
    }

    public static OrderDetailsFragment newInstance(String forTag, int localId, String orderRef){

        OrderDetailsFragment fragment = new OrderDetailsFragment();

        Bundle args = BaseItemFragment.createArgs(null, forTag);
        args.putInt("localid", localId);
        args.putString("orderRef", orderRef);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void readArguments(Bundle args) {

        super.readArguments(args);

        setCategory(PluginType.app_ordering.buildListItem(null));

        localId = args.getInt("localid");
        orderRef = args.getString("orderRef");
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // With no order reference there is nothing to request, so the fragment is passed to
        // NavigationManager's propagateFragment instead.
        if(orderRef == null || orderRef.isEmpty())
            NavigationManager.getInstance().propagateFragment(this);
    }

    @Override
    public void scheduleAlerts() 
    {
        showProgress();

        OrderingContext order = this.order;

        // First pass: fetch the context by local id; onOrderLoaded stores it and re-enters this
        // method for the second pass below.
        if(order == null)
        {
            EntityCache.getInstance().loadEntry(localId, item -> onOrderLoaded(item));
        }
        else if(orderRef != null)
        {
        	OrderingApi.OrderRequests.getOrder(order, orderRef).start(response -> onDetailsLoaded(response));
        }
    }

    @Override
    protected ItemViewFactory createAdapterHelper()
    {
        return adapter;
    }

    @Override
    public String buildTag() {

        // Includes the reference, so detail screens for different orders get different tags; with
        // a null reference the tag ends in "null".
        return "FOOD_ORDER_HISTORY_DETAILS/" + orderRef;
    }
}
