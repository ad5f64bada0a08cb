/*
 * Holds a one-element attribute array and index 0 into it.
 */
package resources;

public final class AttributeIds {
    public static final int defaultIndex = 0;
    public static final int[] attributeIdArray = new int[]{com.mallcommapp.petersoncos.R.attr.currencyFormat};

}
