/*
 * Abstract data binding that holds the views of an action-bar screen with a header row and
 * scrolling content, plus a PreloginViewModel slot for subclasses. It only stores what its
 * constructor receives and binds nothing itself.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.prelogin.PreloginViewModel;

public abstract class ActionBarBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarView actionBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icon;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final View divider;
    @NonNull
    public final CustomFontTextView leftLabel;
    @NonNull
    public final Space spacer;
    @NonNull
    public final CustomFontTextView rightLabel;
    @NonNull
    public final ScrollView scroll;

    /**
     * Starts null. This class has no setter for it, so only a subclass can assign it.
     */
    protected PreloginViewModel viewModel;

    protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarView actionBar
        , androidx.appcompat.widget.AppCompatImageView icon
        , LinearLayout header
        , View divider
        , CustomFontTextView leftLabel
        , Space spacer
        , CustomFontTextView rightLabel
        , ScrollView scroll
    ) {
        // Each view field is final and is assigned exactly once here. A subclass must pass the
        // views in the order of the parameters. Because leftLabel and rightLabel share a type,
        // swapping them would compile but bind the wrong view.
        super(_bindingComponent, _root, _localFieldCount
        );
        this.actionBar = actionBar;
        this.icon = icon;
        this.header = header;
        this.divider = divider;
        this.leftLabel = leftLabel;
        this.spacer = spacer;
        this.rightLabel = rightLabel;
        this.scroll = scroll;
    }
}
