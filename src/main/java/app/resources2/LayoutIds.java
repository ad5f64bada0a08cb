/*
 * Three layout resource ids as compile-time constants, inlined wherever they are used.
 */
package app.resources2;

public final class LayoutIds {

    public static final int layoutItem = 2131361794;
    public static final int layoutHeader = 2131361832;
    public static final int layoutFooter = 2131361844;
}
