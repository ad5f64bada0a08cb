package app.auth;

import android.content.Context;
import android.os.Looper;

final class StubClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, s2.d_2 clientSettings, Object options,
            com.google.android.gms.common.api.c_2.a_2 connectionCallbacks, com.google.android.gms.common.api.c_2.b_2 connectionFailedListener) {
        // Options must be a StubOptions or null, otherwise the cast throws ClassCastException.
        StubOptions stub = (StubOptions) options;
        int defaultValue = q3.a_2.M;
        throw null;
    }
}
