/*
 * Four drawable resource ids assigned in a static block. As blank finals they are not compile-time
 * constants, so they cannot be used as switch case labels.
 */
package app.resources2;

public final class DrawableIds {
    public static final int bannerDrawable;
    public static final int iconDrawable;
    public static final int logoDrawable;
    public static final int placeholderDrawable;

    static {
        iconDrawable = 2130837535;
        logoDrawable = 2130837536;
        bannerDrawable = 2130837537;
        placeholderDrawable = 2130837538;
    }
}
