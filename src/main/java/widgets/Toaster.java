/*
 * Every toast goes through make, which creates a Toast and styles its view: a tint recolours the
 * background and turns the text white, and the shared typeface, once set, is applied to the
 * message text. The toasts are returned but not shown, so callers must call show().
 */
package widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Styled toasts: plain, info, success (green) and error (red), in the typeface set through
 * ToastBuilder.
 */
public class Toaster {
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int ERROR_COLOR = Color.parseColor("#D32F2F");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");

    /**
     * Shared by all later toasts; while null the message keeps the toast's own font.
     */
    private static Typeface typeface = null;

    /**
     * Sets the typeface used by every later toast.
     */
    public static class ToastBuilder {
        /**
         * Starts at Typeface.DEFAULT, so apply() without typeface() sets the default font rather
         * than leaving it unset.
         */
        private Typeface pending = Typeface.DEFAULT;

        public static ToastBuilder obtain() {
            return new ToastBuilder();
        }

        public ToastBuilder typeface(Typeface typeface) {
            this.pending = typeface;
            return this;
        }

        public void apply() {
            // Writes the static field, so the change reaches every later toast from any caller.
            Toaster.typeface = pending;
        }
    }

    private static Toast make(Context context, CharSequence message, int duration, Integer tint) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        // When the toast has no view, it is returned without any styling.
        if (view != null) {
            if (tint != null && view.getBackground() != null) {
                // SRC_IN keeps the background's shape and replaces its colour with the tint.
                view.getBackground().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            }
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                if (typeface != null) {
                    text.setTypeface(typeface);
                }
                if (tint != null) {
                    // White text is set only with a tint, so plain toasts keep their usual text
                    // colour.
                    text.setTextColor(Color.WHITE);
                }
            }
        }
        return toast;
    }

    public static Toast makeToast(Context context, CharSequence message, int duration, boolean withIcon) {
        // Plain toasts pass no tint, leaving the background as it is.
        return make(context, message, duration, null);
    }

    public static Toast makeSuccess(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, SUCCESS_COLOR);
    }

    public static Toast makeError(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, ERROR_COLOR);
    }

    public static Toast makeToast(Context context, @StringRes int message) {
        // Resolves the string resource and uses the short duration with no tint; makeText below
        // does the same.
        return make(context, context.getString(message), Toast.LENGTH_SHORT, null);
    }

    public static Toast makeText(Context context, @StringRes int message) {
        return make(context, context.getString(message), Toast.LENGTH_SHORT, null);
    }

    public static Toast info(Context context, CharSequence message) {
        // The short-duration forms pass their tint colour the same way as the variants that take a
        // duration.
        return make(context, message, Toast.LENGTH_SHORT, INFO_COLOR);
    }

    public static Toast success(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, SUCCESS_COLOR);
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, ERROR_COLOR);
    }
}
