/*
 * Wraps a CatalogProduct as a list item view model. Its getters expose the product's code,
 * description, barcode, image and formatted price. value() returns the product's order number, and
 * a click asks the host to show the product's options. It also implements StringMatcher for search
 * filtering.
 */
package app.content;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import catalog.CatalogProduct;

import app.model3.OrderingContext;
import app.util.StringMatcher;

import app.links.LinkText;

public class DeliveryOptionItem extends BaseViewModel implements StringMatcher {

    private final CatalogProduct product;

    public DeliveryOptionItem(OrderingContext host, CatalogProduct product) {
        super(host);
        this.product = product;
    }

    @Override
    public int value() {
        return product.getOrder();
    }

    public String getProductCode() {
        return product.getCode();
    }

    public String getDescription() {
        return product.getDescription();
    }

    public String getName(){
        // Returns the product code, the same as getProductCode.
        return product.getCode();
    }

    public String getBarcode() {
        return product.getBarcode();
    }

    public String getImageUrl() {
        return product.getImage();
    }

    public String getPrice() {
        return product.getPrice().format();
    }

    public void onItemClicked() {
        addToBasket();
    }

    public void addToBasket() {
        getHost().showItemOptions(product);
    }

    public String getPriceLabel() {
        // Joins the ordering_price_from string resource, a space and the formatted product price.
        return MallcommApplication.getStringResource(R.string.ordering_price_from) + " " + product.getPrice().format();
    }

    /**
     * A null query matches everything. Otherwise the checks run in order (barcode, then accepts,
     * then code), each barcode and code test being a case-insensitive substring test, and the
     * first hit wins. Example: query "abc" against code "XABC1" returns true through the code
     * check.
     */
    @Override
    public boolean matches(String query) {
        if (query == null){
            return true;
        }
        boolean matchedBarcode = LinkText.containsIgnoreCase(product.getBarcode(),query);
        if (matchedBarcode) {
            return true;
        }
        boolean matchedName = accepts(query);
        if (matchedName) {
            return true;
        }
        boolean matchedCode = LinkText.containsIgnoreCase(product.getCode(), query);
        if (matchedCode) {
            return true;
        }
        return false;
    }

    @Override
    public boolean accepts(String query) {
        // Rejects every query here, so in this class only the barcode and code checks can match.
        return false;
    }
}
