/*
 * Holds typed references to the views of a screen with an action bar, a back image, scrolling
 * content and title and subtitle texts, plus a slot for a PreloginViewModel. A concrete subclass
 * looks the views up and passes them to the constructor, which stores each one in a public final
 * field; nothing here binds data.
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

public abstract class ActionBarScrollBinding extends ViewDataBinding {
    public final ActionBarView actionBar;
    public final AppCompatImageView backImage;
    public final LinearLayout container;
    public final View noFocusView;
    public final CustomFontTextView subtitleText;
    public final Space subtitleSpacer;
    public final CustomFontTextView subtitleView;
    public final ScrollView scrollContainer;
    public final CustomFontTextView titleText;
    /**
     * This class never assigns it; a subclass stores the bound model here.
     */
    protected PreloginViewModel viewModel;

    /**
     * Three arguments share the CustomFontTextView type, so a subclass that swaps titleText,
     * subtitleText or subtitleView still compiles but wires the wrong view.
     */
    protected ActionBarScrollBinding(final Object o, final View view, final int n, final ActionBarView actionBar, final AppCompatImageView backImage, final LinearLayout container, final View noFocusView, final CustomFontTextView titleText, final CustomFontTextView subtitleText, final Space subtitleSpacer, final CustomFontTextView subtitleView, final ScrollView scrollContainer) {
        super(o, view, n);
        this.actionBar = actionBar;
        this.backImage = backImage;
        this.container = container;
        this.noFocusView = noFocusView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.subtitleSpacer = subtitleSpacer;
        this.subtitleView = subtitleView;
        this.scrollContainer = scrollContainer;
    }
}
