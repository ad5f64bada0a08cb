/*
 * Builds one burger product from inline JSON, with two sizes, a required single-pick Sauce group
 * and an optional Toppings group of 2 to 3 picks, and checks ProductSelection against it. The
 * tests cover when a selection is valid and what message it gives, what incrementAddon and
 * removeAddon return, and how the chosen size sets the price.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model3.OrderingContext;
import catalog.CatalogProduct;

/** The rules a product's choices must meet before it goes into the basket, and its price. */
@RunWith(RobolectricTestRunner.class)
public class ProductSelectionTest {

    /**
     * Loose JSON with unquoted keys and single-quoted strings, which the org.json parser accepts.
     */
    private static final String BURGER = "{id: 1, name: 'Burger', price: 0,"
            + " dimensions: [{index: 0, name: 'Size', prices: [{id: 1, label: 'Single', price: 500}, {id: 2, label: 'Double', price: 650}]}],"
            + " addon_groups: ["
            + "  {id: 10, name: 'Sauce', selection_type: 'single', min: 1, max: 1, required: true,"
            + "   addons: [{id: 101, name: 'Ketchup', prices: [{price: 0}]}, {id: 102, name: 'Mayo', prices: [{price: 20}]}]},"
            + "  {id: 11, name: 'Toppings', selection_type: 'multiple', min: 2, max: 3, required: false,"
            + "   addons: [{id: 111, name: 'Cheese', prices: [{price: 50}]}, {id: 112, name: 'Bacon', prices: [{price: 80}]}]}]}";

    private final OrderingContext context = new OrderingContext(11);
    private final CatalogProduct burger;

    public ProductSelectionTest() throws Exception {
        burger = new CatalogProduct(context, new JSONObject(BURGER));
    }

    @Test
    public void requiredSingleGroupTakesExactlyOnePick() throws Exception {
        ProductSelection selection = new ProductSelection(context, burger);
        assertFalse(selection.isValid());
        assertEquals("Please select between 1 to 1 from Sauce", selection.validationMessage());

        // incrementAddon returns the addon's new count: Mayo gets 1, then Ketchup in the same
        // single group gets 0 because the group's max of 1 is reached.
        assertEquals(1, selection.incrementAddon(burger.getAddon(102)));
        assertEquals(0, selection.incrementAddon(burger.getAddon(101)));
        assertTrue(selection.isValid());
        assertNull(selection.validationMessage());
        // Single size 500 plus Mayo 20.
        assertEquals(520, selection.getPrice().getMinorAmount());
    }

    @Test
    public void optionalGroupNeedsMinPicksOnceUsedAndStopsAtMax() throws Exception {
        ProductSelection selection = new ProductSelection(context, burger);
        selection.incrementAddon(burger.getAddon(101));
        selection.incrementAddon(burger.getAddon(111));
        // One topping in an optional group that has been used falls short of its min of 2.
        assertFalse(selection.isValid());
        assertEquals("Please select between 2 to 3 from Toppings", selection.validationMessage());

        selection.incrementAddon(burger.getAddon(111));
        assertTrue(selection.isValid());
        // A third Cheese returns its count 3; a fourth returns 0 because the group's max is 3.
        assertEquals(3, selection.incrementAddon(burger.getAddon(111)));
        assertEquals(0, selection.incrementAddon(burger.getAddon(111)));
        selection.incrementAddon(burger.getAddon(112));
        assertFalse(selection.isValid());

        // removeAddon returns 3, the count Cheese had, and the selection is still invalid after
        // it.
        assertEquals(3, selection.removeAddon(burger.getAddon(111)));
        assertFalse(selection.isValid());
    }

    @Test
    public void dimensionChoiceSetsThePrice() throws Exception {
        ProductSelection selection = new ProductSelection(context, burger);
        selection.incrementAddon(burger.getAddon(101));
        assertEquals(500, selection.getPrice().getMinorAmount());
        // With no size chosen, both the selection and the product price at 500, the Single price.
        assertEquals(500, burger.getPrice().getMinorAmount());

        catalog.Price dbl = burger.getDimensions().getItems().get(0).getPrices().getItems().get(1);
        // priceWithOption gives what the Double would add: 650 − 500 = 150.
        assertEquals(150, selection.priceWithOption(dbl).getMinorAmount());
        selection.putDimension(dbl);
        assertEquals(650, selection.getPrice().getMinorAmount());
    }
}
