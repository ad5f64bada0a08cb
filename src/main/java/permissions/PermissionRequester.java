/*
 * Asks an activity for one Permission's manifest permissions and routes the answer back: request
 * stores the callback in a process-wide SparseArray keyed by request code, and the static
 * dispatchResult, given the activity's result, takes it out and calls onResult. The granted and
 * permanently-denied checks run over the same lazily cached array.
 */
package permissions;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.resources.BaseActivity;

public class PermissionRequester
{
    private String[] permissions = null;
    private final Permission permission;

    public PermissionRequester(Permission permission)
    {
        this.permission = permission;
    }

    /**
     * The entry is removed before onResult runs, so each request is answered at most once and the
     * callback may file a new request under the same code; unknown codes are ignored.
     */
    public static void dispatchResult(int requestCode, String[] permissions, int[] grantResults)
    {
        PermissionRequest request = getPending().get(requestCode);
        if (request != null) {
            getPending().remove(requestCode);
            request.onResult(permissions, grantResults);
        }
    }

    /**
     * @return true if any permission is not granted and no rationale may be shown for it
     */
    public boolean isPermanentlyDenied(BaseActivity activity)
    {
        // Stays false unless some permission is both ungranted and without rationale; an empty
        // array, as for notifications below API 33, gives false.
        String[] permissions = getPermissions();
        boolean shouldRequest = false;
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                shouldRequest = true;
            }
        }

        return shouldRequest;
    }

    public boolean isGranted(BaseActivity activity)
    {
        // An empty array counts as granted.
        String[] permissions = getPermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * @return The array of permissions to request from Android
     */
    public String[] getPermissions()
    {
        // Filled on first use and reused afterwards.
        if (permissions == null) {
            permissions = permission.getManifestPermissions();
        }

        return permissions;
    }

    public void request(BaseActivity activity, PermissionRequest request)
    {
        request.setManager(this);
        // A second request under the same code replaces the earlier pending callback, which then
        // never runs.
        getPending().put(request.getRequestCode(), request);
        ActivityCompat.requestPermissions(activity, getPermissions(), request.getRequestCode());
    }

    public static SparseArray<PermissionRequest> getPending()
    {
        return PendingRequests.pending;
    }

    /**
     * Holder class, so the shared array is created when getPending first touches it.
     */
    private static class PendingRequests
    {
        private static final SparseArray<PermissionRequest> pending = new SparseArray<PermissionRequest>();
    }
}
