/*
 * Lists the runtime permissions the app asks for, each with a display label and the Android
 * manifest permission strings it stands for, and hands out a PermissionRequester for itself.
 */
package permissions;

import android.Manifest;
import android.os.Build;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

public enum Permission
{
    CAMERA,
    WRITE_EXTERNAL_STORAGE,
    LOCATION,
    POST_NOTIFICATIONS;

    public String getLabel()
    {
        // Labels are fixed English text except LOCATION, which comes from a string resource.
        switch (this) {
            case CAMERA:
                return "Camera";
            case WRITE_EXTERNAL_STORAGE:
                return "Storage";
            case LOCATION:
                return MallcommApplication.getStringResource(R.string.pref_location_title);
            case POST_NOTIFICATIONS:
                return "Notifications";
        }

        return "";
    }

    public String[] getManifestPermissions()
    {
        switch (this) {
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case WRITE_EXTERNAL_STORAGE:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case LOCATION:
                // LOCATION asks for coarse and fine access in one request.
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            case POST_NOTIFICATIONS:
                // Notifications need no runtime permission below API 33, so there control leaves
                // the switch and the empty array is returned, meaning nothing is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return new String[]{Manifest.permission.POST_NOTIFICATIONS};
                }
        }

        return new String[]{};
    }

    /**
     * Each call makes a new requester, so its cached permission array is not shared.
     */
    public PermissionRequester getRequester()
    {
        return new PermissionRequester(this);
    }
}
