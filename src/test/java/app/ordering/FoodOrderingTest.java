/*
 * Robolectric end-to-end tests of food ordering against the test backend, on a 400x3000dp screen.
 * Each test opens the restaurant through OrderingSteps and drives the screen by tapping shown
 * texts and content descriptions. It then checks what is shown, or the order the backend holds,
 * through onlyServerOrder. ProviderCheckoutLauncher.setPaid decides whether the payment step
 * succeeds, and the @After hook resets it to unpaid so one test's setting does not leak into the
 * next. Push tests hand RemoteMessage objects straight to the messaging service and open the
 * posted notification's intent.
 */
package app.ordering;

import static app.ordering.OrderingSteps.addLargeLatteWithShot;
import static app.ordering.OrderingSteps.chooseDelivery;
import static app.ordering.OrderingSteps.enterDiscountCode;
import static app.ordering.OrderingSteps.goToCheckout;
import static app.ordering.OrderingSteps.onlyServerOrder;
import static app.ordering.OrderingSteps.openRestaurant;
import static app.ordering.OrderingSteps.screen;
import static app.ordering.OrderingSteps.tap;
import static app.ordering.OrderingSteps.waitShown;
import static app.ordering.OrderingSteps.waitToast;
import static app.ordering.OrderingSteps.zl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.click;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.views.WebImageView;
import com.mallcommapp.petersoncos.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.checkout.ProviderCheckoutLauncher;
import app.list.SectionAdapter;
import app.model3.EntityCache;
import backend.BackendServer;
import order.ButtonBarViewModel;
import order.OrderStatus;
import testsupport.AppTestSupport;

/** Food ordering at a store's restaurant: menu, options, basket, checkout, payment, confirmation and my orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FoodOrderingTest {
    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    @After
    public void unpaid() {
        // Runs after every test, because paidOrderIsConfirmedAndListedInMyOrders sets paid to
        // true.
        ProviderCheckoutLauncher.setPaid(false);
    }

    /**
     * Returns the first shown view whose content description equals the text, for controls found
     * by description such as "One more" and "One less".
     */
    private static View described(MainActivity main, String description) {
        for (View view : AppTestSupport.views(screen(main), View.class)) {
            if (view.isShown() && description.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        }
        throw new AssertionError("nothing shown for " + description);
    }

    @Test
    public void restaurantShowsItsCategories() {
        MainActivity main = openRestaurant();
        assertTrue(isTextShown(screen(main), "Freshly made"));
        assertTrue(isTextShown(screen(main), "Food"));
        // With an empty basket the checkout button is not shown.
        assertFalse(isTextShown(screen(main), "Go to checkout"));
    }

    @Test
    public void categoryListsItsProductsFromTheirCheapestOption() {
        MainActivity main = openRestaurant();
        tap(main, "Hot drinks", "Latte");
        // Latte is listed at the price of its cheapest option, 2,80.
        assertTrue(isTextShown(screen(main), zl("2,80")));
        assertTrue(isTextShown(screen(main), "Tea"));
        assertTrue(isTextShown(screen(main), zl("1,80")));

        // the product page's header shows the product's picture
        tap(main, "Latte", "Extra shot");
        // Passes if any image view on the product page loads the latte picture URL.
        assertTrue(AppTestSupport.views(screen(main), WebImageView.class).stream()
                .anyMatch(image -> "http://127.0.0.1:8765/img/latte.png".equals(image.getImageUrl())));
    }

    @Test
    public void itemWithOptionsGoesIntoTheBasketWithItsPrice() {
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        // The basket bar shows the item count 1.
        assertTrue(isTextShown(screen(main), "1"));
        tap(main, zl("4,00"), "Go to checkout");
        // At checkout the chosen options show as one line each, and the item line reads 3,80.
        assertTrue(isTextShown(screen(main), "Large \n+ Extra shot "));
        assertTrue(isTextShown(screen(main), zl("3,80")));
    }

    @Test
    public void rowsOfALeftProductPageStopTakingEvents() {
        MainActivity main = openRestaurant();
        tap(main, "Hot drinks", "Tea");
        tap(main, "Latte", "Extra shot");
        List<Object> rows = new ArrayList<>();
        for (RecyclerView list : AppTestSupport.views(screen(main), RecyclerView.class)) {
            if (!(list.getAdapter() instanceof SectionAdapter)) continue;
            SectionAdapter adapter = (SectionAdapter) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) rows.add(adapter.getItem(i).getPayload());
        }
        // While the product page is open, at least one of its row payloads is registered on
        // EventBus.
        assertTrue(rows.stream().anyMatch(EventBus.getDefault()::isRegistered));

        main.onBackPressed();
        waitShown(main, "Tea");
        // After going back, none of the collected payloads may still be registered.
        waitUntil(() -> rows.stream().noneMatch(EventBus.getDefault()::isRegistered));
    }

    @Test
    public void basketChangesQuantityAndRemovesTheItem() {
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        tap(main, zl("4,00"), "Go to checkout");
        // The width check makes sure the quantity buttons are laid out before the test clicks
        // them.
        assertTrue(isTextShown(screen(main), main.getString(R.string.ordering_summary_total)) && described(main, "One more").getWidth() > 0);
        click(described(main, "One more"));
        // One more gives two items, shown as 7,60, which is twice 3,80.
        waitShown(main, zl("7,60"));
        assertTrue(isTextShown(screen(main), "2"));
        click(described(main, "One less"));
        // One less returns to the single-item total of 4,00.
        waitShown(main, zl("4,00"));
        clickText(screen(main), "Remove");
        waitToast("Removed from your basket");
        waitUntil(() -> !isTextShown(screen(main), "Latte"));
    }

    @Test
    public void openBasketOfAnEarlierSessionIsRestored() {
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        // Going to checkout creates the server order with status CREATED, which the second opening
        // then finds.
        goToCheckout(main);
        assertEquals(OrderStatus.CREATED, onlyServerOrder().getStatus());

        MainActivity again = openRestaurant();
        // The new screen's basket bar shows the restored 4,00 total.
        waitUntil(() -> isTextShown(screen(again), zl("4,00")));
        // Local id 11 is the same store the status push names below; the restored basket store
        // carries a coupon.
        assertTrue(EntityCache.getInstance().getEntry(11).getBasketStore().getCoupon() != null);
    }

    @Test
    public void checkoutWithDeliveryAndDiscountCodeStoresTheOrderSummary() {
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        goToCheckout(main);
        chooseDelivery(main);
        // Choosing delivery raises the total to 6,50.
        waitShown(main, zl("6,50"));
        enterDiscountCode(main, "SUMMER 10");
        // The discount shows as -0,38, and the total drops to 6,12.
        waitShown(main, zl("-0,38"));
        waitShown(main, zl("6,12"));
        tap(main, "Continue to payment", "Pay now");

        order.OrderTotals summary = OrderingSteps.serverOrder(onlyServerOrder().getOrderId()).getOrder().getOrderSummary();
        // Stored amounts are in minor units: 6,12 is stored as 612 and the delivery cost as 250,
        // and the code entered as "SUMMER 10" is stored without the space.
        assertEquals(612, summary.totalValue);
        assertEquals(250, summary.deliveryCost);
        assertEquals("SUMMER10", summary.discountCode);
    }

    @Test
    public void paymentLeftUnpaidKeepsTheOrderPending() {
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        goToCheckout(main);
        tap(main, "Continue to payment", "Pay now");
        tap(main, "Choose a payment method", "Visa **** 4242");
        clickText(screen(main), "Pay now");
        // With setPaid left false, the payment step ends without completing.
        waitToast("The payment was not completed");

        ButtonBarViewModel order = onlyServerOrder();
        // The order stays PAYMENT_PENDING with its total of 400 minor units.
        assertEquals(OrderStatus.PAYMENT_PENDING, order.getStatus());
        assertEquals(400, order.getTotal().getMinorAmount());
    }

    @Test
    public void paidOrderIsConfirmedAndListedInMyOrders() {
        // Makes the payment step succeed for this test only; unpaid() resets it afterwards.
        ProviderCheckoutLauncher.setPaid(true);
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        goToCheckout(main);
        tap(main, "Continue to payment", "Pay now");
        tap(main, "Choose a payment method", "Visa **** 4242");
        tap(main, "Pay now", "Thank you, your order has been placed");
        assertEquals(OrderStatus.PAYMENT_COMPLETE, onlyServerOrder().getStatus());

        tap(main, "Back to menu", "Hot drinks");
        // After a completed order the basket is empty, so the 4,00 total is gone.
        assertFalse(isTextShown(screen(main), zl("4,00")));
        // action_button_0 leads to the order list, which shows the paid status and the order id.
        click(main.findViewById(R.id.action_button_0));
        waitShown(main, "Order status: Paid");
        assertTrue(isTextShown(screen(main), onlyServerOrder().getOrderId()));
    }

    /**
     * Builds an order status push for local id 11 that names the order in its push_data JSON, with
     * action food_order_details.
     */
    private static RemoteMessage statusPush(String orderId) {
        return new RemoteMessage.Builder("1234@fcm.googleapis.com").addData("appid", "1").addData("title", "Your order")
                .addData("message", "Your order has moved on").addData("action", "food_order_details")
                .addData("push_data", "{\"local_id\":11,\"order_ref\":\"" + orderId + "\"}").build();
    }

    @Test
    public void orderStatusPushOpensTheOrderWhoseStatusFollowsAndADisputeIsTaken() throws Exception {
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        goToCheckout(main);
        String id = onlyServerOrder().getOrderId();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // The backend status is set before each push, so the opened order page reads the new
        // status.
        BackendServer.setOrderStatus(id, "PREPARING");
        service.onMessageReceived(statusPush(id));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        // Delivers the notification's saved intent to the activity, as tapping the notification
        // would.
        main.onNewIntent(Shadows.shadowOf(notification.contentIntent).getSavedIntent());
        waitShown(main, "Order status: Being prepared");

        BackendServer.setOrderStatus(id, "DISPATCHED");
        service.onMessageReceived(statusPush(id));
        // The second push updates the order page already open, with no new intent.
        waitShown(main, "Order status: On its way");

        clickText(screen(main), "Report a problem with this order");
        Dialog dialog = OrderingSteps.dialogWith(R.id.button_submit);
        click(dialog.findViewById(R.id.button_submit));
        waitUntil(() -> !isTextShown(screen(main), "Report a problem with this order"));
        // Submitting the dialog moves the server order to USER_DISPUTED, and the report link
        // disappears.
        assertEquals(OrderStatus.USER_DISPUTED, onlyServerOrder().getStatus());
    }
}
