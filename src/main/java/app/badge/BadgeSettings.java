/*
 * Reads and writes the badge on/off preference, stored as boolean "badges" in the private
 * "options" preferences and defaulting to true. When the switcher resource is false, `isEnabled`
 * reports true whatever value is stored. `setEnabled` writes through `apply`, so the value is
 * saved asynchronously.
 */
package app.badge;

import android.content.Context;
import android.content.SharedPreferences;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

public class BadgeSettings
{
    public static boolean isEnabled() {
        // The stored value only counts when the switcher is available; otherwise badges stay on.
        if (isAvailable()) {
            SharedPreferences sp = MallcommApplication.getInstance()
                    .getSharedPreferences("options", Context.MODE_PRIVATE);
            return sp.getBoolean("badges", true);
        }
        return true;
    }

    public static void setEnabled(boolean isEnabled) {
        MallcommApplication app = MallcommApplication.getInstance();
        SharedPreferences sp = app.getSharedPreferences("options", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("badges", isEnabled);
        editor.apply();
    }

    public static boolean isAvailable() {
        return MallcommApplication.getBooleanResource(R.bool.setting_badges_switcher);
    }
}
