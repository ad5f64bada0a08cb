/*
 * Holds references to a container LinearLayout, a FrameLayout and an icon, plus a protected
 * PreloginViewModel for subclasses to bind; the three views are passed positionally and kept in
 * final fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class ContainerBinding2 extends ViewDataBinding {
    public final LinearLayout mContainer;
    public final FrameLayout mFrame;
    public final AppCompatImageView mIcon;
    /**
     * Not final, so a subclass can assign it after construction.
     */
    protected PreloginViewModel mContainerModel;

    protected ContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout mContainer
        , FrameLayout mFrame
        , AppCompatImageView mIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mContainer = mContainer;
        this.mFrame = mFrame;
        this.mIcon = mIcon;
    }
}
