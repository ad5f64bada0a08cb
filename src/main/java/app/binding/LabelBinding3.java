/*
 * Abstract binding base for a single TextView bound to a ScheduledItemModel; concrete subclasses
 * implement setLabelItem to accept the item.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feed.ScheduledItemModel;

public abstract class LabelBinding3 extends ViewDataBinding {

    public final TextView labelView;

    /**
     * Null until a subclass stores an item; labelView itself is fixed at construction.
     */
    protected ScheduledItemModel labelItem;

    protected LabelBinding3(Object bindingComponent, View root, int localFieldCount
            , final TextView labelView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelView = labelView;
    }

    public abstract void setLabelItem(ScheduledItemModel labelItem);
}
