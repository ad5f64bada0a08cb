/*
 * Abstract data-binding base that keeps typed references to the views of an action-bar layout:
 * back icon, linear container, divider, title and subtitle, spacer, scroll container and toolbar.
 * It also holds a prelogin view model slot. A concrete subclass finds the views and hands them to
 * the constructor, which stores them once the ViewDataBinding superclass is set up.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class ActionBarBinding2 extends ViewDataBinding {

    public final AppCompatImageView backIcon;
    public final LinearLayout linearContainer;
    public final View divider;
    public final CustomFontTextView titleView;
    public final Space spacer;
    public final CustomFontTextView subtitleView;
    public final ScrollView scrollContainer;
    public final Toolbar actionBar;

    /**
     * View model for subclasses to read while binding; nothing in this class assigns it, so it
     * stays null until a subclass does.
     */
    protected PreloginViewModel mViewModel;

    protected ActionBarBinding2(Object bindingComponent, View root, int localFieldCount
            , final AppCompatImageView backIcon
            , final LinearLayout linearContainer
            , final View divider
            , final CustomFontTextView titleView
            , final Space spacer
            , final CustomFontTextView subtitleView
            , final ScrollView scrollContainer
            , final Toolbar actionBar
    ) {
        // The superclass receives the binding component, the root and the number of observed
        // fields first; the final view fields are then assigned here only and keep the same
        // references for the binding's lifetime.
        super(bindingComponent, root, localFieldCount);
        this.backIcon = backIcon;
        this.linearContainer = linearContainer;
        this.divider = divider;
        this.titleView = titleView;
        this.spacer = spacer;
        this.subtitleView = subtitleView;
        this.scrollContainer = scrollContainer;
        this.actionBar = actionBar;
    }

}
