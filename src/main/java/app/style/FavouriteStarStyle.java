/*
 * Chooses the empty and filled star icons and colours for a favourite toggle and passes them to
 * the BaseShippingBinding constructor. Items of categorised content types with a row colour get
 * that colour for both states; everything else gets the app's default star colours.
 */
package app.style;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Category;
import app.model.ContentItem;
import app.model.Store;

public class FavouriteStarStyle extends BaseShippingBinding {

    public static FavouriteStarStyle forDefault(Store store) {
        return new FavouriteStarStyle();
    }

    public static FavouriteStarStyle forItem(Category category, ContentItem item) {
        if(category.getContentType().isCategorised()) {
            int rowColour = item.getRowColour();
            // -1 means the item has no row colour, so the defaults are used.
            if (rowColour != -1) {
                return new FavouriteStarStyle(rowColour, rowColour);
            }
        }
        // use defaults
        return new FavouriteStarStyle();
    }

    public FavouriteStarStyle() {
        this(
                R.drawable.star,
                R.drawable.star_full,
                MallcommApplication.getColorResource(R.color.favouritesStarColor),
                MallcommApplication.getColorResource(R.color.favouritesStarFullColor));
    }

    public FavouriteStarStyle(int normalColor, int fullColor) {
        this(
            R.drawable.star,
            R.drawable.star_full,
            normalColor,
            fullColor);
    }

    public FavouriteStarStyle(int normalIcon, int fullIcon, int normalColor, int fullColor) {
        // Argument order is normal icon, full icon, normal colour, full colour.
        super(normalIcon, fullIcon, normalColor, fullColor);
    }
}
