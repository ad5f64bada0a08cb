package app.auth;

/**
 * Client contract that adds an explicit connect call and a callback setter.
 */
public interface SignInService extends com.google.android.gms.common.api.a_2.f_2 {
    void connect();

    void setCallbacks(q3.f_2 callbacks);
}
