/*
 * Abstract result whose outcome is delivered as a Status to a registered ResultCallback; the type
 * parameter limits it to Result types.
 */
package app.result;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback resultCallback);

    public interface ResultCallback {
        void onStatusReady(Status status);
    }
}
