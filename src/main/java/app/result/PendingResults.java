/*
 * Factory for Play services pending results that are already complete when returned.
 */
package app.result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.internal.Preconditions;

public final class PendingResults {
    /**
     * A null status fails the Preconditions check with "Result must not be null". The status is
     * set before returning, so the caller gets a finished StatusPendingResult tied to the given
     * client.
     */
    public static PendingResult<Status> immediatePendingResult(Status status, GoogleApiClient client) {
        Preconditions.checkNotNull(status, "Result must not be null");
        BasePendingResult<Status> result = new StatusPendingResult(client);
        result.setResult(status);
        return result;
    }
}
