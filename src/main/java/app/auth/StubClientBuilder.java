package app.auth;

import android.content.Context;
import android.os.Looper;

final class StubClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object options,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options must be the library's signin.zac (StubOptions) or null, otherwise the cast throws ClassCastException.
        com.google.android.gms.signin.zac stub = (com.google.android.gms.signin.zac) options;
        int defaultValue = 0; // the library field it read (SignInClientImpl.zaa) is synthetic, not visible to javac
        throw null;
    }
}
