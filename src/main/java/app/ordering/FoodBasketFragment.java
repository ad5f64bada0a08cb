/*
 * Shows the basket for one ordering context, picked by the "localid" argument, as a list with one
 * row per order item, a summary row and, when the footer is bound, a height-tracking row, above a
 * checkout footer bound to a PaymentViewModel. The first load takes two passes through
 * scheduleAlerts: with no context it asks EntityCache for one, and onContextReady stores it and
 * calls scheduleAlerts again to build the rows. Index and Count events on the EventBus whose value
 * equals localId trigger the same rebuild. The fragment joins the bus in onStart and leaves it in
 * onDestroy.
 */
package app.ordering;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.PluginType;

import app.binding.SingleItemBinding;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.cart.Order;
import app.cart.OrderItem;
import app.content.OrderItemDetailViewModel;
import app.content.OrderSummaryViewModel;
import app.content.PaymentViewModel;
import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;
import app.list.ListFragment;
import app.model3.EntityCache;
import app.model3.OrderingContext;
import app.model4.Count;
import app.model4.Index;
import app.style.ViewHeightTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodBasketFragment extends ListFragment {
    /**
     * The same factory is passed to every ItemBuilder and returned from createAdapterHelper, so
     * the rows that are built and the adapter share it.
     */
    private final ListTypeFactory state = new ListTypeFactory();
    private SingleItemBinding binding;
    private OrderingContext orderingContext;
    /**
     * Read from the "localid" argument; it keys the EntityCache lookup, the event filters and the
     * tag.
     */
    private int localId;
    /**
     * Stays null until the context arrives, so a footer bound before then gets a null item.
     */
    private PaymentViewModel basketAdapter;

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        setCategory(PluginType.app_ordering.buildListItem(null));
        // getInt gives 0 when the key is absent, so a fragment not made through newInstance looks
        // up entry 0.
        localId = args.getInt("localid");
    }

    public FoodBasketFragment() {
        super(new ItemBackgroundHolder(-1), "FOOD_BASKET_LIST");
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, but registration lasts until
        // onDestroy, so the check stops a second register call.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void onContextReady(OrderingContext context) {
        orderingContext = context;
        basketAdapter = new PaymentViewModel(context);
        // If the footer is not inflated yet, onCreateView binds basketAdapter when it is.
        if (binding != null)
            binding.setItem(basketAdapter);
        // Runs the rebuild again now that orderingContext is set, so the first load finishes on
        // this second pass.
        scheduleAlerts();
    }

    public static FoodBasketFragment newInstance(String tag, int localId) {
        FoodBasketFragment fragment = new FoodBasketFragment();
        Bundle args = BaseItemFragment.createArgs(null, tag);
        args.putInt("localid", localId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void scheduleAlerts() {
        // The load begins on both branches, but finishLoading is reached only when a context
        // exists; without one, the load ends on the pass that onContextReady starts.
        beginLoad();
        if (orderingContext != null) {
            Order orderModel = orderingContext.getBasketStore();
            ItemBuilder builder = new ItemBuilder(this, state);
            builder.self();
            for (OrderItem item : orderModel.getItems()) {
                builder.addItem(new OrderItemDetailViewModel(orderingContext, item));
            }
            builder.addItem(new OrderSummaryViewModel(orderingContext));
            if (binding != null) {
                // Added only when the footer is bound, so a rebuild that runs before onCreateView
                // has no such row.
                builder.addItem(new ViewHeightTracker(binding));
            }
            builder.build();
            finishLoading();
        } else {
            // The callback sets orderingContext through onContextReady, which calls this method
            // again.
            EntityCache.getInstance().loadEntry(localId, (context) -> onContextReady(context));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Index index) {
        // Events for other contexts are ignored: an Index with value 7 rebuilds only the fragment
        // whose localId is 7.
        if (index != null && localId == index.getValue())
            scheduleAlerts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Count count) {
        if (count != null && localId == count.getValue())
            scheduleAlerts();
    }
    @Override
    public String buildTag() {
        // Including localId gives each context's basket its own tag, for example
        // "FOOD_BASKET_LIST/7".
        return "FOOD_BASKET_LIST/"+ localId;
    }
    @Override
    protected ItemViewFactory createAdapterHelper() { return state; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // basketAdapter may still be null when the footer is bound here; onContextReady sets the
        // item again once it exists.
        inflateFooter(view, R.layout.item_food_basket_go_to_checkout, (stub, itemView) -> {
            binding = (SingleItemBinding) androidx.databinding.DataBindingUtil.bind(itemView);
            if (binding != null) {
                // With a lifecycle owner set, LiveData used by the bound model can update the
                // footer views.
                binding.setLifecycleOwner(this);
                binding.setItem(basketAdapter);
            }
        });
        return view;
    }
    @Override
    public boolean isShowingFooter() { return false; }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event arrives at a fragment being torn down.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
