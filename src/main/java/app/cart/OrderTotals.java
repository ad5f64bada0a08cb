/*
 * Derives an order's money figures from its item prices, its pricing rules, the delivery and
 * service charges held by the store's event handler, and the fulfillment type. All figures are
 * rebuilt together in recalculate. That runs on construction, on setter calls, and on EventBus
 * events for this order's restaurant id, this instance's fulfillment or this store's fee schedule.
 * Each run posts this object on the bus, and registration with the default bus happens only after
 * the first calculation. Several getters subtract the tip or service charge from stored sums.
 */
package app.cart;

import app.model.Money;

import app.model3.FeeSchedule;
import app.model3.OrderingContext;

import app.model4.Identifier;

import order.ChargeSet;
import order.OrderSummary;
import order.PricingRule;
import order.PricingRules;
import order.RuleType;

import order.OrderPayload;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.delivery.DeliveryDetails;
import app.delivery.DeliveryType;
import app.delivery.Fulfillment;

import org.greenrobot.eventbus.ThreadMode;

public class OrderTotals {
    private final OrderingContext shop;
    private final Order order;
    /**
     * Built from the store's delivery address and additions. Its type decides whether the delivery
     * fee enters the totals.
     */
    private final Fulfillment fulfillment;
    private Money itemsTotal;
    private Money basePrice;
    private Money adjustedTotal;
    private Money grandTotal;
    private Money discountValue;
    private Money rawTotal;
    private Money discount;
    private Money deliveryCharge;
    private Money surcharge;
    private Money tip;
    private Money serviceCharge;
    private Money deliveryFee;
    private Money finalTotal;
    private PricingRules pricingRules;

    public OrderTotals(OrderingContext store, Order order) {
        this.pricingRules = null;
        this.shop = store;
        this.order = order;
        this.fulfillment = new Fulfillment(store.getDeliveryAddress(), store.getAdditions());
        this.itemsTotal = store.formatPrice(0L);
        this.basePrice = store.formatPrice(0L);
        this.adjustedTotal = store.formatPrice(0L);
        this.discountValue = store.formatPrice(0L);
        this.rawTotal = store.formatPrice(0L);
        this.discount = store.formatPrice(0L);
        this.surcharge = store.formatPrice(0L);
        this.deliveryCharge = store.formatPrice(0L);
        this.grandTotal = store.formatPrice(0L);
        this.finalTotal = store.formatPrice(0L);
        this.recalculate();
        EventBus.getDefault().register(this);
    }

    public Money getServiceCharge() {
        return this.serviceCharge;
    }

    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    private void recalculate() {
        Money zeroValue = this.shop.formatPrice(0L);
        this.discountValue = zeroValue;
        this.rawTotal = zeroValue;
        this.discount = zeroValue;
        this.deliveryCharge = this.shop.formatPrice(0L);
        // Both sums may drop lines whose price cannot be resolved, so recalculating can change the
        // order itself.
        this.itemsTotal = this.order.totalPrice();
        this.basePrice = this.order.totalBasePrice();
        this.adjustedTotal = this.itemsTotal.subtract(this.basePrice);
        // grandTotal starts as the base price and changes only if a total rule yields a nonzero
        // result.
        this.grandTotal = this.basePrice;
        if (this.pricingRules != null) {
            PricingRule rule = this.pricingRules.getRules().find(x -> isTotalType(x));
            // The rule's result is stored in discountValue before the zero test. A zero result
            // therefore leaves discountValue zero and grandTotal at basePrice.
            if (rule != null && !(this.discountValue = rule.applyTo(this.itemsTotal)).isZero()) {
                // scale the base price by the ratio of the adjusted total to the items total
                double before = this.itemsTotal.add(this.discountValue).getMinorAmount();
                double raw = this.itemsTotal.getMinorAmount();
                // Scales basePrice by (itemsTotal + discountValue) / itemsTotal. Example:
                // itemsTotal 1000, applyTo returning -100 and basePrice 1200 give calc = 900 /
                // 1000 * 1200 = 1080. That makes rawTotal -120 and discount -100 - (-120) = 20.
                double calc = before / raw * this.basePrice.getMinorAmount();
                this.grandTotal = this.shop.formatPrice(Math.round(calc));
                this.rawTotal = this.grandTotal.subtract(this.basePrice);
                this.discount = this.discountValue.subtract(this.rawTotal);
            }
        }
        ChargeSet deliveryCharges = this.shop.getEventHandler().getDeliveryCharges();
        this.deliveryFee = deliveryCharges != null
                ? deliveryCharges.getAmount()
                : this.shop.formatPrice(0L);
        if (!this.deliveryFee.isZero()) {
            Money freeThreshold = this.shop.getEventHandler().getFreeDeliveryThreshold();
            // Free delivery applies only when the threshold is nonzero and itemsTotal strictly
            // exceeds it; a total equal to the threshold still pays. Otherwise a delivery rule
            // lowers the fee by its result; for example, a fee of 300 with a rule result of 100
            // leaves 200.
            if (!freeThreshold.isZero() && this.itemsTotal.isGreaterThan(freeThreshold)) {
                this.deliveryFee = this.shop.formatPrice(0L);
            } else if (this.pricingRules != null) {
                PricingRule rule = this.pricingRules.getRules().find(x -> isDeliveryType(x));
                if (rule != null) {
                    this.deliveryFee = this.deliveryFee.subtract(rule.applyTo(this.deliveryFee));
                }
            }
        }
        // deliveryCharge carries the delivery fee, but only when the type is delivery; otherwise it
        // stays zero.
        if (this.fulfillment.getType() == DeliveryType.delivery) {
            this.deliveryCharge = this.deliveryFee;
        }
        // Without service charges, surcharge, tip and service charge are all zero.
        ChargeSet charge = this.shop.getEventHandler().getServiceCharges();
        if (charge != null) {
            this.surcharge = charge.getSurcharge();
            this.tip = charge.getTip();
            this.serviceCharge = charge.getAmount();
        } else {
            Money zero = this.shop.formatPrice(0L);
            this.surcharge = zero;
            this.tip = zero;
            this.serviceCharge = zero;
        }
        // The tip is folded into grandTotal here; getGrandTotal subtracts it again.
        this.grandTotal = this.grandTotal.add(this.tip);
        // Example: itemsTotal 1000, discountValue -100, deliveryCharge 300 and serviceCharge 50
        // give 1250.
        this.finalTotal = this.itemsTotal.add(this.discountValue).add(this.deliveryCharge).add(this.serviceCharge);
        // Posts only after every figure is set, so subscribers see one consistent set of values.
        EventBus.getDefault().post(this);
    }

    public PricingRules getPricingRules() {
        return this.pricingRules;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Identifier identifier) {
        // Reacts only to an identifier whose value equals this order's restaurant id.
        if (identifier != null && identifier.getValue() == this.order.getRestaurantId()) {
            this.recalculate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Fulfillment fulfillment) {
        // Identity check: only this instance's own fulfillment triggers a recalculation, not an
        // equal one.
        if (fulfillment == this.fulfillment) {
            this.recalculate();
        }
    }

    public void setDeliveryType(DeliveryType type) {
        this.fulfillment.setType(type);
        this.recalculate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeeSchedule event) {
        if (event != null && event.getStore() == this.shop) {
            this.recalculate();
        }
    }

    /**
     * Stores the details without calling recalculate, so the totals refresh only on the next
     * trigger.
     */
    public void addAdjustment(DeliveryDetails adj) {
        this.fulfillment.setDetails(adj);
    }

    private static boolean isDeliveryType(PricingRule x) {
        return x.getType() == RuleType.delivery;
    }

    private static boolean isTotalType(PricingRule x) {
        return x.getType() == RuleType.total;
    }

    public void setPricingRules(PricingRules rules) {
        this.pricingRules = rules;
        this.recalculate();
    }

    /**
     * Recalculates first so the summary is built from current item prices and charges.
     */
    public OrderSummary createSummary() {
        recalculate();
        return new OrderSummary(this.shop, this);
    }

    public Fulfillment getBasePrice() {
        return this.fulfillment;
    }

    public Fulfillment getFulfillment() {
        return this.fulfillment;
    }

    public void setDeliveryDetails(DeliveryDetails details) {
        addAdjustment(details);
    }

    public OrderPayload toPayload() {
        return new OrderPayload(this.order.getUuid(), this.shop.getRestaurantId(), this);
    }

    public Money getDeliveryCharge() {
        return this.deliveryCharge;
    }

    public int getRestaurantId() {
        return this.order.getRestaurantId();
    }

    /**
     * Equals getFinalTotal minus getGrandTotal, that is (finalTotal - serviceCharge) - (grandTotal
     * - tip).
     */
    public Money getNetTotal() {
        return getFinalTotal().subtract(getGrandTotal());
    }

    public Money getTip() {
        return this.tip;
    }

    public Money getRawTotal() {

        return this.rawTotal;
    }

    public Money getFinalTotalRaw() {
        return finalTotal;
    }

    public Money getFeeTotal() {
        return serviceCharge;
    }

    public Money getServiceChargeValue() {
        return serviceCharge;
    }

    public Money getFinalTotal() {
        // Removes the service charge that recalculate added into finalTotal.
        return finalTotal.subtract(getServiceChargeValue());
    }

    public Money getGrandTotalRaw() {
        return finalTotal;
    }

    public Money getGrandTotal() {
        // Removes the tip added at the end of recalculate, leaving the rule-scaled base price.
        return grandTotal.subtract(getTip());
    }

    public Money getDeliveryFee() {
        return deliveryFee;
    }

    public Money getPromoDiscount() {
        return discount;
    }

    public Money getDiscountValue() {
        return discountValue;
    }

    /**
     * Returns the same value as getDiscountValue; getPromoDiscount returns the separate discount
     * figure.
     */
    public Money getDiscount() {
        return this.discountValue;
    }

    public Money getItemsTotal() {
        return itemsTotal;
    }

    public Money getSurcharge() {
        return surcharge;
    }

    public String getOrderUuid() {
        return this.order.getUuid();
    }
}
