/*
 * Abstract data-binding holder for a screen with an action bar, a scroll container, title and
 * subtitle texts, continue, register and forgotten-password texts and a remember switch. A
 * concrete subclass passes the inflated views to the constructor. The constructor stores each one
 * in a public final field, so callers reach the views directly without any lookup.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class ActionBarScreenBinding extends ViewDataBinding {
    public final ActionBarView actionBar;
    public final AppCompatImageView backIcon;
    public final CustomFontTextView baseText;
    public final LinearLayout rootLayout;
    public final View overlayView;
    public final CustomFontTextView continueText;
    public final CustomFontTextView forgotText;
    public final CustomFontTextView registerText;
    public final CustomFontTextView subtitleText;
    public final Space subtitleSpacer;
    public final CustomFontTextView titleText;
    public final ScrollView scrollContainer;
    public final SwitchCompat rememberSwitch;
    /**
     * Model for this screen, kept for subclasses to assign and read; it is null until one of them
     * sets it.
     */
    protected PreloginViewModel preloginState;

    /**
     * The int is the number of observed local fields, passed on to ViewDataBinding. Views must
     * arrive in exactly this order because each is stored by position; for example, the sixth
     * CustomFontTextView argument becomes titleText.
     */
    protected ActionBarScreenBinding(Object obj, View view, int i, ActionBarView actionBarView, AppCompatImageView appCompatImageView, CustomFontTextView customFontTextView, LinearLayout linearLayout, View view2, CustomFontTextView customFontTextView2, CustomFontTextView customFontTextView3, CustomFontTextView customFontTextView4, CustomFontTextView customFontTextView5, Space space, CustomFontTextView customFontTextView6, ScrollView scrollView, SwitchCompat switchCompat) {
        super(obj, view, i);
        this.actionBar = actionBarView;
        this.backIcon = appCompatImageView;
        this.baseText = customFontTextView;
        this.rootLayout = linearLayout;
        this.overlayView = view2;
        this.continueText = customFontTextView2;
        this.forgotText = customFontTextView3;
        this.registerText = customFontTextView4;
        this.subtitleText = customFontTextView5;
        this.subtitleSpacer = space;
        this.titleText = customFontTextView6;
        this.scrollContainer = scrollView;
        this.rememberSwitch = switchCompat;
    }
}
