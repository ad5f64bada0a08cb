/*
 * Stores a currency amount as a whole number of minor units (for example pence) together with a
 * Locale and a Currency. Arithmetic keeps the amount exact by working on the long. Only format()
 * converts to a decimal value, for display. A zero amount acts as a neutral value: add and
 * subtract skip the currency check when either side is zero and return the other operand's locale
 * and currency. This lets a zero of any currency seed a running total.
 */
package app.model;

import androidx.core.util.ObjectsCompat;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONObject;

public class Money {

    private final Locale locale;
    private final Currency currency;
    private final long minorAmount;

    private Money(Locale locale, Currency currency, long amount) {
        this.locale = locale;
        this.currency = currency;
        this.minorAmount = amount;
    }

    /**
     * Throws IllegalArgumentException only when both amounts are non-zero and their locale or
     * currency differs. Zero on either side is allowed to mix.
     */
    private void checkSameCurrency(Money amt) {
        if (this.isZero() || amt.isZero()) {
            // ignore when one is zero
        } else {
            if (!ObjectsCompat.equals(this.locale, amt.locale)) {
                throw new IllegalArgumentException("Money Locale must match");
            }
            if (!ObjectsCompat.equals(this.currency, amt.currency)) {
                throw new IllegalArgumentException("Money Currency must match");
            }
        }
    }

    public String format() {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        format.setCurrency(currency);
        // Scales the minor units by the currency's default fraction digits. For example, 1234 with
        // two digits becomes 12.34, and the formatter then prints it in the locale's currency
        // style.
        String moneyString = format.format(minorAmount * Math.pow(10, -currency.getDefaultFractionDigits()));
        // Special case for Polish zloty: insert a space after the currency code if missing
        if (moneyString.startsWith("PLN") && !moneyString.startsWith("PLN ")) {
            moneyString = moneyString.replace("PLN", "PLN ");
        }
        return moneyString;
    }

    /**
     * Treats the amount as tax-inclusive. It divides by (100 + percent) / 100 and returns the part
     * that was removed. Example: 1200 at 20 percent gives round(1200 / 1.2) = 1000, so the result
     * is 1200 - 1000 = 200.
     */
    public Money extractTax(int percent) {
        long taxMinorAmount = Math.round(minorAmount / ((100.0 + percent) / 100.0));
        return Money.of(this.locale, this.currency, minorAmount - taxMinorAmount);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Money) {
            Money amt = (Money) obj;
            if (!ObjectsCompat.equals(this.locale, amt.locale)) {
                return false;
            }
            if (!ObjectsCompat.equals(this.currency, amt.currency)) {
                return false;
            }
            if (!ObjectsCompat.equals(this.minorAmount, amt.minorAmount)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public Money subtract(Money amt) {
        checkSameCurrency(amt);
        if (amt.isZero()) {
            // ignore when zero
            return this;
        }
        // Subtracting from a zero gives the negated operand in the operand's currency. For
        // example, 0 - 500 gives -500.
        if (this.isZero()) {
            return Money.of(amt.locale, amt.currency, 0 - amt.minorAmount);
        }
        return Money.of(this.locale, this.currency, this.minorAmount - amt.minorAmount);
    }

    public Money percentage(int percent) {
        if (this.isZero()) {
            // ignore when zero
            return this;
        }
        // Rounds to the nearest minor unit. Example: 999 at 15 percent is 149.85, which rounds to
        // 150.
        long chunkMinorAmount = Math.round((double) minorAmount * percent / 100.0);
        return Money.of(this.locale, this.currency, chunkMinorAmount);
    }

    public Money add(Money amt) {
        checkSameCurrency(amt);
        if (amt.isZero()) {
            // ignore when zero
            return this;
        }
        // Returns the operand itself, so a zero total takes on the currency of the first non-zero
        // amount added to it.
        if (this.isZero()) {
            return amt;
        }
        return Money.of(this.locale, this.currency, this.minorAmount + amt.minorAmount);
    }

    @Override
    public String toString() {
        // Produces a JSON debug string. A failure while building it is printed and the partly
        // filled object is returned.
        JSONObject jo = new JSONObject();
        try {
            jo.put("locale", locale.toString());
            jo.put("currency", currency.getCurrencyCode());
            jo.put("minorAmount", minorAmount);
            jo.put("formatted", format());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public static Money withAmount(Money old, long minorAmount) {
        return Money.of(old.locale, old.currency, minorAmount);
    }

    public static Money of(Locale locale, Currency currency, long minorAmount) {
        return new Money(locale, currency, minorAmount);
    }

    public long getMinorAmount() {
        return minorAmount;
    }

    public long getValue() {
        return minorAmount;
    }

    public String getText() {
        return format();
    }

    /**
     * Compares raw minor amounts only; locale and currency are not checked.
     */
    public boolean isGreaterThan(Money comparison) {
        return minorAmount > comparison.minorAmount;
    }

    public boolean isZero() {
        return minorAmount == 0;
    }

    /**
     * Multiplies the minor amount directly. A long overflow wraps around without any error.
     */
    public Money multiply(long modifier) {
        return Money.of(locale, currency, minorAmount * modifier);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(locale, currency, minorAmount);
    }
}
