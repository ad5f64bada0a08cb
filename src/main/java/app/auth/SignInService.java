/*
 * Sign-in client that adds an explicit connect call and a callback setter to the Play services
 * client interface.
 */
package app.auth;

public interface SignInService extends com.google.android.gms.common.api.Api.Client {
    void connect();

    void setCallbacks(com.google.android.gms.signin.internal.zae callbacks);
}
