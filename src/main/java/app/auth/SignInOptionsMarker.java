package app.auth;

/**
 * Marker type for the package-private SignInOptions constructor, so other code cannot call it by
 * accident.
 */
final class SignInOptionsMarker {
    /**
     * No instance is created here, so callers can pass only null.
     */
    private SignInOptionsMarker() {
    }
}
