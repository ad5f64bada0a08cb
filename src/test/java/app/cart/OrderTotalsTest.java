/*
 * Checks basket totals for entry 11 against the backend's restaurant config and discount codes.
 * setUp signs in, clears the EntityCache so the entry is fetched afresh, waits for its
 * OrderingContext and confirms restaurant 21. It then keeps the basket's totals object, which
 * later basket changes and setters update. addLatte builds one priced selection and adds it the
 * given number of times; code fetches a discount code's pricing rules.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiresponse.ApiResponse;
import app.delivery.DeliveryType;
import app.model3.EntityCache;
import app.model3.OrderingApi;
import app.model3.OrderingContext;
import catalog.CatalogProduct;
import order.PricingRules;
import testsupport.AppTestSupport;

/** Fees and discount codes on a basket, with the restaurant's config and codes from the backend. */
@RunWith(RobolectricTestRunner.class)
public class OrderTotalsTest {
    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private OrderingContext context;
    private OrderTotals totals;

    @Before
    public void setUp() {
        AppTestSupport.login("alice@example.com", "Passw0rd!");
        EntityCache.clearCache();
        // A one-slot array lets the callback hand the context out of the lambda, which can only
        // capture effectively final locals.
        OrderingContext[] ready = {null};
        EntityCache.getInstance().loadEntry(11, c -> ready[0] = c);
        AppTestSupport.waitUntil(() -> ready[0] != null);
        context = ready[0];
        assertEquals(21, context.lazyRestaurant(false, 21).execute().getValue().getId());
        totals = context.getBasketStore().getTotals();
    }

    /** Adds a Large latte (330) with one extra shot (50): items total 380. */
    private void addLatte(int times) {
        CatalogProduct latte = context.getItem(201);
        ProductSelection selection = new ProductSelection(context, latte);
        // The same selection object is added on every pass, so every line has the same size and
        // extra shot.
        selection.putDimension(latte.getDimensions().getItems().get(0).getPrices().getItems().get(1));
        selection.incrementAddon(latte.getAddon(301));
        for (int i = 0; i < times; i++) context.addBasketItem(selection);
        AppTestSupport.waitUntil(() -> true);
    }

    private PricingRules code(String code) {
        ApiResponse<PricingRules> response = OrderingApi.DiscountRequests.getDiscount(context, code).execute();
        // A code the backend rejects gives null; the tests pass only accepted codes to
        // setPricingRules.
        return response.isSuccess() ? response.getValue() : null;
    }

    @Test
    public void adminFeeAlwaysAndDeliveryFeeOnlyForDelivery() {
        addLatte(1);
        assertEquals(380, totals.getItemsTotal().getMinorAmount());
        // 400 against 380 of items is a 20 admin fee, charged before delivery is chosen.
        assertEquals(400, totals.getFinalTotalRaw().getMinorAmount());
        totals.setDeliveryType(DeliveryType.delivery);
        assertEquals(250, totals.getDeliveryCharge().getMinorAmount());
        assertEquals(650, totals.getFinalTotalRaw().getMinorAmount());
    }

    @Test
    public void deliveryIsFreeAboveTheThreshold() {
        // Six lattes make 6 × 380 = 2280 of items, enough for free delivery, so the total is the
        // items plus the 20 admin fee.
        addLatte(6);
        totals.setDeliveryType(DeliveryType.delivery);
        assertEquals(2280, totals.getItemsTotal().getMinorAmount());
        assertEquals(0, totals.getDeliveryCharge().getMinorAmount());
        assertEquals(2300, totals.getFinalTotalRaw().getMinorAmount());
    }

    @Test
    public void discountCodesTakeOffThePercentOrTheDelivery() {
        addLatte(1);
        totals.setDeliveryType(DeliveryType.delivery);
        totals.setPricingRules(code("summer10"));
        // summer10 takes 10% of the 380 items, kept as a negative amount (-38) that the total
        // adds.
        assertEquals(-38, totals.getDiscount().getMinorAmount());
        assertEquals(380 - 38 + 250 + 20, totals.getFinalTotalRaw().getMinorAmount());

        // FREEDEL replaces summer10: the 38 discount and the 250 delivery both drop, leaving 380 +
        // 20.
        totals.setPricingRules(code("FREEDEL"));
        assertEquals(0, totals.getDeliveryCharge().getMinorAmount());
        assertEquals(400, totals.getFinalTotalRaw().getMinorAmount());

        assertFalse(OrderingApi.DiscountRequests.getDiscount(context, "NOPE").execute().isSuccess());
    }
}
