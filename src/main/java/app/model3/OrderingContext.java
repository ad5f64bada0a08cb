/*
 * Holds the per-restaurant state of a food order: basket, delivery address, additions, cached
 * catalog and products, store details and fetched orders. It also drives the checkout screens.
 * ensureReady gates setup with a one-permit semaphore: one background thread loads store details
 * and the catalog while later callers wait on that thread, and callbacks are posted to the main
 * looper. Basket edits post EventBus events tagged with the restaurant id. Checkout chains
 * callbacks: refreshBasket, then submitOrder or updateOrder, then delivery locations and the
 * additions screen. submitOrderRequest replaces the basket, checks dispatch and opens payment.
 */
package app.model3;

import catalog.CatalogProduct;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Money;
import app.model.StoreDetails;

import app.util.ValueCallback2;
import app.api.ApiEndpoints;
import app.checkout.CheckoutProvider;
import app.address.CheckoutLauncher;
import widgets.Toaster;
import org.greenrobot.eventbus.EventBus;
import app.payment.PaymentRequests;
import app.customer.Customer;
import app.dispatch.DispatchOptions;

import app.ordering.FoodBasketFragment;
import app.ordering.FoodCheckoutAdditionsFragment;
import app.ordering.FoodCheckoutPaymentFragment;
import app.ordering.FoodItemFragment;
import app.ordering.FoodOrderStatusFragment;
import app.ordering.FoodProductFragment;
import app.ordering.OrderListFragment;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseHandler;
import apiresponse.ResponseStatus;

import app.model4.Count;
import app.model4.Identifier;
import app.model4.Index;
import app.model4.Offset;

import catalog.Catalog;
import catalog.Category;

import order.ButtonBarViewModel;
import order.OrderTotals;

import app.delivery.AddressBook;
import app.delivery.DeliveryDetails;
import app.delivery.DeliveryType;
import app.delivery.Fulfillment;

import app.cart.Order;
import app.cart.OrderItem;
import app.cart.ProductSelection;

import app.data.ItemList;

import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public class OrderingContext {

	private final String countryCode;
	private final Locale locale;
	private final Currency currency;
	private final int restaurantId;

	/**
	 * Holds one permit. Whoever runs setup keeps it until initInBackground releases it, so any
	 * ensureReady call made during setup blocks in waitForSetup until setup ends.
	 */
	private final Semaphore lock = new Semaphore(1);

	/**
	 * Maps product id to product for every category loaded so far. loadRestaurant fills it and
	 * storeRestaurant empties it, so getItem finds an item only after its category has been loaded
	 * since the last catalog refresh.
	 */
	private final SparseArray<CatalogProduct> items = new SparseArray<>();

	@Nullable
	private Customer deliveryAddress;
	/**
	 * Never null. It starts empty, onAdditionsLoaded replaces it, and it feeds the first delivery
	 * details and the customer update.
	 */
	@NonNull
	private AddressBook additions = new AddressBook();
	/**
	 * Created lazily by getBasketStore or set once by trySetBasket, and cleared by
	 * showOrderStatus.
	 */
	@Nullable
	private Order basket;
	/**
	 * Background loaders may replace this, so readers copy it into a local before use.
	 */
	@Nullable
	private volatile Catalog restaurant = null;
	/**
	 * Starts at 0, which makes isExpired true until the first catalog is stored.
	 */
	private long lastRefresh = 0;
	@Nullable
	private StoreDetails menu;
	/**
	 * Set at the end of setup even when its requests failed.
	 */
	private boolean ready = false;
	/**
	 * Keyed by order id; cacheOrder replaces any earlier entry with the same id.
	 */
	private Map<String, ButtonBarViewModel> orders = new HashMap<>();

	/**
	 * Country, locale and currency are fixed to Polish values whatever the device. Below Lollipop,
	 * where Locale.forLanguageTag is unavailable, the device default locale is used instead.
	 */
	public OrderingContext(int restaurantId) {
		this.countryCode = "PL";
		this.locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
			? Locale.forLanguageTag("PL")
			: Locale.getDefault();
		this.currency = Currency.getInstance("PLN");

		this.restaurantId = restaurantId;
		this.menu = null;
		// Starts with a FeeSchedule built without config; storeRestaurant replaces it when a
		// catalog response carries a config object.
		this.eventHandler = new FeeSchedule(this);
	}

	public void setDeliveryAddress(
		@NonNull Customer address
	) {
		// Delivery details are attached to the basket totals only on the first call; later calls
		// only swap the stored address.
		if (deliveryAddress == null) {
			DeliveryDetails details = new DeliveryDetails(address, this.additions);
			details.setCountryCode(this.getCountryCode());
			getBasketStore().getTotals().setDeliveryDetails(details);
		}
		this.deliveryAddress = address;
	}

	/**
	 * After the change, Offset and then Identifier are posted with the restaurant id.
	 */
	public void decrementBasketItem(
		@NonNull ProductSelection selection
	) {
		Order basket = this.getBasketStore();
		basket.decrementProduct(selection);
		EventBus.getDefault().post(new Offset(this.getRestaurantId()));
		EventBus.getDefault().post(new Identifier(this.getRestaurantId()));
	}

	public void incrementBasketItem(
		@NonNull OrderItem item
	) {
		Order basket = this.getBasketStore();
		basket.addItem(item);
		EventBus.getDefault().post(new Offset(this.getRestaurantId()));
		EventBus.getDefault().post(new Identifier(this.getRestaurantId()));
	}

	public boolean trySetBasket(
		Order basket
	) {
		// Succeeds only when there is no basket yet, so a basket already created by getBasketStore
		// is kept and false is returned.
		if (this.basket == null) {
			this.basket = basket;
			return true;
		}
		return false;
	}

	public void removeBasketItem(
		@NonNull ProductSelection selection
	) {
		Order basket = this.getBasketStore();
		// Events and the confirmation toast happen only when removeProduct reports more than zero
		// removed.
		if (basket.removeProduct(selection) > 0) {
			EventBus.getDefault().post(new Count(this.getRestaurantId()));
			EventBus.getDefault().post(new Identifier(this.getRestaurantId()));
			this.showSuccessMessage(MallcommApplication.getStringResource(R.string.ordering_basket_item_removed));
		}
	}

	/**
	 * Returns false and calls back with null when there is no basket. Otherwise it POSTs the
	 * basket and returns true as soon as the request starts, before any response arrives. The
	 * callback always receives the response, whatever the outcome.
	 */
	public boolean refreshBasket(
		ValueCallback2<ApiResponse<Order>> callback
	) {
		if (basket == null) {
			callback.accept(null);
			return false;
		}
		OrderingApi.BasketRequests.updateBasket(
			OrderingContext.this,
			basket
		).start(new ResponseHandler<Order>() {
			@Override
			public void handle(
				ApiResponse<Order> response
			) {
				if (response.isSuccess() && response.getValue() != null) {
					Order result = response.getValue();
					if (basket.syncFrom(result)) {
						// A successful sync with different item lists is only logged and does not
						// count as a failure.
						if (!ObjectsCompat.equals(basket.getItems(), result.getItems())) {
							Logger.warn("basketStore", "Basket contents do not match");
						}
					} else {
						Logger.warn("basketStore", "Basket status could not be updated");
					}
				} else {
					Logger.warn("basketStore", "Basket could not be stored");
				}
				callback.accept(response);
			}
		});

		return true;
	}

	public void showToast(String message) {
		// Shows nothing when there is no current MainActivity. The typeface is set on the shared
		// builder before each toast, falling back to Typeface.DEFAULT, and the toast sits at the
		// top centre, 100 dp down.
		Activity activity = MainActivity.getInstance();
		if (activity != null) {
			//get the font from app type helper//
			Typeface typeface = AppTypeHelper.loadTypeface(activity, activity.getString(R.string.font_slideButton1));
			//initialise the typeface in the toast builder

			Toaster
				.ToastBuilder
				.obtain()
				.typeface(typeface == null ? Typeface.DEFAULT : typeface)
				.apply();

			Toast toast = Toaster
				.makeToast(activity, message, Toast.LENGTH_SHORT, true);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, (int) BitmapUtils.dpToPixels(100, activity));
			toast.show();
		}
	}

	public void showBasket() {
		NavigationManager
			.getInstance()
			.getCurrentNavigation()
			.showFragment(
				FoodBasketFragment.newInstance(
					MallcommApplication.getStringResource(R.string.ordering_basket_title),
					getRestaurantId()
				)
			);
	}

	public void showItemOptions(
		CatalogProduct item
	) {

		NavigationManager
			.getInstance()
			.getCurrentNavigation()
			.showFragment(
				FoodItemFragment.newInstance(
					item.getCode(),
					this.getRestaurantId(),
					item.getId()
				)
			);
	}

	public void showMenuItem(
		Category inCategory
	) {
		NavigationManager
			.getInstance()
			.getCurrentNavigation()
			.showFragment(
				FoodProductFragment.newInstance(
					inCategory.getName(),
					this.getRestaurantId(),
					inCategory.getId()
				)
			);
	}

	public void showFoodOrderStatus() {
		NavigationManager
			.getInstance()
			.getCurrentNavigation()
			.showFragment(
				FoodOrderStatusFragment.newInstance(
					this.getRestaurantName(),
					this.getRestaurantId()
				)
			);
	}

	/**
	 * Back to the restaurant menu after an order; the ordered basket is done with, so the menu
	 * starts a new one.
	 */
	public void showOrderStatus() {
		// With the field cleared, hasBasket returns false and the next getBasketStore creates a
		// fresh Order.
		this.basket = null;
		showFoodOrderStatus();
	}

	public void showMyOrders() {
		NavigationManager
			.getInstance()
			.getCurrentNavigation()
			.showFragment(
				OrderListFragment.newInstance(
					MallcommApplication.getStringResource(R.string.ordering_my_orders_title)
				)
			);
	}

	public void showSuccessMessage(String message) {
		// Same flow as showToast, but with the success style.
		Activity activity = MainActivity.getInstance();
		if (activity != null) {
			//get the font from app type helper//
			Typeface typeface = AppTypeHelper.loadTypeface(activity, activity.getString(R.string.font_slideButton1));
			//initialise the typeface in the toast builder

			Toaster
				.ToastBuilder
				.obtain()
				.typeface(typeface == null ? Typeface.DEFAULT : typeface)
				.apply();

			Toast toast = Toaster
				.makeSuccess(activity, message, Toast.LENGTH_SHORT, true);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, (int) BitmapUtils.dpToPixels(100, activity));
			toast.show();
		}
	}

	public void showErrorMessage(String message) {
		// Same flow as showToast, but with the error style.
		Activity activity = MainActivity.getInstance();
		if (activity != null) {
			//get the font from app type helper//
			Typeface typeface = AppTypeHelper.loadTypeface(activity, activity.getString(R.string.font_slideButton1));
			//initialise the typeface in the toast builder

			Toaster
				.ToastBuilder
				.obtain()
				.typeface(typeface == null ? Typeface.DEFAULT : typeface)
				.apply();

			Toast toast = Toaster
				.makeError(activity, message, Toast.LENGTH_SHORT, true);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, (int) BitmapUtils.dpToPixels(100, activity));
			toast.show();
		}
	}

	public void cacheOrder(
		ButtonBarViewModel order
	) {
		orders.put(order.getOrderId(), order);
	}

	public void checkout() {
		CheckoutLauncher launcher =
			CheckoutProvider.getInstance().getLauncher();
		// Needs a basket with at least one item and a launcher. The checkout screen opens first,
		// then the basket refresh runs and onCheckoutStarted continues.
		if (this.basket != null && this.basket.getItemCount() > 0 && launcher != null) {
			launcher.showCheckout("foodordering");
			refreshBasket(result -> this.onCheckoutStarted(result));
		} else {
			this.showErrorMessage(MallcommApplication.getStringResource(R.string.ordering_basket_please_add_some_items));
		}
	}

	public void submitOrderRequest() {
		// Does nothing without both an address and a basket.
		if (this.deliveryAddress != null && this.basket != null) {
			Fulfillment fulfillment = this.basket.getTotals().getFulfillment();
			// Only delivery checks the address: all five required fields must be present or an
			// error is shown and nothing is sent. Other fulfilment types skip straight to
			// replacing the basket.
			if (fulfillment.getType() == DeliveryType.delivery) {
				DeliveryDetails detail = fulfillment.getDetails();
				Set<String> requiredAddressFields = new HashSet<>(Arrays.asList("name", "line1", "city", "postalCode", "phoneNumber"));
				if (!detail.hasAll(requiredAddressFields)) {
					this.showErrorMessage(MallcommApplication.getStringResource(R.string.ordering_delivery_option_check));
					return;
				} else {
					this.deliveryAddress.setDeliveryDetails(detail);
					// The customer update runs without any result handling, and the basket replace
					// does not wait for it.
					PaymentRequests
						.Customers
						.updateCustomer("foodordering", this.additions, this.deliveryAddress)
						.runAsync();
				}
			}
			// The order summary is a snapshot of the totals taken just before the basket is
			// replaced on the server.
			this.basket.setOrderSummary(new OrderTotals(this.basket.getTotals()));
			OrderingApi
				.BasketRequests
				.replaceBasket(OrderingContext.this, this.basket)
				.start(result -> this.onBasketReplaced(fulfillment, result));
		}
	}

	/**
	 * Never returns null: it creates and keeps an empty Order on first use.
	 */
	public Order getBasketStore() {
		if (basket == null) {
			this.basket = new Order(this);
		}
		return basket;
	}

	public void checkDispatchType(
		ValueCallback2<Boolean> callback
	) {
		
		// Calls back true when collection or delivery is active; onDispatchTypeChecked decides.
		OrderingApi
			.RestaurantRequests
			.getRestaurantStatus(OrderingContext.this)
			.start(result -> this.onDispatchTypeChecked(callback, result));
	}

	/**
	 * Joins the address lines with newlines and drops the trailing one. For example, lines "1
	 * Main" and "Town" give "1 Main\nTown", and an empty list gives "". Returns null until store
	 * details are loaded.
	 */
	public String getDetailLines() {
		if (menu != null) {
			StringBuilder sb = new StringBuilder();

			for (String x : menu.config.addressLines) {
				sb.append(x).append("\n");
			}

			if (sb.length() >= 1) {
				sb.deleteCharAt(sb.length() - 1);
			}
			return sb.toString();
		}
		return null;
	}

	public ButtonBarViewModel getOrderByKey(String orderKey) {
		return orders.get(orderKey);
	}

	/**
	 * Blocks the calling thread. It refetches when there is no catalog, when forced, or after an
	 * hour. A failed refetch still serves the cached catalog if one exists; with no catalog it
	 * returns the server's error. On success the value is the category list.
	 */
	private ApiResponse loadRestaurantStatus(boolean forceRefresh) {
		if (restaurant == null || forceRefresh || isExpired()) {
			ApiResponse<Catalog> resp = OrderingApi.RestaurantRequests
				.getRestaurant(this)
				.getResult();
			if (resp.isSuccess()) {
				storeRestaurant(resp);
			} else if (restaurant == null) {
				return ApiResponse.fromJson(resp.getJsonObject());
			}
		}

		Catalog current = restaurant;
		return current != null
			? ResponseStatus.Success.toResponse().setValue(current.getCategories())
			: ResponseStatus.Unknown.toResponse();
	}

	@NonNull
	public AsyncRequest<ItemList<Category>> lazyItems(
		boolean forceRefresh
	) {
		return new AsyncRequest<ItemList<Category>>(
			() -> this.loadRestaurantStatus(forceRefresh)
		);
	}

	/**
	 * Unlike loadRestaurantStatus, any failed refetch returns the error even when a cached catalog
	 * exists. productId is passed to findById, whose result is a Category.
	 */
	private ApiResponse loadRestaurant(boolean forceRefresh, int productId) {
		if (restaurant == null || forceRefresh || isExpired()) {
			ApiResponse<Catalog> resp = OrderingApi
				.RestaurantRequests
				.getRestaurant(this)
				.getResult();
			if (!resp.isSuccess()) {
				return ApiResponse.fromJson(resp.getJsonObject());
			}
			storeRestaurant(resp);
		}

		Catalog current = restaurant;
		Category p = current != null
			? current.findById(productId)
			: null;

		if (p != null) {
			// Entries are added but never removed here, so products from earlier categories stay
			// until the next storeRestaurant.
			for (CatalogProduct item : p.getProducts()) {
				items.put(item.getId(), item);
			}
			return ResponseStatus.Success.toResponse().setValue(p);
		}
		return ResponseStatus.Unknown.toResponse();
	}

	@Nullable
	public FeeSchedule getEventHandler() {
		return eventHandler;
	}

	private FeeSchedule eventHandler;

	// Cached restaurant data is refreshed after an hour
	private boolean isExpired() {
		// With lastRefresh at 0 this is true at once. After a store at time t, it is true only
		// once now exceeds t plus 3,600,000 ms.
		return System.currentTimeMillis() > (lastRefresh + (DateUtils.HOUR_IN_MILLIS));
	}

	private void storeRestaurant(
		ApiResponse<Catalog> resp
	) {
		// A response without a value changes nothing. A stored catalog empties items and resets
		// the one-hour timer.
		if (resp.isSuccess() && resp.getValue() != null) {
			this.restaurant = resp.getValue();
			this.lastRefresh = System.currentTimeMillis();
			this.items.clear();
			if (resp.getJsonObject() != null) {
				JSONObject obj = JsonHttpHelper.optJsonObject(resp.getJsonObject(), "config");
				// Without a config object, the previous FeeSchedule is kept and no event is
				// posted.
				if (obj != null) {
					this.eventHandler = new FeeSchedule(
						this,
						obj
					);
					EventBus.getDefault().post(this.eventHandler);
				}
			}
		}
	}

	private ApiResponse loadItem(int itemId) {
		// Always reports Success; the value is null when the item's category has not been loaded.
		return ResponseStatus.Success.toResponse().setValue(getItem(itemId));
	}

	/**
	 * Runs on the background thread from initInBackground and blocks on both requests. A failure
	 * in either leaves the matching fields as they were.
	 */
	private void setup() {
		ApiResponse<StoreDetails> x = ApiEndpoints.LocalApi
			.getLocal(this.restaurantId)
			.prepare()
			.getResult();
		if (x.isSuccess() && x.getValue() != null) {
			this.menu = x.getValue();
		}

		ApiResponse<Catalog> resp = OrderingApi
			.RestaurantRequests
			.getRestaurant(this)
			.getResult();
		if (resp.isSuccess()) {
			storeRestaurant(resp);
		}

		ready = true;
	}

	private void onCheckoutStarted(
		ApiResponse response
	) {
		if (response.isSuccess()) {
			// With no coupon yet, a new order is submitted; otherwise the existing order held as
			// the coupon is updated.
			if (basket.getCoupon() == null) {
				OrderingApi
					.OrderRequests
					.submitOrder(OrderingContext.this, basket)
					.start(result -> this.onOrderLoaded(result));
			} else {
				OrderingApi
					.OrderRequests
					.updateOrder(OrderingContext.this, basket, basket.getCoupon())
					.start(result -> this.onOrderUpdated(result));
			}
		} else {
			this.showErrorMessage(response.getDisplayMessage());
		}
	}

	private void onOrderLoaded(
		ApiResponse response
	) {
		if (response.isSuccess() && response.getValue() != null) {
			// The returned order is kept as the basket's coupon, so the next checkout updates it
			// instead of submitting again.
			basket.setCoupon((ButtonBarViewModel) response.getValue());
			loadAdditions();
		} else {
			this.showErrorMessage(response.getDisplayMessage());
		}
	}

	private void onOrderUpdated(
		ApiResponse response
	) {
		if (response.isSuccess() && response.getValue() != null) {
			// Same handling as onOrderLoaded, but for an updated order.
			basket.setCoupon((ButtonBarViewModel) response.getValue());
			loadAdditions();
		} else {
			this.showErrorMessage(response.getDisplayMessage());
		}
	}

	private void loadAdditions() {
		OrderingApi
			.OrderRequests
			.getDeliveryLocations(OrderingContext.this)
			.start(result -> this.onAdditionsLoaded(result));
	}

	private void onBasketReplaced(
		Fulfillment fulfillment,
		ApiResponse response
	) {
		if (!response.isSuccess()) {
			this.showErrorMessage(response.getDisplayMessage());
			return;
		}
		// Converts the fulfilment type to a dispatch type; the payment screen opens only if that
		// type is active.
		checkDispatch(fulfillment.getType().toDispatchType(), result -> this.onPaymentRequired(result));
	}

	private void onAdditionsLoaded(
		ApiResponse response
	) {
		// The additions screen opens even if loading failed, and the previous additions are kept.
		if (response.isSuccess() && response.getValue() != null) {
			this.additions = (AddressBook) response.getValue();
		}
		NavigationManager
			.getInstance()
			.getCurrentNavigation()
			.showFragment(
				FoodCheckoutAdditionsFragment.newInstance(
					MallcommApplication
						.getStringResource(R.string.ordering_checkout_additions_title),
					this.getRestaurantId()
				)
			);
	}

	private void onDispatchTypeChecked(
		@NonNull ValueCallback2<Boolean> callback,
		@NonNull ApiResponse<DispatchOptions> response
	) {
		// The callback receives false in both failing branches. A closed restaurant shows a
		// message, and a failed request shows its status alert.
		if (response.isSuccess() && response.getValue() != null) {
			DispatchOptions status = response.getValue();
			if (status.getRules().isAnyActive(
				DispatchOptions.DispatchType.collection,
				DispatchOptions.DispatchType.delivery
			)) {
				callback.accept(true);
				return;
			} else {
				this.showErrorMessage(MallcommApplication.getStringResource(R.string.ordering_dispatch_type_closed_all));
			}
		} else {
			response.showStatusAlert(MainActivity.getInstance());
		}
		callback.accept(false);
	}

	private void onDeliveryChecked(
		DispatchOptions.DispatchType dt,
		@NonNull ValueCallback2<Boolean> callback,
		@NonNull ApiResponse<DispatchOptions> response
	) {
		if (response.isSuccess() && response.getValue() != null) {
			DispatchOptions status = response.getValue();
			// For example, if delivery is inactive but collection is active, dt's own closed
			// message is shown; if neither is active, the closed-all message is shown. Both cases
			// call back false.
			if (status.getRules().isActive(dt)) {
				callback.accept(true);
				return;
			} else if (status.getRules().isAnyActive(
				DispatchOptions.DispatchType.collection,
				DispatchOptions.DispatchType.delivery
			)) {
				this.showErrorMessage(dt.getClosedMessage());
			} else {
				this.showErrorMessage(MallcommApplication.getStringResource(R.string.ordering_dispatch_type_closed_all));
			}
		} else {
			response.showStatusAlert(MainActivity.getInstance());
		}
		callback.accept(false);
	}

	private void initInBackground(
		@NonNull ValueCallback2<OrderingContext> callback
	) {
		// Errors from setup are reported, not rethrown, so the callback and the lock release still
		// happen.
		try {
			setup();
		} catch (Exception e) {
			MallcommApplication.reportError(e);
		}
		new Handler(Looper.getMainLooper()).post(() -> this.notifyReady(callback));
		// Releases the permit taken by ensureReady's tryAcquire, which unblocks any waitForSetup
		// threads.
		lock.release();
	}

	private void onPaymentRequired(
		Boolean flag
	) {
		// Only true opens the payment screen; false leaves the user where they are.
		if (flag) {
			NavigationManager
				.getInstance()
				.getCurrentNavigation()
				.showFragment(
					FoodCheckoutPaymentFragment.newInstance(
						MallcommApplication
							.getStringResource(R.string.ordering_checkout_payment_title),
						this.getRestaurantId()
					)
				);
		}
	}

	private void notifyReady(
		@NonNull ValueCallback2<OrderingContext> callback
	) {
		callback.accept(this);
	}

	private void waitForSetup(
		@NonNull ValueCallback2<OrderingContext> callback
	) {
		// Blocks until setup releases the permit, then releases it at once so other waiters can
		// proceed. It logs when setup left ready false, but calls back regardless.
		lock.acquireUninterruptibly();
		if (!ready) {
			Logger.error("OrderingContext", "OrderingContext is not setup");
		}
		new Handler(Looper.getMainLooper()).post(() -> this.notifyReadyLater(callback));
		lock.release();
	}

	private void notifyReadyLater(
		@NonNull ValueCallback2<OrderingContext> callback
	) {
		callback.accept(this);
	}

	public void ensureReady(
		@NonNull ValueCallback2<OrderingContext> onReady
	) {
		// There are three paths. If the permit is free and setup is done, onReady runs
		// synchronously on the caller's thread. If the permit is free and setup is not done, a
		// thread runs setup while holding the permit. If the permit is taken, a thread waits for
		// it, and its callback is posted to the main looper.
		if (lock.tryAcquire()) {
			if (ready) {
				onReady.accept(this);
				lock.release();
			} else {
				new Thread(() -> this.initInBackground(onReady)).start();
			}
		} else {
			new Thread(() -> this.waitForSetup(onReady)).start();
		}
	}


	// Accessors
	public String getCountryCode() {
		return countryCode;
	}

	public Currency getCurrency() {
		return currency;
	}

	@Nullable
	public Customer getDeliveryAddress() {
		return deliveryAddress;
	}
	public @NonNull
	AddressBook getAdditions() {
		return additions;
	}

	public int getRestaurantId() {
		return restaurantId;
	}

	@Nullable
	public String getRestaurantName() {
		return menu != null ? menu.storeName : null;
	}

	public Locale getLocale() {
		return locale;
	}

	public Money formatPrice(
		long value
	) {
		// Uses the fixed Polish locale and currency.
		return Money.of(this.getLocale(), this.getCurrency(), value);
	}

	public String getCompanyName() {
		// Read from the store config; null until setup has loaded the store details.
		return menu != null ? menu.config.getStripeExpressConnectedId() : null;
	}

	public String getCompanyNameTest() {
		return menu != null ? menu.config.getStripeTestExpressConnectedId() : null;
	}

	public String getNotes() {
		// Returns the same text as getCompanyAddress.
		return getDetailLines();
	}

	@NonNull
	public AddressBook getAddressBook() {
		return additions;
	}

	public String getCompanyAddress() {
		return getDetailLines();
	}

	@Nullable
	public CatalogProduct getItem(
		int itemId
	) {
		return items.get(itemId);
	}

	@NonNull
	public AsyncRequest<CatalogProduct> lazyItem(
		int itemId
	) {
		return new AsyncRequest<>(
			() -> this.loadItem(itemId)
		);
	}

	@NonNull
	public AsyncRequest<Category> lazyRestaurant(
		boolean forceRefresh,
		int productId
	) {
		return new AsyncRequest<Category>(
			() -> this.loadRestaurant(forceRefresh, productId)
		);
	}

	@NonNull
	public AsyncRequest<Order> lazyBasket() {
		return new AsyncRequest<Order>(this::restoreBasket);
	}

	@NonNull
	private ApiResponse restoreBasket() {
		// Blocks the calling thread. The basket response is returned only when the server basket
		// is open, its order was fetched, and that order is editable. Every other outcome returns
		// plain Success with no value.
		ApiResponse<Order> resp = OrderingApi
			.BasketRequests
			.getBasket(this)
			.prepare()
			.getResult();

		if (resp.isSuccess() && resp.getValue() != null) {
			Order basket = resp.getValue();
			if (basket.isOpen()) {
				ApiResponse<ButtonBarViewModel> orderResp = OrderingApi
					.OrderRequests
					.getOrderBasket(this, basket)
					.prepare()
					.getResult();
				if (orderResp.isSuccess() && orderResp.getValue() != null) {
					ButtonBarViewModel order = orderResp.getValue();
					// The order becomes the basket's coupon only when the basket is editable,
					// which is independent of the order-editable check below.
					if (order.isBasketEditable()) {
						basket.setCoupon(order);
					}
					if (order.isOrderEditable()) {
						return resp;
					} else {
						MallcommApplication.reportIssue("OrderingContext.getBasketRestoreTask()", "Basket is editable, but order is not");
					}
				}
			}
		}
		return ResponseStatus.Success.toResponse();
	}

	public void addBasketItem(
		final ProductSelection newItem
	) {
		if (newItem.isValid()) {
			// A return value of 1 posts Index, and any other value posts Offset; Identifier is
			// posted either way.
			int added = this.getBasketStore().addProduct(newItem);
			if (added == 1) {
				EventBus.getDefault().post(new Index(this.getRestaurantId()));
			} else {
				EventBus.getDefault().post(new Offset(this.getRestaurantId()));
			}
			EventBus.getDefault().post(new Identifier(this.getRestaurantId()));
			this.showSuccessMessage(MallcommApplication.getStringResource(R.string.ordering_basket_item_added));
		} else {
			// Falls back to a generic message when the selection gives none.
			String failMessage = newItem.validationMessage();
			this.showErrorMessage(failMessage != null ? failMessage : MallcommApplication.getStringResource(R.string.ordering_basket_please_check));
		}
	}

	public boolean hasBasket() {
		return basket != null;
	}

	public void checkDispatch(
		@NonNull DispatchOptions.DispatchType dt,
		final ValueCallback2<Boolean> callback
	) {
		
		// Calls back true only when dt itself is active; onDeliveryChecked handles the messages.
		OrderingApi
			.RestaurantRequests
			.getRestaurantStatus(OrderingContext.this)
			.start(result -> this.onDeliveryChecked(dt, callback, result));
	}
}
