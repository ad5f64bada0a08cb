/*
 * Abstract binding that keeps a non-null image view and its enclosing frame, plus a PlainItemModel
 * slot that subclasses assign.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.feed.PlainItemModel;

public abstract class ImageFrameBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icon;
    @NonNull
    public final FrameLayout frame;

    /**
     * Starts null. This class has no setter, so it is only assigned by a subclass.
     */
    protected PlainItemModel viewModel;

    protected ImageFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView icon
        , FrameLayout frame
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.frame = frame;
    }
}
