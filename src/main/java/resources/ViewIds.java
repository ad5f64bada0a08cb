/*
 * Exposes two view resource ids as named constants.
 */
package resources;

public final class ViewIds {
    public static final int primaryViewId = com.mallcommapp.petersoncos.R.id.menu_button;
    public static final int secondaryViewId = com.mallcommapp.petersoncos.R.id.profile_button;
}
