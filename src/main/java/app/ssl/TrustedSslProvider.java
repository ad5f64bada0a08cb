package app.ssl;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.OkHttpClient;

/**
 * Hands out the HTTP clients and connections the app uses, with the platform's trusted
 * certificates.
 */
public class TrustedSslProvider {

    private static final TrustedSslProvider instance = new TrustedSslProvider();

    public static TrustedSslProvider getInstance() {
        return instance;
    }

    public OkHttpClient.Builder newClientBuilder() {
        // Returns a new builder on each call, so configuring one leaves the others unchanged.
        return new OkHttpClient.Builder();
    }

    public URLConnection openConnection(URL url) throws IOException {
        // Uses url.openConnection with no further settings applied here.
        return url.openConnection();
    }
}
