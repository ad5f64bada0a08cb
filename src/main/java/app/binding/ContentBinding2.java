/*
 * Abstract binding base with no views of its own that holds a HistoryRowItem and an
 * ItemViewFactory, which WebImageBinding2 sets and binds.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.HistoryRowItem;
import app.callbacks.ItemViewFactory;

public abstract class ContentBinding2 extends ViewDataBinding {

    // variables
    protected HistoryRowItem infoItem;
    /**
     * Receives the handler that WebImageBinding2.setHandler passes in.
     */
    protected ItemViewFactory infoTitle;

    protected ContentBinding2 (
            final Object _bindingComponent
            , final View _root
            , final int localFieldCount
    ) {
        super(_bindingComponent, _root, localFieldCount);
    }
}
