package app.ordering;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.PluginType;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.content.EmptyOrderViewModel;
import app.content.OrderCheckoutViewModel;
import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;
import app.list.ListFragment;

/**
 * Shown after a successful payment: the success row and the "back to menu" row. Its tag is the
 * one "back to menu" pops back to.
 */
public class FoodOrderConfirmationFragment extends ListFragment {
    private final ListTypeFactory state = new ListTypeFactory();

    public FoodOrderConfirmationFragment() {
        super(new ItemBackgroundHolder(-1), "FOOD_ORDER_CONFIRMATION");
    }

    public static FoodOrderConfirmationFragment newInstance(String tag) {
        FoodOrderConfirmationFragment fragment = new FoodOrderConfirmationFragment();
        fragment.setArguments(BaseItemFragment.createArgs(null, tag));
        return fragment;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        setCategory(PluginType.app_ordering.buildListItem(null));
    }

    @Override
    public String buildTag() {
        return "FOOD_ORDER_CONFIRMATION";
    }

    @Override
    public void scheduleAlerts() {
        beginLoad();
        new ItemBuilder(this, state)
                .self()
                .addItem(new EmptyOrderViewModel() {})
                .addItem(new OrderCheckoutViewModel() {})
                .build();
        finishLoading();
    }

    @Override
    protected ItemViewFactory createAdapterHelper() { return state; }
}
