/*
 * Holds the title view of a header row and requires subclasses such as TitleTextBinding3 to
 * implement setModel; that subclass's version stores the HeaderItem and requests a rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.awards.ui.HeaderItem;

public abstract class ItemTextBinding extends ViewDataBinding {
    public final CustomFontTextView mTitleView;
    protected HeaderItem mModel;

    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView mTitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTitleView = mTitleView;
    }
    public abstract void setModel(HeaderItem model);

}
