/*
 * Holds the Firebase objects used by the perf factory classes. Four values come in through the
 * constructor and are returned unchanged by package-private getters. getPerfConfig,
 * getRemoteConfigManager and getSessionManager call the Firebase Performance getInstance methods
 * on every call instead of storing a value. Each getter has one matching factory class that wraps
 * it.
 */
package app.injection.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;

public class FirebasePerfModule
{
    private final com.google.firebase.FirebaseApp firebaseApp;
    private final FirebaseInstallationsApi sdkInstance;
    private final Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> analyticsProvider;
    private final Provider<TransportFactory> remoteConfigProvider;

    public FirebasePerfModule(
        com.google.firebase.FirebaseApp firebaseApp,
        FirebaseInstallationsApi sdkInstance,
        Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> analyticsProvider,
        Provider<TransportFactory> remoteConfigProvider
    )
    {
        this.firebaseApp = firebaseApp;
        this.sdkInstance = sdkInstance;
        this.analyticsProvider = analyticsProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    com.google.firebase.perf.config.ConfigResolver getPerfConfig()
    {
        return com.google.firebase.perf.config.ConfigResolver.getInstance();
    }

    com.google.firebase.FirebaseApp getFirebaseApp()
    {
        return firebaseApp;
    }

    FirebaseInstallationsApi getSdkInstance()
    {
        return sdkInstance;
    }

    /**
     * Returns the third constructor argument, the one stored as analyticsProvider.
     */
    Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> getRemoteConfigProvider()
    {
        return analyticsProvider;
    }

    RemoteConfigManager getRemoteConfigManager()
    {
        return RemoteConfigManager.getInstance();
    }

    SessionManager getSessionManager()
    {
        return SessionManager.getInstance();
    }

    /**
     * Returns the fourth constructor argument, the one stored as remoteConfigProvider.
     */
    Provider<TransportFactory> getAppCheckProvider()
    {
        return remoteConfigProvider;
    }
}
