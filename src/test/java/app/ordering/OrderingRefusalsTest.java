/*
 * Four refusals in food ordering are checked: an emptied basket, an unknown discount code, an
 * incomplete delivery address and paying with no method chosen. Each test signs in and adds the
 * same latte through the OrderingSteps helpers, then tries the refused step. It checks what the
 * user sees, such as a toast, a dialog error or field errors. Where the refusal should also show
 * on the server, it checks the order list through OrderingSteps too.
 */
package app.ordering;

import static app.ordering.OrderingSteps.addLargeLatteWithShot;
import static app.ordering.OrderingSteps.dialogWith;
import static app.ordering.OrderingSteps.enterDiscountCode;
import static app.ordering.OrderingSteps.goToCheckout;
import static app.ordering.OrderingSteps.onlyServerOrder;
import static app.ordering.OrderingSteps.openRestaurant;
import static app.ordering.OrderingSteps.screen;
import static app.ordering.OrderingSteps.tap;
import static app.ordering.OrderingSteps.type;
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
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.MainActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import order.OrderStatus;
import testsupport.AppTestSupport;

/** What food ordering refuses: an empty basket, an unknown discount code, an incomplete address, paying without a method. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OrderingRefusalsTest {
    /**
     * JUnit applies this rule around each test method, so every test here runs against the backend
     * that AppTestSupport supplies.
     */
    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void emptiedBasketCannotBeCheckedOut() {
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        // Tapping the basket bar's amount opens the basket; tap returns only once "Go to checkout"
        // is shown.
        tap(main, zl("4,00"), "Go to checkout");
        clickText(screen(main), "Remove");
        // Waiting for the row to disappear makes sure the next checkout click acts on a basket
        // that is already empty.
        waitUntil(() -> !isTextShown(screen(main), "Latte"));
        clickText(screen(main), "Go to checkout");
        waitToast("Your basket is empty. Add something first.");
        // The refusal must be client-side only: the server's order list stays empty.
        assertTrue(OrderingSteps.serverOrders().isEmpty());
    }

    @Test
    public void unknownDiscountCodeIsShownAsAnErrorAndNothingIsTakenOff() {
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        goToCheckout(main);
        enterDiscountCode(main, "NOPE");
        // This is the dialog that enterDiscountCode filled and submitted, found again by its code
        // field.
        Dialog dialog = dialogWith(R.id.edit_code);
        // The error text is polled until it matches, rather than read once right after the submit.
        waitUntil(() -> "This discount code is not valid".contentEquals(((TextView) dialog.findViewById(R.id.text_error)).getText()));
        assertTrue(dialog.isShowing());
        // No "Discount" line on the checkout screen means nothing was taken off the total.
        assertFalse(isTextShown(screen(main), "Discount"));
    }

    @Test
    public void deliveryAddressNeedsEveryFieldAndAPostcodeOfTheRightForm() {
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        goToCheckout(main);
        clickText(screen(main), "Delivery");
        Dialog dialog = dialogWith(R.id.field_container);
        View fields = dialog.findViewById(R.id.field_container);
        // The name is cleared and the postcode is given too few characters; the other fields are
        // left as the dialog fills them.
        type(fields, "Full name", "");
        type(fields, "Postcode", "123");
        click(dialog.findViewById(R.id.button_submit));

        assertTrue(dialog.isShowing());
        // The index picks by position among the container's TextInputLayouts, so reordering the
        // dialog's fields breaks these lookups.
        TextInputLayout name = AppTestSupport.views(fields, TextInputLayout.class).get(0);
        assertEquals(main.getString(R.string.error_field_required), String.valueOf(name.getError()));
        TextInputLayout postcode = AppTestSupport.views(fields, TextInputLayout.class).get(4);
        assertEquals("Please enter a valid postcode (XX-XXX)", String.valueOf(postcode.getError()));
    }

    @Test
    public void payingNeedsAChosenPaymentMethod() {
        MainActivity main = openRestaurant();
        addLargeLatteWithShot(main);
        goToCheckout(main);
        // This moves to the payment screen but picks no payment method.
        tap(main, "Continue to payment", "Pay now");
        clickText(screen(main), "Pay now");
        waitToast("Please choose a payment method");
        // onlyServerOrder fails unless there is exactly one order, so the order exists on the
        // server but stays CREATED after the refused payment.
        assertEquals(OrderStatus.CREATED, onlyServerOrder().getStatus());
    }
}
