/*
 * Typed list of order lines, either empty or parsed from a JSON array, with each element turned
 * into an OrderItem bound to the given store.
 */
package app.cart;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model3.OrderingContext;

import app.data.ItemList;

public class OrderItemList extends ItemList<OrderItem> {
    public OrderItemList() {
    }

    private static OrderItem parseItem(OrderingContext store, JSONObject root) {
        return new OrderItem(store, root);
    }

    public OrderItemList(OrderingContext store, JSONArray arr) {
        super(arr, json -> OrderItemList.parseItem(store, json));
    }
}
