/*
 * Represents one cart line: a product with a quantity. Prices come from a `PriceResolver` and are
 * multiplied by the quantity. Equality and hashing use both the product and the quantity, so two
 * lines of the same product with different quantities are unequal. The JSON form merges the
 * quantity with the product's own fields into one object.
 */
package app.cart;

import androidx.core.util.ObjectsCompat;

import app.data.JsonSerializable;
import catalog.Addon;
import catalog.Price;
import catalog.PriceResolver;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import app.model.Money;

import java.util.Collection;

import org.json.JSONObject;

public final class CartItem
        implements JsonSerializable
{
    private final Addon product;

    private int quantity;



    public CartItem(Addon product, int quantity) {
        this.product = product;
        this.quantity = quantity;
    }

    /**
     * The copy shares the same product reference; only the quantity is independent.
     */
    public CartItem(CartItem other) {
        this.product = other.product;
        this.quantity = other.quantity;
    }



    public CartItem copy() {
        return new CartItem(this);
    }

    public Addon getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }



    /**
     * Example: a regular unit price of 2.50 and a quantity of 3 give 7.50. Throws when the
     * resolver finds no price for the product.
     */
    public Money resolvePrice(PriceResolver resolver, Collection<Price> prices)
            throws ProductPriceNotFoundException
    {
        return resolver.resolve(product, prices).regularPrice().multiply(quantity);
    }

    public Money resolveSalePrice(PriceResolver resolver, Collection<Price> prices)
            throws ProductPriceNotFoundException
    {
        return resolver.resolve(product, prices).salePrice().multiply(quantity);
    }

    /**
     * Pre-increment returns the new quantity. Since the quantity is part of the hash, an item must
     * not be changed while it sits in a hashed collection.
     */
    public int incrementQuantity() {
        return ++quantity;
    }



    @Override
    public int hashCode() {
        return ObjectsCompat.hash(product, quantity);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Exact class match rather than `instanceof`, so the check is symmetric.
        if (o == null || CartItem.class != o.getClass())
            return false;
        CartItem other = (CartItem) o;
        return ObjectsCompat.equals(product, other.product)
                && ObjectsCompat.equals(quantity, other.quantity);
    }



    /**
     * The quantity is written first, then the product adds its fields to the same object. On
     * failure the stack trace is printed and the partially filled object is returned.
     */
    @Override
    public Object toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("quantity", quantity);
            product.writeJson(json);
        }
        catch (Exception ignored) {  ignored.printStackTrace(); }
        return json;
    }
}
