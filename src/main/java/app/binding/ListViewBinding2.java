/*
 * Abstract binding around one non-null ListView. It also holds the lifecycle owner, EmptyStateItem
 * and ItemViewFactory that AwardsListBinding writes through its setters and then pushes into the
 * list.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.awards.ui.EmptyStateItem;
import app.callbacks.ItemViewFactory;
import com.fenvaza.mallcomm.items.views.ListView;

public abstract class ListViewBinding2 extends ViewDataBinding {
    @NonNull
    public final ListView listView;

    /**
     * Kept separate from the binding's own lifecycle owner. AwardsListBinding hands only this
     * field to listView.
     */
    protected LifecycleOwner lifecycleOwner;
    protected EmptyStateItem item;
    protected ItemViewFactory factory;

    protected ListViewBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ListView listView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }
}
