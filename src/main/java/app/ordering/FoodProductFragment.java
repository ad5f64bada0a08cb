/*
 * Lists the products of one catalog category for an ordering context, with a basket footer bound
 * to an OrderStatusTextViewModel. scheduleAlerts first loads the context from EntityCache, and
 * onContextReady creates the footer model, posts the Orders menu action on the EventBus and calls
 * scheduleAlerts again. The second pass requests the category through lazyRestaurant, and
 * onProductsLoaded builds a category row, one row per product and, when the footer is bound, a
 * height-tracking row. The Orders menu action is enabled only once a context exists, and it opens
 * the user's orders; Search is disabled and ignored. onDestroy takes the footer model off the bus.
 */
package app.ordering;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MenuVisibility;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.content.OrderStatusTextViewModel;
import app.content.ProductColorItemViewModel;
import app.content.ServiceOrderViewModel;
import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;
import app.list.ListFragment;
import app.model3.EntityCache;
import app.model3.OrderingContext;
import app.style.ViewHeightTracker;
import app.binding.SelectionBinding;

import apiresponse.ApiResponse;

import catalog.Category;

import catalog.CatalogProduct;

import org.greenrobot.eventbus.EventBus;

public class FoodProductFragment extends ListFragment {
    private final ListTypeFactory state = new ListTypeFactory();
    private SelectionBinding binding;
    private OrderingContext orderingContext;
    /**
     * Both come from the arguments, defaulting to 0 when absent; categoryId selects the category
     * that lazyRestaurant loads.
     */
    private int localId, categoryId;
    private OrderStatusTextViewModel productAdapter;

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        setCategory(PluginType.app_ordering.buildListItem(null));
        localId = args.getInt("localid");
        categoryId = args.getInt("PRODUCT_CATEGORY_ID");
    }

    public FoodProductFragment() {
        super(new ItemBackgroundHolder(-1), "FOOD_PRODUCT_LIST");
    }

    private void onContextReady(OrderingContext context) {
        orderingContext = context;
        // If the footer is not inflated yet, onCreateView binds this model when it is.
        productAdapter = new OrderStatusTextViewModel(context);
        if (binding != null)
            binding.setItem(productAdapter);
        // Posted after orderingContext is set, so isMenuActionEnabled reports Orders as enabled
        // when the menu refreshes.
        EventBus.getDefault().post(MenuVisibility.MenuAction.Orders);
        scheduleAlerts();
    }

    public static FoodProductFragment newInstance(String tag, int localId, int categoryId) {
        FoodProductFragment fragment = new FoodProductFragment();
        Bundle args = BaseItemFragment.createArgs(null, tag);
        args.putInt("localid", localId);
        args.putInt("PRODUCT_CATEGORY_ID", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String buildTag() {
        return "FOOD_PRODUCT_LIST/"+ localId;
    }

    @Override
    public void onMenuAction(MenuVisibility.MenuAction action) {
        // Search is consumed with no action, which matches isMenuActionEnabled returning false for
        // it.
        switch (action) {
            case Orders:
                // A tap that comes before the context loads does nothing.
                if (orderingContext != null)
                    orderingContext.showMyOrders();
                break;
            case Search:
                break;
            default:
                super.onMenuAction(action);
                break;
        }
    }
    @Override
    public void scheduleAlerts() {
        beginLoad();
        if (orderingContext != null) {
            // Unlike the basket screen, the rows are built in the callback, and onProductsLoaded
            // is what ends the load.
            orderingContext.lazyRestaurant(isRefreshing(), categoryId).start((response) -> onProductsLoaded(response));
        } else {
            EntityCache.getInstance().loadEntry(localId, (context) -> onContextReady(context));
        }
    }

    private void onProductsLoaded(ApiResponse<Category> response) {
        if (response.isSuccess() && response.getValue() != null) {
            ItemBuilder builder = new ItemBuilder(this, state);
            builder.self();
            Category category = response.getValue();
            if (category != null) {
                builder.addItem(new ProductColorItemViewModel(orderingContext, category));
                for (CatalogProduct product : category.getProducts()) {
                    builder.addItem(new ServiceOrderViewModel(orderingContext, product));
                }
            }
            // Added only when the footer is bound, so the list has no tracker row if the build
            // runs before onCreateView.
            if (binding != null) {
                builder.addItem(new ViewHeightTracker(binding));
            }
            builder.build();
        } else if (response.isNetworkIssue()) {
            showAlertDialog();
        }
        // Runs on every outcome, so the loading state never stays on after a response.
        finishLoading();
    }

    @Override
    public boolean isMenuActionEnabled(MenuVisibility.MenuAction action) {
        switch (action) {
            case Orders:
                // Enabled once the context has loaded, which is why onContextReady posts Orders
                // after setting it.
                return (orderingContext != null);
            case Search:
                return false;
        }
        // Every action other than Orders and Search is left to the superclass.
        return super.isMenuActionEnabled(action);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The footer may be bound before productAdapter exists; onContextReady sets the item again
        // later.
        inflateFooter(view, R.layout.item_food_basket_view_button, (stub, itemView) -> {
            binding = (SelectionBinding) androidx.databinding.DataBindingUtil.bind(itemView);
            if (binding != null) {
                // With a lifecycle owner set, LiveData used by the bound model can update the
                // footer views.
                binding.setLifecycleOwner(this);
                binding.setItem(productAdapter);
            }
        });
        return view;
    }
    @Override
    protected ItemViewFactory createAdapterHelper() { return state; }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        // The basket bar stays registered on the bus while the screen lives; it goes with it.
        if (productAdapter != null)
            EventBus.getDefault().unregister(productAdapter);
        super.onDestroy();
    }
}
