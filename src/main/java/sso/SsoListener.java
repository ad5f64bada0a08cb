package sso;

/**
 * Told by SsoLoginActivity when the user comes back from the SSO browser login.
 */
public interface SsoListener {
    /** The browser login has ended */
    default void onLoginFinished() {
        // By default, a finished login is handled like one that is still required.
        onLoginRequired();
    }

    /** The user still has to log in (again) */
    void onLoginRequired();
}
