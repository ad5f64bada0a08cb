/*
 * Models one action button row in the awards lists: a label, an ActionType and a ButtonStyle that
 * carries the padding, the text colour and a background Drawable built once from its colours. A
 * click goes to the supplied listener when there is one, and otherwise to the AwardsContext's
 * handleNavigation with the button's type. Equality, hashCode and value() depend only on style,
 * type and label. Two buttons that differ just in listener or enabled flag therefore compare
 * equal. The three shorter constructors all funnel into the five-argument one, which substitutes
 * createPrimary() for a null style.
 */
package app.awards.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import androidx.core.util.ObjectsCompat;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import app.awards.AwardsContext;

public class ActionButtonItem extends BaseListItem {
    private final ActionType type;
    private final String label;
    private final ButtonStyle style;
    private final View.OnClickListener listener;
    private boolean enabled = true;

    public ActionButtonItem(AwardsContext model, ButtonStyle style, ActionType type, String label, View.OnClickListener listener) {
        super(model);
        this.type = type;
        // A null style becomes a freshly built primary style, so getStyle() never returns null,
        // and each item built this way gets its own ButtonStyle and insets Rect.
        this.style = style == null ? ButtonStyle.createPrimary() : style;
        this.label = label;
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ActionButtonItem that = (ActionButtonItem) o;
        // True when style, type and label are all equal; the listener and the enabled flag take no
        // part. This item's label must not be null, since equals is called on it.
        return !(!style.equals(that.style) || type != that.type || !label.equals(that.label));
    }

    public void onClick(View view) {
        // The listener takes precedence: when one was given, navigation by type is skipped
        // entirely.
        if (listener != null) {
            listener.onClick(view);
            return;
        }
        getModel().handleNavigation(type);
    }

    public ActionButtonItem(AwardsContext model, ButtonStyle style, ActionType type, String label) {
        this(model, style, type, label, null);
    }

    public ActionButtonItem(AwardsContext model, ActionType type, String label,  View.OnClickListener listener) {
        this(model, null, type, label, listener);
    }

    public ActionButtonItem(AwardsContext model, ActionType type, String label) {
        this(model, null, type, label, null);
    }

    @Override
    public int value() {
        // Reuses hashCode(), so items with equal style, type and label yield the same value.
        return hashCode();
    }

    public ButtonStyle getStyle() {
        return style;
    }

    /**
     * Bundles button colours, border width, corner radius and insets; the Drawable is derived once
     * in the constructor from those values, while the insets Rect can still be emptied later
     * through clearInsets().
     */
    public static class ButtonStyle {
        final Rect insets;
        final int backgroundColor;
        final int borderColor;
        final int borderWidth;
        final int textColor;
        final int cornerRadius;
        final Drawable drawable;
        public ButtonStyle(Rect insets, int backgroundColor, int borderColor, int borderWidth, int textColor, int cornerRadius) {
            this.insets = insets;
            this.backgroundColor = backgroundColor;
            this.borderColor = borderColor;
            this.borderWidth = borderWidth;
            this.textColor = textColor;
            this.cornerRadius = cornerRadius;
            // RoundRectShape takes eight radii, an x and a y value for each of the four corners,
            // so the same radius fills every slot; 25dp corners give eight copies of that pixel
            // value.
            float[] radii = new float[8];
            for (int i = 0; i < 8; i++) {
                radii[i] = cornerRadius;
            }
            // Picks one of four backgrounds: border and fill give a layered fill plus outline,
            // border alone gives an outline, fill alone gives a solid shape, and neither leaves
            // drawable null. A border needs both a non-transparent colour and a positive width; a
            // width of 0 falls through to the fill-only cases.
            if (borderColor != Color.TRANSPARENT && borderWidth > 0) {
                if (backgroundColor != Color.TRANSPARENT) {
                    RoundRectShape shape = new RoundRectShape(radii, null, null);
                    ShapeDrawable fill = new ShapeDrawable(shape);
                    fill.getPaint().setStyle(Paint.Style.FILL);
                    fill.getPaint().setColor(backgroundColor);
                    ShapeDrawable outline = new ShapeDrawable(shape);
                    outline.getPaint().setStyle(Paint.Style.STROKE);
                    outline.getPaint().setStrokeWidth(borderWidth);
                    outline.getPaint().setColor(borderColor);
                    Drawable[] drawables = { fill, outline };
                    LayerDrawable layers = new LayerDrawable(drawables);
                    // Layer 1 is the outline; insetting it by borderWidth on every side keeps the
                    // stroke, which is centred on its path, within the fill's bounds.
                    layers.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
                    this.drawable = layers;
                } else {
                    RoundRectShape shape = new RoundRectShape(radii, null, null);
                    ShapeDrawable outline = new ShapeDrawable(shape);
                    outline.getPaint().setStyle(Paint.Style.STROKE);
                    outline.getPaint().setStrokeWidth(borderWidth);
                    outline.getPaint().setColor(borderColor);
                    this.drawable = outline;
                }
            } else if (backgroundColor != Color.TRANSPARENT) {
                RoundRectShape shape = new RoundRectShape(radii, null, null);
                ShapeDrawable fill = new ShapeDrawable(shape);
                fill.getPaint().setStyle(Paint.Style.FILL);
                fill.getPaint().setColor(backgroundColor);
                this.drawable = fill;
            } else {
                this.drawable = null;
            }
        }

        public static ButtonStyle createPrimary() {
            // Uses the four-argument constructor, so there is no border. The third argument is
            // taken as the text colour and the fourth (25dp) as the corner radius.
            return new ButtonStyle(createInsets(), MallcommApplication.getColorResource(R.color.awards_action_button_background_colour),
                MallcommApplication.getColorResource(R.color.awards_action_button_text_colour),
                BitmapUtils.dpToPixelsInt(25f, MallcommApplication.getInstance()));
        }

        public static ButtonStyle createSecondary() {
            // Swaps the two primary colour resources: the text colour resource fills the
            // background and the background resource colours the text, with no border and 25dp
            // corners.
            return new ButtonStyle(createInsets(), MallcommApplication.getColorResource(R.color.awards_action_button_text_colour),
                MallcommApplication.getColorResource(R.color.awards_action_button_background_colour),
                BitmapUtils.dpToPixelsInt(25f, MallcommApplication.getInstance()));
        }

        public static Rect createInsets() {
            // Only vertical padding, 24dp top and bottom converted to pixels, with zero left and
            // right; a new Rect is made on each call, so separately built styles never share one.
            final int vinset = BitmapUtils.dpToPixelsInt(24f, MallcommApplication.getInstance());
            return new Rect(0, vinset, 0, vinset);
        }

        /**
         * White fill with a 1dp outline and 25dp corners. The outlined colour resource is also
         * passed as the text colour.
         */
        public static ButtonStyle createOutlined() {
            return new ButtonStyle(createInsets(),
                Color.WHITE,
                MallcommApplication.getColorResource(R.color.awards_action_button_outlined_colour),
                BitmapUtils.dpToPixelsInt(1f, MallcommApplication.getInstance()),
                MallcommApplication.getColorResource(R.color.awards_action_button_outlined_colour),
                BitmapUtils.dpToPixelsInt(25f, MallcommApplication.getInstance())
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            ButtonStyle that = (ButtonStyle) o;
            // Compares the five numeric properties only; insets and the derived drawable are left
            // out, so styles that differ only in padding are equal. hashCode hashes the same five
            // fields, which keeps the two consistent.
            return !(backgroundColor != that.backgroundColor ||
                borderColor != that.borderColor ||
                borderWidth != that.borderWidth ||
                textColor != that.textColor ||
                cornerRadius != that.cornerRadius);
        }

        public ButtonStyle(Rect insets, int backgroundColor, int textColor, int cornerRadius) {
            // Borderless variant: passing TRANSPARENT and width 0 forces the main constructor past
            // both border branches.
            this(insets, backgroundColor, Color.TRANSPARENT, 0, textColor, cornerRadius);
        }

        public ActionButtonItem.ButtonStyle clearInsets() {
            // Empties the Rect in place and returns this for chaining; every item holding this
            // same style object sees the zero padding too.
            this.insets.setEmpty();
            return this;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Rect getInsets() {
            return insets;
        }

        public int getTextColor() {
            return textColor;
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(backgroundColor, borderColor, borderWidth, textColor,   cornerRadius);
        }
    }

    /**
     * Navigation targets handed to AwardsContext.handleNavigation when a button has no listener.
     */
    public enum ActionType {
        ViewAllMyAwards,
        GiveAnAward,
        ViewMyTeamAwards,
        GoBackToAwards,
        ViewSentHistory,
        Continue,
        Submit,
        InviteTeam,
        KnowledgeBase,
        KnowledgeBaseCrossStore
    }

    public String getLabel() {
        return label;
    }

    public ActionButtonItem setEnabled(boolean value) {
        // Returns this for chaining; the flag is not part of equals, hashCode or value().
        this.enabled = value;
        return this;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals; ObjectsCompat.hash accepts null values.
        return ObjectsCompat.hash(style, type, label);
    }
}
