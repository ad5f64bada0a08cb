/*
 * Immutable option set handed to the sign-in API as optional API options, with a shared
 * DEFAULT_OPTIONS instance built from false and null arguments. Every field is assigned false or
 * null in the constructor. equals is true for the same instance or any other SignInOptions, and
 * hashCode hashes fixed values, so every instance has the same hash.
 */
package app.auth;

import com.google.android.gms.common.internal.Objects;

public final class SignInOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {
    public static final SignInOptions DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
    private final boolean forceRefresh;
    private final boolean offlineAccess;
    private final String serverClientId;

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuit; an argument that is not a SignInOptions, including null, returns
        // false next.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        boolean otherForceRefresh = ((SignInOptions) obj).forceRefresh;
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Hashed from constants only, which keeps it consistent with equals treating all instances
        // alike.
        return Objects.hashCode(Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null);
    }

    /**
     * Package-private, so instances come from DEFAULT_OPTIONS or other code in app.auth.
     */
    SignInOptions(boolean b, boolean b2, String s, boolean b3, String s2, String s3, boolean b4, Long aLong, Long aLong2, SignInOptionsMarker marker) {
        this.forceRefresh = false;
        this.offlineAccess = false;
        this.serverClientId = null;
        this.idTokenRequested = false;
        this.hostedDomainRequired = false;
        this.accountName = null;
        this.hostedDomain = null;
        this.expirationTime = null;
        this.tokenLifetime = null;
    }

    private final boolean idTokenRequested;
    private final boolean hostedDomainRequired;
    private final String accountName;
    private final String hostedDomain;
    private final Long expirationTime;
    private final Long tokenLifetime;
}
