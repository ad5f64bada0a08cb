/*
 * One theme style resource id, a compile-time constant inlined wherever it is used.
 */
package app.resources2;

public final class StyleIds {
    public static final int themeStyle = 2131755008;
}
