/*
 * Abstract binding base for a checkout section with address, delivery and total labels and a
 * detail container. It holds an address picker and delivery details, and concrete subclasses
 * implement setTabItem and setItem to accept them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.content.CheckoutViewModel;
import app.delivery.DeliveryDetails;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class TabBinding extends ViewDataBinding {

    public final CustomFontTextView addressLabel;
    public final CustomFontTextView deliveryLabel;
    public final LinearLayout detailContainer;
    public final CustomFontTextView totalLabel;

    /**
     * Variables for subclasses; both stay null until a subclass assigns them.
     */
    protected CheckoutViewModel.AddressPicker addressPicker;
    protected DeliveryDetails deliveryDetails;

    protected TabBinding(Object bindingComponent, View root, int localFieldCount
            , final CustomFontTextView addressLabel
            , final CustomFontTextView deliveryLabel
            , final LinearLayout detailContainer
            , final CustomFontTextView totalLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addressLabel = addressLabel;
        this.deliveryLabel = deliveryLabel;
        this.detailContainer = detailContainer;
        this.totalLabel = totalLabel;
    }

    /**
     * Each concrete subclass defines how the address picker is stored and shown.
     */
    public abstract void setTabItem(CheckoutViewModel.AddressPicker addressPicker);
    /**
     * Each concrete subclass defines how the delivery details are stored and shown.
     */
    public abstract void setItem(DeliveryDetails deliveryDetails);
}
