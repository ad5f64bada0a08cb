/*
 * Base for a layout with two IconBinding buttons; it keeps both child bindings final and holds the
 * DualActionItem that ActionButtonsBinding splits between them.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.feed.DualActionItem;

public abstract class ActionButtonPairBinding extends ViewDataBinding {

    public final IconBinding firstButton;

    public final IconBinding secondButton;

    protected DualActionItem model;

    protected ActionButtonPairBinding(Object _bindingComponent, View _root, int _localFieldCount, IconBinding firstButton, IconBinding secondButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

}
