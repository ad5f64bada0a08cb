/*
 * Fee list for one OrderingContext, read from JSON and normalised so fees can be found by FeeType.
 * Entries are first matched by name to set their type. An "Admin Fees" entry is retyped as admin,
 * and a "Delivery Fee" entry is retyped as delivery, or added with defaults when missing. The
 * getters then look fees up by type and wrap amounts into ChargeSet or Money values, using the
 * store's formatPrice(0L) for zero parts.
 */
package app.model3;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.model.Money;

import org.json.JSONObject;

import app.data.ItemList;

import order.ChargeSet;
import order.FeeEntry;
import order.FeeType;

public class FeeSchedule {
    private final OrderingContext store;
    private final String currencyCode;
    private final ItemList<FeeEntry> fees;

    public FeeSchedule(OrderingContext store) {
        this.store = store;
        // This constructor has no fees at all, so the fee and charge getters return null and the
        // threshold is zero.
        this.currencyCode = "";
        this.fees = new ItemList<>();
    }

    public FeeSchedule(OrderingContext store, JSONObject json) {
        this.store = store;
        currencyCode = JsonHttpHelper.optStringOrEmpty(json, "currencyCode");
        fees = new ItemList<>(JsonHttpHelper.optJsonArray(json, "fees"), json1 -> createFee(store, json1));
        FeeEntry admin = fees.find(entry -> isAdminFeeEntry(entry));
        // Retyping builds a new FeeEntry with the same name and both amounts and swaps it into the
        // list; an entry already typed admin is kept as is.
        if (admin != null && admin.getType() != FeeType.admin) {
            fees.replace(admin, new FeeEntry(store, admin.getName(), FeeType.admin,
                admin.getAmount().getValue(), admin.getSecondaryAmount().getValue()));
        }
        FeeEntry delivery = fees.find(entry -> isDeliveryFeeEntry(entry));
        if (delivery == null) {
            // With no "Delivery Fee" entry, a default with amount 900 and secondary amount 0 is
            // appended, so a schedule parsed from JSON always holds a delivery-typed fee.
            fees.add(new FeeEntry(store, "Delivery Fee", FeeType.delivery, 900L, 0L));
        } else if (delivery.getType() != FeeType.delivery) {
            // A copy with the delivery type and the same two amounts replaces the entry.
            fees.replace(delivery,
                new FeeEntry(store, "Delivery Fee", FeeType.delivery, delivery.getAmount().getValue(), delivery.getSecondaryAmount().getValue()));
        }
    }

    private static boolean isAdminFee(FeeEntry entry) {
        return entry.getType() == FeeType.admin;
    }

    private static boolean isDeliveryFee(FeeEntry entry) {
        return entry.getType() == FeeType.delivery;
    }

    private static FeeEntry createFee(OrderingContext store, JSONObject json) {
        return new FeeEntry(store, json);
    }

    private static boolean isAdminFeeEntry(FeeEntry entry) {
        return "Admin Fees".equals(entry.getName());
    }

    private static boolean isDeliveryFeeEntry(FeeEntry entry) {
        return "Delivery Fee".equals(entry.getName());
    }

    public FeeEntry getAdminFee() {
        // Looks up by type, not name, so an admin-typed entry under any name is found.
        return fees.find(entry -> isAdminFee(entry));
    }

    public OrderingContext getStore() {
        return store;
    }

    public FeeEntry getDeliveryFee() {
        return fees.find(entry -> isDeliveryFee(entry));
    }

    /**
     * The delivery fee as a charge, or null when there is none.
     */
    public ChargeSet getDeliveryCharges() {
        FeeEntry delivery = getDeliveryFee();
        // Only the delivery amount is charged; the other two parts are zero.
        return delivery != null ? new ChargeSet(delivery.getAmount(), store.formatPrice(0L), store.formatPrice(0L)) : null;
    }

    /**
     * The admin fee as a charge (its secondary amount is the surcharge), or null when there is
     * none.
     */
    public ChargeSet getServiceCharges() {
        FeeEntry admin = getAdminFee();
        // Charges the admin amount and its secondary amount; only the third part is zero.
        return admin != null ? new ChargeSet(admin.getAmount(), admin.getSecondaryAmount(), store.formatPrice(0L)) : null;
    }

    /**
     * Items totals above this get free delivery; zero means never.
     */
    public Money getFreeDeliveryThreshold() {
        FeeEntry delivery = getDeliveryFee();
        // Without a delivery fee the threshold is the zero amount from formatPrice(0L).
        return delivery != null ? delivery.getSecondaryAmount() : store.formatPrice(0L);
    }

    public Money getSnapshot() {
        // Fixed amount 4000 from the store's formatPrice, independent of the fee list.
        return store.formatPrice(4000L);
    }
}
