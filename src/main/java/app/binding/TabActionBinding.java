/*
 * Abstract binding base for a single TabActionView bound to a FilterTabsItem; TabActionListBinding
 * fills tabItem and drives the view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.filter.FilterTabsItem;

import com.fenvaza.mallcomm.views.TabActionView;

public abstract class TabActionBinding extends ViewDataBinding {

    public final TabActionView tabAction;

    /**
     * Assigned by TabActionListBinding.setTabViewModel.
     */
    protected FilterTabsItem tabItem;

    protected TabActionBinding(Object bindingComponent, View root, int localFieldCount
            , TabActionView tabAction) {
        super(bindingComponent, root, localFieldCount);
        this.tabAction = tabAction;
    }

}
