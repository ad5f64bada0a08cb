/*
 * One label and value line of the order totals, with a font style and a text color. Equality and
 * hashing use only these four display fields, so two rows showing the same content compare equal
 * whatever host or Order they were built with.
 */
package app.content;

import androidx.core.util.ObjectsCompat;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.cart.Order;
import app.model3.OrderingContext;

public class TotalsRow extends BaseCartItemViewModel {

    private String fontStyle;
    private String label;
    private String value;
    private int color;

    public TotalsRow(OrderingContext host, Order bi, boolean bold, String label, String value, int color) {
        super(host, bi);
        // true picks the font_heavy resource and false picks font_bold, so non-bold rows still use
        // the font_bold resource.
        this.fontStyle = bold ? MallcommApplication.getStringResource(R.string.font_heavy): MallcommApplication.getStringResource(R.string.font_bold);
        this.label = label ;
        this.value = value ;
        this.color = color;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        TotalsRow other = (TotalsRow) obj;

        if(!ObjectsCompat.equals(fontStyle, other.fontStyle)) return false;
        if(!ObjectsCompat.equals(label, other.label)) return false;
        if(!ObjectsCompat.equals(value, other.value)) return false;
        // color is boxed to Integer here, and the values compare equal when the int colors match.
        if(!ObjectsCompat.equals(color, other.color)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(fontStyle, label, value, color);
    }

    @Override
    public int value() {
        // Derived from the label's hash, so two rows with the same label report the same value
        // even if their amounts differ.
        return label.hashCode();
    }

    public String getFontStyle(){
        return fontStyle;
    }
    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
