/*
 * Immutable holder of three Money values, a charge amount with its surcharge and tip, each
 * returned exactly as passed to the constructor.
 */
package order;

import app.model.Money;

/**
 * A charge with its surcharge and tip parts.
 */
public class ChargeSet {
    private final Money amount;
    private final Money surcharge;
    private final Money tip;

    public ChargeSet(Money amount, Money surcharge, Money tip) {
        this.amount = amount;
        this.surcharge = surcharge;
        this.tip = tip;
    }

    public Money getAmount() {
        return amount;
    }

    public Money getSurcharge() {
        return surcharge;
    }

    public Money getTip() {
        return tip;
    }
}
