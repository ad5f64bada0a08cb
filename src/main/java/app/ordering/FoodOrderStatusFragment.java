/*
 * Shows a restaurant's category list through a load chain driven by scheduleAlerts. The chain
 * first fetches the ordering context from EntityCache, then asks once per fragment for an open
 * basket and hands it to the context, and only then creates the basket bar and loads the
 * categories. Each async callback stores its result and calls scheduleAlerts again, so the branch
 * taken depends on orderingContext and basketChecked. The footer binding and the basket bar can
 * arrive in either order, so whichever comes second attaches the bar to the binding.
 */
package app.ordering;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MenuVisibility;

import app.binding.SelectionBinding;
import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.cart.Order;
import app.content.OrderStatusTextViewModel;
import app.content.ServiceColorItemViewModel;
import app.data.ItemList;
import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;
import app.list.ListFragment;
import app.model3.EntityCache;
import app.model3.OrderingContext;
import app.style.ViewHeightTracker;

import apiresponse.ApiResponse;

import catalog.Category;

import org.greenrobot.eventbus.EventBus;

/**
 * The restaurant menu: one tile per category of the restaurant (the store's local id), with the
 * basket bar as footer. An open basket from an earlier session is restored once.
 */
public class FoodOrderStatusFragment extends ListFragment {
    /**
     * Shared by the ItemBuilder in onCategoriesLoaded and by createAdapterHelper, so the rows
     * built there are the ones the list adapter renders.
     */
    private final ListTypeFactory state = new ListTypeFactory();
    private SelectionBinding binding;
    private OrderingContext orderingContext;
    private int localId;
    /**
     * Set in onBasketRestored whether or not a basket came back, so the restore request runs at
     * most once per fragment and a failed lookup does not repeat.
     */
    private boolean basketChecked = false;
    /**
     * Created in scheduleAlerts only after the restore step and stays null until then, which is
     * why onCreateView may bind null and onDestroy checks for it.
     */
    private OrderStatusTextViewModel basketBar;

    public FoodOrderStatusFragment() {
        super(new ItemBackgroundHolder(-1), "FOOD_CATEGORY_LIST");
    }

    public static FoodOrderStatusFragment newInstance(String tag, int localId) {
        FoodOrderStatusFragment fragment = new FoodOrderStatusFragment();
        Bundle args = BaseItemFragment.createArgs(null, tag);
        // Read back in readArguments, where it makes the tag unique per store, e.g. localId 11
        // gives "FOOD_CATEGORY_LIST/11".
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

    @Override
    public String buildTag() {
        return "FOOD_CATEGORY_LIST/" + localId;
    }

    private void onContextReady(OrderingContext context) {
        orderingContext = context;
        // isMenuActionEnabled reports Orders only once orderingContext is set, and the assignment
        // above makes that true before this post.
        EventBus.getDefault().post(MenuVisibility.MenuAction.Orders);
        // Re-enters the chain; with the context now set, the next pass goes on to the basket
        // restore or the category load.
        scheduleAlerts();
    }

    private void onBasketRestored(ApiResponse<Order> response) {
        basketChecked = true;
        // A failed or empty response leaves the context's basket untouched, and the flag set above
        // still stops a second attempt.
        if (response.isSuccess() && response.getValue() != null) {
            orderingContext.trySetBasket(response.getValue());
        }
        scheduleAlerts();
    }

    @Override
    public void scheduleAlerts() {
        // Runs on every pass of the chain, while in this class only onCategoriesLoaded calls
        // finishLoading.
        beginLoad();
        if (orderingContext == null) {
            EntityCache.getInstance().loadEntry(localId, (context) -> onContextReady(context));
        } else if (!basketChecked && !orderingContext.hasBasket()) {
            orderingContext.lazyBasket().start((response) -> onBasketRestored(response));
        } else {
            // The basket bar reads (and so creates) the basket: only once the restore is decided.
            if (basketBar == null) {
                basketBar = new OrderStatusTextViewModel(orderingContext);
                // If the footer is not inflated yet, onCreateView attaches the bar when it binds
                // the footer.
                if (binding != null)
                    binding.setItem(basketBar);
            }
            // isRefreshing() is passed through to the category request.
            orderingContext.lazyItems(isRefreshing()).start((response) -> onCategoriesLoaded(response));
        }
    }

    private void onCategoriesLoaded(ApiResponse<ItemList<Category>> response) {
        if (response.isSuccess() && response.getValue() != null) {
            ItemBuilder builder = new ItemBuilder(this, state);
            builder.self();
            for (Category category : response.getValue().getItems()) {
                builder.addItem(new ServiceColorItemViewModel(orderingContext, category));
            }
            // The height tracker takes the footer binding, so it is only added once the footer
            // exists.
            if (binding != null) {
                builder.addItem(new ViewHeightTracker(binding));
            }
            builder.build();
        } else if (response.isNetworkIssue()) {
            showAlertDialog();
        }
        finishLoading();
    }

    @Override
    public void onMenuAction(MenuVisibility.MenuAction action) {
        switch (action) {
            case Orders:
                if (orderingContext != null)
                    orderingContext.showMyOrders();
                break;
            // Search is consumed here and reported disabled below, so the parent's handling never
            // runs for it.
            case Search:
                break;
            default:
                super.onMenuAction(action);
                break;
        }
    }

    @Override
    public boolean isMenuActionEnabled(MenuVisibility.MenuAction action) {
        switch (action) {
            case Orders:
                // Stays disabled until onContextReady has stored the context.
                return (orderingContext != null);
            case Search:
                return false;
        }
        return super.isMenuActionEnabled(action);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        inflateFooter(view, R.layout.item_food_basket_view_button, (stub, itemView) -> {
            // basketBar may still be null here; in that case scheduleAlerts sets it on this
            // binding once it creates the bar.
            binding = (SelectionBinding) androidx.databinding.DataBindingUtil.bind(itemView);
            if (binding != null) {
                binding.setLifecycleOwner(this);
                binding.setItem(basketBar);
            }
        });
        return view;
    }

    @Override
    protected ItemViewFactory createAdapterHelper() { return state; }

    @Override
    public void onDestroy() {
        // The basket bar stays registered on the bus while the screen lives; it goes with it.
        if (basketBar != null)
            EventBus.getDefault().unregister(basketBar);
        super.onDestroy();
    }
}
