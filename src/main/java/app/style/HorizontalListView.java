/*
 * SimpleListView whose items scroll horizontally; everything but the layout manager comes from the
 * parent constructor.
 */
package app.style;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwner;

import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;

import java.util.List;

/**
 * Retains all of a RecyclerView with a horizontal layout manager.
 */
public class HorizontalListView extends SimpleListView {

    //region Constructors

    public HorizontalListView(
            Context context,
            LifecycleOwner lifecycleOwner,
            RecyclerView recyclerView,
            ItemViewFactory itemViewFactory,
            List<ListItem> items) {
        super(context, lifecycleOwner, recyclerView, itemViewFactory, items);
    }

    //endregion

    @Override
    protected LinearLayoutManager createLayoutManager(Context context) {
        // Called from the SimpleListView constructor before this class's constructor body runs, so
        // it must not depend on fields of this subclass; false keeps items in normal, non-reversed
        // order.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

}
