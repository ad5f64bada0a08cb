/*
 * Builds the confirmation list at once, with no request: one row that takes no data and one given
 * the cached ordering entry for the store's local id. The fixed tag lets other screens find this
 * one by name.
 */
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
import app.model3.EntityCache;

/**
 * Shown after a successful payment: the success row and the "back to menu" row. Its tag is the
 * one "back to menu" pops back to.
 */
public class FoodOrderConfirmationFragment extends ListFragment {
    private final ListTypeFactory state = new ListTypeFactory();
    private int localId;

    public FoodOrderConfirmationFragment() {
        super(new ItemBackgroundHolder(-1), "FOOD_ORDER_CONFIRMATION");
    }

    /**
     * Only the local id is stored; readArguments reads it back under the same key.
     */
    public static FoodOrderConfirmationFragment newInstance(String tag, int localId) {
        FoodOrderConfirmationFragment fragment = new FoodOrderConfirmationFragment();
        Bundle args = BaseItemFragment.createArgs(null, tag);
        args.putInt("localid", localId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        setCategory(PluginType.app_ordering.buildListItem(null));
        localId = args.getInt("localid");
    }

    /**
     * The tag holds no id, so there is one such tag whatever store the order was for.
     */
    @Override
    public String buildTag() {
        return "FOOD_ORDER_CONFIRMATION";
    }

    /**
     * Nothing is awaited: beginLoad, building both rows and finishLoading all happen in this one
     * call.
     */
    @Override
    public void scheduleAlerts() {
        beginLoad();
        new ItemBuilder(this, state)
                .self()
                .addItem(new EmptyOrderViewModel())
                .addItem(new OrderCheckoutViewModel(EntityCache.getInstance().getEntry(localId)))
                .build();
        finishLoading();
    }

    @Override
    protected ItemViewFactory createAdapterHelper() { return state; }
}
