/*
 * Shows the options of one ordering product as a list of rows. Loading runs in two passes:
 * scheduleAlerts first fetches the store's ordering context from the entity cache, then runs again
 * to load the product through it, and onProductLoaded builds the rows. The group rows and the last
 * row share one ProductSelection that records the user's choices.
 */
package app.ordering;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.PluginType;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemBackgroundHolder;
import app.callbacks.ItemViewFactory;
import app.cart.ProductSelection;
import app.content.CartItemViewModel;
import app.content.CartViewModel;
import app.content.PriceOption;
import app.content.ProductOrderViewModel;
import app.content.ProductPriceItem;
import app.content.ProductPriceViewModel;
import app.content.ProductQuantityViewModel;
import app.feed.ItemBuilder;
import app.feed.ListTypeFactory;
import app.list.ListFragment;
import app.model3.EntityCache;
import app.model3.OrderingContext;

import apiresponse.ApiResponse;

import catalog.Addon;
import catalog.AddonGroup;
import catalog.CatalogProduct;
import catalog.Dimension;
import catalog.Price;

/**
 * Options of one product: its dimensions (one price each), its addon groups with quantities, and
 * the add-to-basket row that checks the rules.
 */
public class FoodItemFragment extends ListFragment {
    private final ListTypeFactory state = new ListTypeFactory();
    private OrderingContext orderingContext;
    private int localId, productId;
    private ProductSelection selection;

    public FoodItemFragment() {
        super(new ItemBackgroundHolder(-1), "FOOD_PRODUCT_OPTIONS");
    }

    /**
     * The tag goes to the base arguments; the store's local id and the product id are stored under
     * their own keys for readArguments.
     */
    public static FoodItemFragment newInstance(String tag, int localId, int productId) {
        FoodItemFragment fragment = new FoodItemFragment();
        Bundle args = BaseItemFragment.createArgs(null, tag);
        args.putInt("localid", localId);
        args.putInt("PRODUCT_ID", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        setCategory(PluginType.app_ordering.buildListItem(null));
        localId = args.getInt("localid");
        productId = args.getInt("PRODUCT_ID");
    }

    /**
     * Both ids are in the tag, so each product of each store gets its own tag, e.g. local id 12
     * and product 345 give FOOD_PRODUCT_OPTIONS/12/345.
     */
    @Override
    public String buildTag() {
        return "FOOD_PRODUCT_OPTIONS/" + localId + "/" + productId;
    }

    private void onContextReady(OrderingContext context) {
        orderingContext = context;
        scheduleAlerts();
    }

    /**
     * On the first call the context is still null, so only it is loaded; onContextReady stores it
     * and calls back here, and this second pass loads the product.
     */
    @Override
    public void scheduleAlerts() {
        beginLoad();
        if (orderingContext == null) {
            EntityCache.getInstance().loadEntry(localId, (context) -> onContextReady(context));
        } else {
            orderingContext.lazyItem(productId).start((response) -> onProductLoaded(response));
        }
    }

    private void onProductLoaded(ApiResponse<CatalogProduct> response) {
        CatalogProduct product = response.getValue();
        if (response.isSuccess() && product != null) {
            // The choices are kept across rebuilds of the same product.
            if (selection == null || !selection.getProduct().equals(product)) {
                selection = new ProductSelection(orderingContext, product);
            }
            // Rows are added in display order: product header, price option, then each dimension
            // followed by its prices, each addon group followed by its addons, and the basket row
            // last. Each price or addon row is given the group row created just before it.
            ItemBuilder builder = new ItemBuilder(this, state);
            builder.self();
            builder.addItem(new ProductOrderViewModel(orderingContext, product));
            builder.addItem(new PriceOption(orderingContext, product));
            for (Dimension dimension : product.getDimensions().getItems()) {
                CartViewModel group = new CartViewModel(orderingContext, selection, dimension);
                builder.addItem(group);
                for (Price price : dimension.getPrices().getItems()) {
                    builder.addItem(new ProductPriceViewModel(orderingContext, group, price));
                }
            }
            for (AddonGroup addonGroup : product.getAddonGroups().getItems()) {
                CartItemViewModel group = new CartItemViewModel(orderingContext, selection, addonGroup);
                builder.addItem(group);
                for (Addon addon : addonGroup.getAddons().getItems()) {
                    builder.addItem(new ProductQuantityViewModel(orderingContext, group, addon));
                }
            }
            builder.addItem(new ProductPriceItem(orderingContext, selection));
            builder.build();
        } else if (response.isNetworkIssue()) {
            showAlertDialog();
        }
        // Runs on every outcome, so the loading state always ends.
        finishLoading();
    }

    @Override
    protected ItemViewFactory createAdapterHelper() { return state; }
}
