package sso;

/**
 * Handed to SsoManager.startSsoLogin by the screen that starts a browser SSO login; the manager
 * keeps it while the browser is open.
 */
public interface SsoCallback {
}
