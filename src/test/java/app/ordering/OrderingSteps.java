package app.ordering;

import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvaza.mallcomm.MainActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.mallcommapp.petersoncos.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model3.EntityCache;
import app.model3.OrderingApi;
import app.model3.OrderingContext;
import order.ButtonBarViewModel;
import testsupport.AppTestSupport;

/** The user's steps through food ordering at the seed's restaurant (Harbour Coffee, local id 11). */
final class OrderingSteps {

    private OrderingSteps() {
    }

    /** An amount as the app shows it (zł with a no-break space). */
    static String zl(String amount) {
        // The amount and "zł" are joined by a no-break space, not a plain one; with a plain space
        // the text would not match what the app shows.
        return amount + "\u00a0zł";
    }

    static View screen(MainActivity main) {
        return main.findViewById(R.id.contentContainer);
    }

    static void waitShown(MainActivity main, String text) {
        waitUntil(() -> isTextShown(screen(main), text));
    }

    /** Taps a text on the screen and waits until the next text is shown. */
    static void tap(MainActivity main, String text, String next) {
        clickText(screen(main), text);
        waitShown(main, next);
    }

    static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs alice in and opens the restaurant from the store directory by the store's order action. */
    static MainActivity openRestaurant() {
        // The static entity cache is emptied first, so the restaurant's entry is filled again for
        // this sign-in and not carried over from an earlier test.
        EntityCache.clearCache();
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        waitShown(main, "Store Directory");
        tap(main, "Store Directory", "Harbour Coffee");
        // The row is clicked, not just its text; the store's page then offers the order action.
        AppTestSupport.clickRow(screen(main), "Harbour Coffee");
        waitShown(main, "Order food");
        tap(main, "Order food", "Hot drinks");
        return main;
    }

    /** Hot drinks, Latte, Large with an extra shot (3,80), added; back on the product list with the basket bar. */
    static void addLargeLatteWithShot(MainActivity main) {
        tap(main, "Hot drinks", "Tea");
        tap(main, "Latte", "Extra shot");
        // Large shows 3,30; the extra shot brings it to 3,80, so the shot adds 0,50.
        tap(main, "Large", zl("3,30"));
        tap(main, "Extra shot", zl("3,80"));
        // The add button shows the item's total, so it is tapped by that text; nothing new appears
        // on the screen, so the wait is for the toast.
        clickText(screen(main), zl("3,80"));
        waitToast("Added to your basket");
        main.onBackPressed();
        waitShown(main, "Tea");
    }

    /** From the product list: the basket bar, then the basket's checkout button, to the checkout options. */
    static void goToCheckout(MainActivity main) {
        // The basket bar is found by its total, 4,00, which changes with the basket's contents or
        // prices.
        tap(main, zl("4,00"), "Go to checkout");
        tap(main, "Go to checkout", "Continue to payment");
    }

    static Dialog dialogWith(int viewId) {
        // Waits for a dialog that is showing and holds the view, since the latest dialog may still
        // be null or an earlier one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void type(View root, String hint, String text) {
        for (TextInputLayout field : AppTestSupport.views(root, TextInputLayout.class)) {
            // Hints are CharSequences, hence contentEquals; the first field with an exactly
            // matching hint is filled, and none matching fails the test.
            if (hint.contentEquals(field.getHint())) {
                field.getEditText().setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + hint);
    }

    /** Delivery, with the address typed into the shipping dialog (the one delivery location is filled in). */
    static void chooseDelivery(MainActivity main) {
        clickText(screen(main), "Delivery");
        Dialog dialog = dialogWith(R.id.field_container);
        View root = dialog.findViewById(R.id.field_container);
        type(root, "Full name", "Alice Smith");
        type(root, "Street", "Quay Street");
        type(root, "House number", "5");
        type(root, "Postcode", "00950");
        type(root, "Phone number", "07700900123");
        AppTestSupport.click(dialog.findViewById(R.id.button_submit));
        // The summary puts name, street with number, the postcode as 00-950 with the centre, and
        // the phone on separate lines.
        waitShown(main, "Alice Smith\nQuay Street 5\n00-950 Riverside Centre\n07700900123");
    }

    static void enterDiscountCode(MainActivity main, String code) {
        clickText(screen(main), "Add a discount code");
        Dialog dialog = dialogWith(R.id.edit_code);
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(code);
        AppTestSupport.click(dialog.findViewById(R.id.button_submit));
    }

    /** The signed-in user's order as the server has it now. */
    static ButtonBarViewModel serverOrder(String orderId) {
        // 11 is the restaurant's local id.
        OrderingContext context = EntityCache.getInstance().getEntry(11);
        return OrderingApi.OrderRequests.getOrder(context, orderId).execute().getValue();
    }

    static java.util.List<ButtonBarViewModel> serverOrders() {
        return OrderingApi.OrderRequests.getOrders().execute().getValue().getItems();
    }

    static ButtonBarViewModel onlyServerOrder() {
        java.util.List<ButtonBarViewModel> orders = serverOrders();
        // Exactly one order must exist, so orders left by other steps fail here.
        if (orders.size() != 1) throw new AssertionError("orders: " + orders.size());
        return orders.get(0);
    }
}
