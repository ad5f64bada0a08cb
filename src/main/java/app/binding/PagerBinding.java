/*
 * Holds the ViewPager of a pager layout, which a subclass passes in and this class keeps in a
 * final field.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class PagerBinding extends ViewDataBinding {
    public final ViewPager mPager;

    protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager mPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mPager = mPager;
    }
}
