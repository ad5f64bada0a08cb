/*
 * Checked exception for when no price can be found for a product or an addon; its message lists
 * the given prices, and the addon when one is passed.
 */
package com.fenvaza.mallcomm.api.services.ordering.types.product;

import catalog.Addon;
import catalog.Price;

import java.util.Arrays;
import java.util.Collection;

public class ProductPriceNotFoundException extends Exception {

	public ProductPriceNotFoundException(Collection<Price> prices)
	{
		super("no price found for Product - " + Arrays.toString(prices.toArray()));
	}

	public ProductPriceNotFoundException(Addon addon, Collection<Price> prices)
	{
		super("no price found for Addon - " + addon + " - " + Arrays.toString(prices.toArray()));
	}
}
