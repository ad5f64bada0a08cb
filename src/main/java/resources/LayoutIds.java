/*
 * Exposes the main activity layout resource id as a constant.
 */
package resources;

public final class LayoutIds {
    public static final int mainLayoutId = com.mallcommapp.petersoncos.R.layout.activity_main;
}
