/*
 * Wraps a FirebasePerfModule so that get() forwards to the static provideSdkInstance. That method
 * reads getSdkInstance, the module's second constructor argument, and passes it through
 * Checks.checkNotNullWithMessage. The constructor and create only store the module.
 */
package app.injection.perf;

import com.google.firebase.inject.Provider;
import util.inject.Checks;
import com.google.firebase.installations.FirebaseInstallationsApi;

/**
 * Hands out the FirebaseInstallationsApi stored in the module on each get().
 */
public final class SdkInstanceFactory implements Provider
{
    private final FirebasePerfModule module;

    public SdkInstanceFactory(FirebasePerfModule module)
    {
        this.module = module;
    }

    public static SdkInstanceFactory create(FirebasePerfModule module)
    {
        return new SdkInstanceFactory(module);
    }

    public static FirebaseInstallationsApi provideSdkInstance(FirebasePerfModule instance)
    {
        return Checks.checkNotNullWithMessage(instance.getSdkInstance(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FirebaseInstallationsApi get()
    {
        return provideSdkInstance(module);
    }
}
