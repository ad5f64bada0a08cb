/*
 * Gathers the generated declare-styleable id arrays of the custom views into one class of
 * constants. Each field points at the same R.styleable array rather than copying it, so index
 * order stays whatever the resource build assigns.
 */
package app.resources;

import com.mallcommapp.petersoncos.R;

/**
 * Attribute id arrays of the custom views, as declared in res/values/attrs_views.xml. The views read
 * the TypedArray by index, so each array keeps the order aapt gives the declare-styleable.
 */
public final class AttrIdTable {
    public static final int[] customFontTextViewAttrs = R.styleable.CustomFontTextView;
    public static final int[] customFontEditTextViewAttrs = R.styleable.CustomFontEditTextView;
    public static final int[] centeringTextLayoutAttrs = R.styleable.CenteringTextLayout;
    public static final int[] actionBarViewAttrs = R.styleable.ActionBarView;
    public static final int[] actionBarButtonAttrs = R.styleable.ActionBarButton;
    public static final int[] customLinearLayoutAttrs = R.styleable.CustomLinearLayout;
    public static final int[] customVisibilityViewAttrs = R.styleable.CustomVisibilityView;
    public static final int[] drawableImageViewAttrs = R.styleable.DrawableImageView;
    public static final int[] iconImageViewAttrs = R.styleable.IconImageView;
    public static final int[] RATING_VIEW = R.styleable.RatingView;
    public static final int[] TOGGLE_IMAGE_VIEW = R.styleable.ToggleImageView;
    public static final int[] webImageViewAttrs = R.styleable.WebImageView;
    public static final int[] webContentViewAttrs = R.styleable.WebContentView;
    public static final int[] bottomPaddingLinkViewAttrs = R.styleable.BottomPaddingLinkView;
    /**
     * Uses the DialogFrameLayout styleable array; the field name is kept as is.
     */
    public static final int[] attrIdsLoH = R.styleable.DialogFrameLayout;

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private AttrIdTable() {
    }
}
