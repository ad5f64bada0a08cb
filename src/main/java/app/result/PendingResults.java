package app.result;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import q2.k_2;

import s2.o_2;

public final class PendingResults {
    /**
     * Wraps an already known status in a pending result bound to the given client.
     */
    public static PendingResult<Status> immediatePendingResult(Status status, com.google.android.gms.common.api.c_2 client) {
        o_2.j(status, "Result must not be null");
        BasePendingResult<Status> result = new k_2(client);
        result.e(status);
        return result;
    }
}
