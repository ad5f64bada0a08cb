/*
 * Holds typed references to the views of a screen with an action bar, back icon, title, subtitle
 * and scroll container, plus a protected PreloginViewModel slot for subclasses to bind. Subclasses
 * pass each view once to the constructor, which stores it in a final field.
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
import com.fenvaza.mallcomm.views.CustomLinearLayout;

import app.prelogin.PreloginViewModel;

public abstract class ActionBarLayoutBinding extends ViewDataBinding {
    public final ActionBarView mActionBar;
    public final AppCompatImageView mBackIcon;
    public final CustomLinearLayout mContentLayout;
    public final LinearLayout mLinearContainer;
    public final View mDivider;
    public final CustomFontTextView mTitleView;
    public final Space mSpacer;
    public final CustomFontTextView mSubtitleView;
    public final ScrollView mScrollContainer;
    /**
     * Protected and not final, so a subclass can assign the model after construction; nothing in
     * this class reads it.
     */
    protected PreloginViewModel mViewModel;

    /**
     * Arguments are positional and stored as given; the title and subtitle are both
     * CustomFontTextView, so swapping them still compiles but puts each text on the wrong view.
     */
    protected ActionBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarView mActionBar
        , AppCompatImageView mBackIcon
        , CustomLinearLayout mContentLayout
        , LinearLayout mLinearContainer
        , View mDivider
        , CustomFontTextView mTitleView
        , Space mSpacer
        , CustomFontTextView mSubtitleView
        , ScrollView mScrollContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mActionBar = mActionBar;
        this.mBackIcon = mBackIcon;
        this.mContentLayout = mContentLayout;
        this.mLinearContainer = mLinearContainer;
        this.mDivider = mDivider;
        this.mTitleView = mTitleView;
        this.mSpacer = mSpacer;
        this.mSubtitleView = mSubtitleView;
        this.mScrollContainer = mScrollContainer;
    }
}
