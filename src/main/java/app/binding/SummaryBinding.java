/*
 * Abstract binding base with no views of its own that holds a PlainThumbnailItem and its index for
 * subclasses to set and bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.PlainThumbnailItem;

public abstract class SummaryBinding extends ViewDataBinding {

    protected PlainThumbnailItem summaryItem;
    /**
     * The index stays 0 until a subclass sets it.
     */
    protected int summaryIndex;

    protected SummaryBinding (Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
