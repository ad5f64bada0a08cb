package catalog;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import java.util.Collection;

import app.model.Money;

/**
 * Prices a product from its own amounts plus the chosen option of each dimension, and its addons
 * from the price matching a chosen option (or the one for any option).
 */
public final class PriceResolver {

    /**
     * Regular price and sale ("base") price of a product with chosen options.
     */
    public static final class Breakdown {
        private final Money price;
        private final Money basePrice;

        Breakdown(Money price, Money basePrice) {
            this.price = price;
            this.basePrice = basePrice;
        }

        public Money getPrice() {
            return price;
        }

        public Money getBasePrice() {
            return basePrice;
        }
    }

    private final CatalogProduct product;

    /**
     * Keeps the product that created it. breakdown and resolve price that product, while
     * createLookup reads only its own argument.
     */
    PriceResolver(CatalogProduct product) {
        this.product = product;
    }

    /**
     * The first option of each dimension is its default.
     */
    public DimensionLookup createLookup(CatalogProduct product) {
        DimensionLookup lookup = new DimensionLookup();
        for (Dimension dimension : product.getDimensions().getItems()) {
            if (dimension.getPrices().hasItems()) {
                // The first option in array order is the default. A dimension with no options gets
                // no entry, and DimensionLookup reads it as 0.
                lookup.put(dimension.getIndex(), dimension.getPrices().getItems().get(0).getId());
            }
        }
        return lookup;
    }

    /**
     * Throws when a dimension of the product has no chosen option among the prices.
     */
    public Breakdown breakdown(Collection<Price> prices) throws ProductPriceNotFoundException {
        Money price = product.getRegularAmount();
        Money basePrice = product.getSaleAmount();
        for (Dimension dimension : product.getDimensions().getItems()) {
            // The first price carrying this dimension's index is used. Later prices for the same
            // index, and prices for indexes the product lacks, are ignored.
            Price chosen = null;
            for (Price p : prices) {
                if (p.getDimension().getIndex() == dimension.getIndex()) {
                    chosen = p;
                    break;
                }
            }
            if (chosen == null) {
                throw new ProductPriceNotFoundException(prices);
            }
            // Example: a product at 200 with a sale price of 150, with Large chosen at 300 and a
            // sale price of 250, gives price 500 and base price 400.
            price = price.add(chosen.getRegularPrice());
            basePrice = basePrice.add(chosen.getSalePrice());
        }
        return new Breakdown(price, basePrice);
    }

    /**
     * The addon's price for one of the chosen options, else its price for any option.
     */
    public AddonPrice resolve(Addon addon, Collection<Price> prices) throws ProductPriceNotFoundException {
        AddonPrice fallback = null;
        for (AddonPrice addonPrice : addon.getPrices().getItems()) {
            // price_id 0 applies to any option. Only the first such price is kept, and any
            // option-specific match later in the list still wins over it.
            if (addonPrice.getPriceId() == 0) {
                if (fallback == null) {
                    fallback = addonPrice;
                }
                continue;
            }
            // The first addon price in list order whose price_id matches any chosen option id is
            // returned.
            for (Price p : prices) {
                if (p.getId() == addonPrice.getPriceId()) {
                    return addonPrice;
                }
            }
        }
        if (fallback == null) {
            throw new ProductPriceNotFoundException(addon, prices);
        }
        return fallback;
    }

    public AddonPrice priceForAddon(Addon addon, Collection<Price> prices) throws ProductPriceNotFoundException {
        return resolve(addon, prices);
    }

    /**
     * The prices placed at their dimension index; indexes with no price stay null.
     */
    public static Price[] toArray(Collection<Price> prices) {
        // Sized by the highest index plus one, so options at indexes 0 and 2 give length 3 with
        // slot 1 null. An empty collection gives an empty array, and two prices with the same
        // index leave the later one.
        int size = 0;
        for (Price p : prices) {
            size = Math.max(size, p.getDimension().getIndex() + 1);
        }
        Price[] result = new Price[size];
        for (Price p : prices) {
            result[p.getDimension().getIndex()] = p;
        }
        return result;
    }
}
