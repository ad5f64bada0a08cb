/*
 * Lists past orders for the ordering plugin. scheduleAlerts starts a request for the orders, and
 * onListLoaded turns each returned order model into a summary item, sets the empty state and
 * builds the list. The only argument is the tag passed to newInstance, and buildTag always returns
 * the same fixed tag.
 */
package app.ordering;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.PluginType;

import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;

import app.list.ListFragment;

import app.model3.OrderingApi;

import app.content.OrderSummaryItem;

import apiresponse.ApiResponse;

import app.data.ItemList;

import order.ButtonBarViewModel;

import java.util.List;

public class OrderListFragment extends ListFragment {

    private final ListTypeFactory adapter;

    // region Callbacks

    private void onListLoaded(ApiResponse response)
    {
        // A failed response, or one with no value, leaves the list untouched and sets no empty
        // state.
        if(response.isSuccess() && response.getValue() != null)
        {
            ItemList items = (ItemList) response.getValue();

            ItemBuilder group = new ItemBuilder(this, adapter);
            group.self();

            // Each item is cast to ButtonBarViewModel; the list's element type is not checked, so
            // another type would fail with ClassCastException here.
            for(ButtonBarViewModel context : (List<ButtonBarViewModel>) items.getItems())
            {
                group.addItem(new OrderSummaryItem(context));
            }

            // The empty state is set from the item count before the group is built; an empty
            // result still builds an empty group.
            selectionState.showEmpty(items.getItems().size() == 0, getCategory(), null, null, getHeaderTitle());

            group.build();
        }
    }

    // endregion

    /**
     * Default constructor.
     */
    public OrderListFragment()
    {
        super(new ItemBackgroundHolder(-1), "FOOD_ORDER_HISTORY_LIST");

        adapter = new ListTypeFactory();
    }

    public static OrderListFragment newInstance(String forTag){

        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(BaseItemFragment.createArgs(null, forTag));

        return fragment;
    }

    @Override
    public void readArguments(Bundle args) {

        super.readArguments(args);

        setCategory(PluginType.app_ordering.buildListItem(null));
    }

    @Override
    public void scheduleAlerts() {

        showProgress();

        OrderingApi.OrderRequests.getOrders().start(response -> onListLoaded(response));

        // Runs right after the request is started, not when onListLoaded receives the response.
        hideProgress();
    }

    @Override
    protected ItemViewFactory createAdapterHelper()
    {
        return adapter;
    }

    @Override
    public String buildTag() {

        return "FOOD_ORDER_HISTORY_LIST";
    }
}
