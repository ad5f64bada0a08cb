/*
 * Base holding an AwardSmallSummaryItem and an ItemViewFactory; ImageTextItemBinding fills both
 * through its setters and binds the item to its row.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.AwardSmallSummaryItem;
import app.callbacks.ItemViewFactory;

public abstract class ItemDetailBinding extends ViewDataBinding {

    protected AwardSmallSummaryItem detailModel;

    protected ItemViewFactory itemModel;

    protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
