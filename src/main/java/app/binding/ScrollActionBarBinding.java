/*
 * Base binding for a scrolling screen with an action bar, a back button, title and subtitle texts,
 * a spacer and a divider inside a container. These views are exposed as public final fields, each
 * set once in the constructor. The class also keeps a protected prelogin view model field that it
 * never assigns.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.prelogin.PreloginViewModel;

public abstract class ScrollActionBarBinding extends ViewDataBinding {
    public final ActionBarView actionBar;
    public final AppCompatImageView backButton;
    public final LinearLayout container;
    public final View divider;
    public final CustomFontTextView titleText;
    public final Space spacer;
    public final CustomFontTextView subtitleText;
    public final ScrollView scrollView;
    protected PreloginViewModel viewModel;

    protected ScrollActionBarBinding(Object bindingComponent, View root, int localFieldCount, ActionBarView actionBar, AppCompatImageView backButton, LinearLayout container, View divider, CustomFontTextView titleText, Space spacer, CustomFontTextView subtitleText, ScrollView scrollView) {
        // The local field count goes to ViewDataBinding unchanged. The view references are then
        // copied into the final fields.
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        this.backButton = backButton;
        this.container = container;
        this.divider = divider;
        this.titleText = titleText;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
    }

}
