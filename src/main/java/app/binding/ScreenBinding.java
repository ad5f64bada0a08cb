/*
 * Abstract binding base for a screen with an action bar view, a back icon, two linear layouts, a
 * divider, title, subtitle and detail text views, a spacer and a scroll container, plus a prelogin
 * view model slot. Concrete subclasses find each view and pass it to the constructor, which stores
 * them as final fields after superclass setup.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class ScreenBinding extends ViewDataBinding {
    public final ActionBarView actionBarView;
    public final AppCompatImageView backIcon;
    public final LinearLayout contentLayout;
    public final LinearLayout linearContainer;
    public final View divider;
    public final CustomFontTextView titleView;
    public final CustomFontTextView subtitleView;
    public final Space spacer;
    public final CustomFontTextView detailView;
    public final ScrollView scrollContainer;

    /**
     * Model for subclasses to bind; it stays null until a subclass assigns it.
     */
    protected PreloginViewModel screenViewModel;

    protected ScreenBinding(Object bindingComponent, View root, int localFieldCount
            , final ActionBarView actionBarView
            , final AppCompatImageView backIcon
            , final LinearLayout contentLayout
            , final LinearLayout linearContainer
            , final View divider
            , final CustomFontTextView titleView
            , final CustomFontTextView subtitleView
            , final Space spacer
            , final CustomFontTextView detailView
            , final ScrollView scrollContainer
    ) {
        // The binding component, root and observed-field count go to the superclass first; each
        // final view field is then assigned here only, so its reference never changes after
        // construction.
        super(bindingComponent, root, localFieldCount);
        this.actionBarView = actionBarView;
        this.backIcon = backIcon;
        this.contentLayout = contentLayout;
        this.linearContainer = linearContainer;
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.spacer = spacer;
        this.detailView = detailView;
        this.scrollContainer = scrollContainer;
    }
}
