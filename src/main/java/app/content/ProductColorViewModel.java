/*
 * Presents one catalog category as a coloured tile that can be searched and opened. A palette
 * colour is chosen from the list position, which is also stored as the category's sort order so
 * getColor later returns the same colour. Opening passes the category to the host's showMenuItem.
 */
package app.content;

import android.graphics.Color;

import catalog.Category;

import catalog.CatalogProduct;
import app.links.LinkText;
import app.model3.OrderingContext;
import app.util.StringMatcher;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;

public class ProductColorViewModel extends BaseViewModel implements StringMatcher {
    private final Category productItem;

    /**
     * Ten fixed colours, cycled by position.
     */
    private static final int[] colors = new int[] {
            Color.parseColor("#40407a"),
            Color.parseColor("#34ace0"),
            Color.parseColor("#ff793f"),
            Color.parseColor("#33d9b2"),
            Color.parseColor("#227093"),
            Color.parseColor("#b33939"),
            Color.parseColor("#ff5252"),
            Color.parseColor("#ffb142"),
            Color.parseColor("#cc8e35"),
            Color.parseColor("#84817a")
    };

    public ProductColorViewModel(OrderingContext host, Category productItem) {
        super(host);
        this.productItem = productItem;
    }

    /**
     * position must be non-negative, since a negative remainder would index outside the array;
     * e.g. position 13 gives index 3.
     */
    public int pickColor(int position) {
        // Mutates the shared category, so the colour follows the last position it was drawn at.
        productItem.setSortOrder(position);
        return colors[position % colors.length];
    }

    /**
     * With no image, falls back to the image of a random available product. If there is none, it
     * returns the empty image.
     */
    public String getImageUrl() {
        String image = productItem.getImage();
        // Assumes getImage never returns null.
        if (image.isEmpty()) {
            CatalogProduct p = CollectionUtils.findRandom(productItem.getProducts(), CatalogProduct::isAvailable);
            if (p != null) {
                return p.getImage();
            }
        }
        return image;
    }

    @Override
    public int value() {
        return productItem.getId();
    }

    public int getColor() {
        return colors[productItem.getSortOrder() % colors.length];
    }

    /**
     * getName returns the category description and getDescription its name; hasDescription tests
     * the description text.
     */
    public String getName() {
        return productItem.getDescription();
    }

    public String getDescription() {
        return productItem.getName();
    }

    public boolean hasDescription() {
        return !getName().isEmpty();
    }

    public void openDetails() {
        getHost().showMenuItem(productItem);
    }

    @Override
    public boolean accepts(String pattern) {
        return false;
    }

    @Override
    public boolean matches(String pattern) {
        // A null pattern matches everything, so an unfiltered list shows every tile.
        if (pattern == null) {
            return true;
        }

        // Name is checked first, then the description; accepts returns false in this class.
        if (LinkText.containsIgnoreCase(productItem.getName(), pattern)) {
            return true;
        } else if (accepts(pattern)) {
            return true;
        } else return LinkText.containsIgnoreCase(productItem.getDescription(), pattern);
    }
}
