/*
 * Single-permission helpers with no pending-callback bookkeeping: checks go through ContextCompat
 * and requests through ActivityCompat.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils
{
    /**
     * Returns true when already granted; otherwise starts the system request and returns false at
     * once, the answer arriving later in the activity's result callback under requestCode.
     */
    public static boolean requestIfNeeded(Activity activity, String permission, int requestCode)
    {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);

            return false;
        }

        return true;
    }

    public static boolean isGranted(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
