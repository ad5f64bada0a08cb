/*
 * Draws one line of text from a StaticLayout and can centre it on the screen's horizontal midpoint
 * rather than on the view, shrinking the font until the text fits without an ellipsis. The setters
 * store state and drop the cached layout. onDraw rebuilds the layout lazily through prepareLayout,
 * which works out the width, offsets and shrunken size and then calls buildLayout. onLayout drops
 * the layout when the bounds change or when the on-screen position differs from the window
 * location recorded in prepareLayout. The shared paint is reset to textSize and letterSpacing on
 * every rebuild before any shrinking.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.Logger;

import app.resources.AttrIdTable;

public class CenteringTextLayout extends View {
    /**
     * Window position written by prepareLayout only in centred mode; onLayout compares it with
     * screenLocation to decide whether to rebuild.
     */
    private final int[] location = new int[2];
    private final int[] screenLocation = new int[2];
    private final TextPaint paint = new TextPaint();
    private CharSequence text;
    /**
     * Null means the layout must be rebuilt; onDraw rebuilds it before drawing.
     */
    private StaticLayout layout;
    /**
     * Translation applied to the canvas before drawing the layout, set by prepareLayout.
     */
    private float textOffsetX = 0;
    private float textOffsetY = 0;
    /**
     * Base size for every rebuild; the shrink loop lowers only the paint's size, so each rebuild
     * starts again from this value.
     */
    private float textSize = 20f;
    private float lineSpacingMultiplier = 1f;
    private float lineSpacingExtra = 0f;
    /**
     * Base letter spacing restored on the paint at each rebuild, because shrinking also lowers the
     * paint's spacing.
     */
    private float letterSpacing = 0f;
    private boolean centred = false;
    private boolean allCaps = false;
    //==============================================================================================
    public CenteringTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    //==============================================================================================
    private void buildLayout(Layout.Alignment align, boolean width_wrap, int width) {
        if (text == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(align)
                    .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                    .setIncludePad(width_wrap)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .setEllipsizedWidth(width)
                    .setMaxLines(1)
                    .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                    .build();
        } else {
            //noinspection deprecation
            layout = new StaticLayout(text, 0, text.length(), paint, width,
                    align, lineSpacingMultiplier, lineSpacingExtra,
                    width_wrap, TextUtils.TruncateAt.END, width);
        }
    }
    //==============================================================================================
    public static int getScreenWidth(View parent) {
        WindowManager window_manager = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return window_manager.getCurrentWindowMetrics().getBounds().width();
        } else {
            DisplayMetrics display_metrics = new DisplayMetrics();
            //noinspection deprecation
            window_manager.getDefaultDisplay().getMetrics(display_metrics);
            return display_metrics.widthPixels;
        }
    }
    //==============================================================================================
    private void initAttributes(Context context, AttributeSet attrs) {
        // Initialize paint
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        if (attrs != null) {
            int[] attr_ids = AttrIdTable.centeringTextLayoutAttrs;
            TypedArray a = context.obtainStyledAttributes(attrs, attr_ids);

            setTextLetterSpacing(a.getFraction(5, 1, 1, 0));
            setTextUnderline(a.getBoolean(7, false));
            setTextCentred(a.getBoolean(2, false));
            setTextAllCaps(a.getBoolean(1, allCaps));
            setTextColor(a.getColor(3, paint.getColor()));
            setTextSize(a.getDimension(6, paint.getTextSize()));
            setTextFontName(a.getString(4));
            setText(a.getString(0));

            a.recycle();
        }
    }
    //==============================================================================================
    private void prepareLayout(Canvas canvas) {
        layout = null;
        textOffsetX = 0;
        textOffsetY = 0;

        if (text == null) return;

        float preferred_width = 0;
        var layout_align = Layout.Alignment.ALIGN_NORMAL;
        if (centred) {
            // Centred
            var screen_width = getScreenWidth(this);
            var view_width = (float) getWidth();

            // Determine the centring width
            getLocationInWindow(location);
            float left_edge = location[0];
            // The width is limited to twice the distance from the screen midpoint to each view
            // edge. Example: screen 1080 (midpoint 540), left 100, width 600 gives min(600, 880,
            // 320) = 320 and an X offset of 540 - 160 - 100 = 280, so the text spans window x 380
            // to 700, centred at 540. A view lying wholly on one side of the midpoint gives a
            // negative width.
            preferred_width = Math.min(view_width, Math.min(2f * (screen_width / 2f - left_edge), 2f * (left_edge + view_width - screen_width / 2f)));
            textOffsetX = screen_width / 2f - preferred_width / 2f - left_edge;
            layout_align = Layout.Alignment.ALIGN_CENTER;
        } else {
            preferred_width = getWidth();
        }

        // A negative width (a view on one side of the midpoint in centred mode) leaves the layout
        // null, so nothing is drawn.
        if (preferred_width < 0) return;

        // Adding 0.5 before rounding makes whole widths grow by one pixel: 320.0 becomes 321 and
        // 320.2 also becomes 321.
        int width = (int) Math.round(preferred_width + 0.5);
        var limit_size = 20f;
        int shrink_ticks = 10;

        paint.setTextSize(textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Apply letter spacing
            paint.setLetterSpacing(letterSpacing);
        }
        // The floor is the larger of 20 and textSize - 10. For textSize 36 the floor is 26, and
        // there are at most 10 one-point steps. For 24 the floor is 20, so there are at most 4
        // steps. For 18 the loop never runs because 18 is not above 20.
        limit_size = Math.max(limit_size, textSize - (float) shrink_ticks);
        buildLayout(layout_align, true, width);
        while (shrink_ticks > 0 && hasEllipsis() && paint.getTextSize() > limit_size) {
            // Shrink paint
            shrink_ticks -= 1;
            paint.setTextSize(paint.getTextSize() - 1f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Shrink text spacing
                paint.setLetterSpacing(Math.max(0.0f, paint.getLetterSpacing() - 0.01f));
            }
            // Try layout again
            buildLayout(layout_align, true, width);
        }

        // Text is non-null here, so buildLayout has set the layout.
        var height = (float) layout.getHeight();
        // A negative left edge on the first line would be clipped, so the text is shifted right by
        // that amount.
        if (layout.getLineLeft(0) < 0) {
            textOffsetX -= layout.getLineLeft(0);
        }
        // Centres the text vertically; the offset is negative when the layout is taller than the
        // view.
        textOffsetY = ((float) getHeight() - height) / 2f;
    }
    //==============================================================================================
    private void setLineSpacing2(float extra, float multiplier) {
        if (lineSpacingExtra != extra || lineSpacingMultiplier != multiplier) {
            lineSpacingExtra = extra;
            lineSpacingMultiplier = multiplier;
            invalidateLayout();
        }
    }
    //==============================================================================================
    private void setTextAllCaps(boolean use_caps) {
        // Re-runs setText on the stored text so the new caps setting is applied to it.
        if (allCaps != use_caps) {
            allCaps = use_caps;
            setText(text);
        }
    }
    //==============================================================================================
    void invalidateLayout() {
        layout = null;
        invalidate();
    }
    //==============================================================================================
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null) return;
        // The layout is built on first draw, after the view has a size and a window position.
        if (layout == null) prepareLayout(canvas);
        if (layout != null) {
            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(textOffsetX, textOffsetY);
            layout.draw(canvas);
            canvas.restore();
        }
    }
    //==============================================================================================
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            invalidateLayout();
        } else {
            // Even when the bounds are unchanged, a move on screen requires a new centring width,
            // so the layout is dropped.
            getLocationOnScreen(screenLocation);
            if (screenLocation[0] != location[0] || screenLocation[1] != location[1]) {
                invalidateLayout();
            }
        }
    }
    //==============================================================================================
    public void setText(CharSequence text) {
        if (allCaps && text != null) {
            // Add caps
            if (text instanceof Spanned) {
                // Uppercasing goes through toString, so any spans are lost.
                Logger.warning("CenteringTextLayout", "textAllCaps not supported for Spanned Strings");
            }
            text = text.toString().toUpperCase();
        }

        // Equal text, including null against null, keeps the current layout.
        if (!ObjectsCompat.equals(this.text, text)) {
            this.text = text;
            layout = null;
            invalidateLayout();
        }
    }
    //==============================================================================================
    public void setTextCentred(boolean centre) {
        if (centred != centre) {
            centred = centre;
            invalidateLayout();
        }
    }
    //==============================================================================================
    public void setTextColor(int color) {
        if (paint.getColor() != color) {
            paint.setColor(color);
            // Colour does not affect the text's measurements, so only a redraw is needed and the
            // layout is kept.
            invalidate();
        }
    }
    //==============================================================================================
    public void setTextFontName(String typeface_path) {
        if (typeface_path != null && typeface_path.length() != 0) {
            Typeface typeface = AppTypeHelper.loadTypeface(getContext(), typeface_path);
            if (typeface != null) {
                paint.setTypeface(typeface);

                // For app type 16 the caps and line spacing are first reset to their defaults, and
                // then only the named font files change them.
                if (AppTypeHelper.isAppType16()) {
                    setTextAllCaps(false);
                    setLineSpacing2(0, 1f);
                    if (typeface_path.contains("Battlebridge-Bold")) {
                        setTextAllCaps(true);
                    } else if (typeface_path.contains("English1766-Regular")) {
                        setLineSpacing2(0, 1.4f);
                    }
                }
            }
        }
        else {
            paint.setTypeface(null);
        }

        // Runs in every branch, including when the typeface fails to load.
        invalidateLayout();
    }
    //==============================================================================================
    public void setTextLetterSpacing(float spacing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The paint and the field are updated, but the cached layout is kept; the value is
            // used the next time prepareLayout runs. Below Lollipop the call does nothing.
            letterSpacing = spacing;
            paint.setLetterSpacing(spacing);
            invalidate();
        }
    }
    //==============================================================================================
    public void setTextSize(float size) {
        if (textSize != size) {
            textSize = size;
            paint.setTextSize(size);
            invalidateLayout();
        }
    }
    //==============================================================================================
    public void setTextUnderline(boolean underline) {
        // The flag is set on the shared paint, so it applies to every later draw.
        paint.setUnderlineText(underline);
        invalidate();
    }
    //==============================================================================================
    public boolean hasEllipsis() {
        // Only the first line is checked. Returns false when no layout has been built.
        return layout != null && layout.getEllipsisCount(0) > 0;
    }
    //==============================================================================================
    public CharSequence getText() {
        return text;
    }
}
