/*
 * Builds the sign-in client for the Play services API framework. buildClient casts the options to
 * SignInOptions, so any other non-null options type throws ClassCastException, and returns a
 * SignInClientImpl built from the caller's context, looper, settings and both callbacks.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

final class SignInClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object options,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        SignInOptions signInOptions = (SignInOptions) options;
        // The extra Bundle is derived by SignInClientImpl from the same client settings.
        return new com.google.android.gms.signin.internal.SignInClientImpl(context, looper, true, clientSettings, com.google.android.gms.signin.internal.SignInClientImpl.createBundleFromClientSettings(clientSettings), connectionCallbacks, connectionFailedListener);
    }
}
