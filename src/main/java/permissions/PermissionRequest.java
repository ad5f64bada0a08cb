/*
 * Base for a callback tied to a request code; the requester sets itself as manager when filing the
 * request, and subclasses receive the outcome in onResult.
 */
package permissions;

public abstract class PermissionRequest
{
    int requestCode;
    PermissionRequester manager;

    public PermissionRequest(int requestCode)
    {
        this.requestCode = requestCode;
    }

    public int getRequestCode()
    {
        return requestCode;
    }

    public abstract void onResult(String[] permissions, int[] grantResults);

    public void setManager(PermissionRequester manager)
    {
        this.manager = manager;
    }
}
