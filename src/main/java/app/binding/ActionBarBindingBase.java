/*
 * Abstract base for a data-binding class of an action-bar screen layout. It holds final references
 * to the action bar, back icon, content layout, divider, title and subtitle text, spacer and
 * scroll view. It also holds a prelogin view model variable that a subclass fills in and binds.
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

public abstract class ActionBarBindingBase extends ViewDataBinding {

    public final ActionBarView actionBar;
    public final AppCompatImageView backIcon;
    public final LinearLayout contentLayout;
    public final View divider;
    public final CustomFontTextView titleText;
    public final Space spacer;
    public final CustomFontTextView subtitleText;
    public final ScrollView scrollView;

    protected PreloginViewModel mViewModel;

    /**
     * Stores views that a subclass has already located. localFieldCount goes to ViewDataBinding
     * and sets how many observable fields this binding can track.
     */
    protected ActionBarBindingBase(Object component, View root, int localFieldCount,
                ActionBarView actionBar, AppCompatImageView backIcon, LinearLayout contentLayout,
                View divider, CustomFontTextView titleText, Space spacer,
                CustomFontTextView subtitleText, ScrollView scrollView) {
        super(component, root, localFieldCount);
        this.actionBar = actionBar;
        this.backIcon = backIcon;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
    }
}
