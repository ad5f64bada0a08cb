/*
 * Holds a display title and an optional alternate text. getText swaps the "$APP_TITLE$"
 * placeholder for the app name resource on every call, while equals and hashCode compare the raw
 * stored strings.
 */
package app.invite;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

public class AppTitle {
    private String text;
    private String altText;

    public AppTitle(String src) {
        text = src;
        altText = null;
    }

    /**
     * Only an exact match of the placeholder is replaced. Null and every other string come back
     * unchanged, so "Hi $APP_TITLE$" stays as written.
     */
    public static String resolve(String title) {
        if (title != null && title.equals("$APP_TITLE$")) {
            return MallcommApplication.getInstance().getString(R.string.app_name);
        }

        return title;
    }

    public AppTitle(String text, String altText) {
        this.text = text;
        this.altText = altText;
    }

    public static AppTitle empty() {
        return new AppTitle(null, null);
    }

    public String getAltText() {
        return altText;
    }

    public String getText() {
        return resolve(this.text);
    }

    /**
     * Checks the resolved text, so a stored placeholder counts as text when the app name is
     * non-empty.
     */
    public boolean hasText() {
        String text = getText();
        return text != null && text.length() > 0;
    }

    public boolean hasAltText() {
        return altText != null && altText.length() > 0;
    }

    /**
     * Compares unresolved fields, so "$APP_TITLE$" and the literal app name are not equal even
     * though getText returns the same string for both.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof AppTitle) {
            AppTitle rhs = (AppTitle) obj;

            if (!ObjectsCompat.equals(text, rhs.text)) {
                return false;
            }

            return ObjectsCompat.equals(altText, rhs.altText);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(text, altText);
    }
}
