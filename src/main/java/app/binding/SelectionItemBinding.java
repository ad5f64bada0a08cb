/*
 * Holds the label view of a selection row and the ScheduledItemModel behind it; subclasses must
 * implement setSelectionModel, the public way to supply that model.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.feed.ScheduledItemModel;

public abstract class SelectionItemBinding extends ViewDataBinding {
    public final CustomFontTextView mLabelView;
    protected ScheduledItemModel mSelectionModel;

    protected SelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView mLabelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLabelView = mLabelView;
    }
    public abstract void setSelectionModel(ScheduledItemModel selectionModel);

}
