package app.injection.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import appcheck.AppCheck;
import component.ComponentProvider;
import sdk.SdkInstance;

/**
 * Keeps the objects handed in at construction and exposes them, plus library singletons, to the
 * factory classes in this package.
 */
public class FirebasePerfModule
{
    private final com.google.firebase.d_2 firebaseApp;
    private final SdkInstance sdkInstance;
    private final ComponentProvider<com.google.firebase.remoteconfig.c_2> analyticsProvider;
    private final ComponentProvider<AppCheck> remoteConfigProvider;

    public FirebasePerfModule(
        com.google.firebase.d_2 firebaseApp,
        SdkInstance sdkInstance,
        ComponentProvider<com.google.firebase.remoteconfig.c_2> analyticsProvider,
        ComponentProvider<AppCheck> remoteConfigProvider
    )
    {
        this.firebaseApp = firebaseApp;
        this.sdkInstance = sdkInstance;
        this.analyticsProvider = analyticsProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    /**
     * Goes to the library's static accessor on each call; no config instance is stored here.
     */
    com.google.firebase.perf.config.a_2 getPerfConfig()
    {
        return com.google.firebase.perf.config.a_2.g();
    }

    com.google.firebase.d_2 getFirebaseApp()
    {
        return firebaseApp;
    }

    SdkInstance getSdkInstance()
    {
        return sdkInstance;
    }

    /**
     * Returns the provider passed in as analyticsProvider.
     */
    ComponentProvider<com.google.firebase.remoteconfig.c_2> getRemoteConfigProvider()
    {
        return analyticsProvider;
    }

    /**
     * Library singleton, fetched on each call rather than held in a field.
     */
    RemoteConfigManager getRemoteConfigManager()
    {
        return RemoteConfigManager.getInstance();
    }

    SessionManager getSessionManager()
    {
        return SessionManager.getInstance();
    }

    ComponentProvider<AppCheck> getAppCheckProvider()
    {
        return remoteConfigProvider;
    }
}
