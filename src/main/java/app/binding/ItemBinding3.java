/*
 * Abstract binding base holding an AwardListItem and an ItemViewFactory, which AvatarBinding fills
 * through setAvatarItem and setAvatarHandler.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.AwardListItem;
import app.callbacks.ItemViewFactory;

public abstract class ItemBinding3 extends ViewDataBinding {

    protected AwardListItem itemDetail;
    /**
     * Receives the handler that AvatarBinding.setAvatarHandler passes in.
     */
    protected ItemViewFactory itemTitle;

    protected ItemBinding3 (final Object _bindingComponent, final View _root, final int localFieldCount
    ) {
        super(_bindingComponent, _root, localFieldCount);
    }

}
