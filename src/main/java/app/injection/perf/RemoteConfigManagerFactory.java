/*
 * Supplies the Firebase Performance RemoteConfigManager through a FirebasePerfModule. get() calls
 * provideRemoteConfigManager, which asks getRemoteConfigManager, and so
 * RemoteConfigManager.getInstance, on each call and passes the result through
 * Checks.checkNotNullWithMessage.
 */
package app.injection.perf;

import com.google.firebase.perf.config.RemoteConfigManager;

import com.google.firebase.inject.Provider;
import util.inject.Checks;

public final class RemoteConfigManagerFactory implements Provider
{
    private final FirebasePerfModule module;

    public RemoteConfigManagerFactory(FirebasePerfModule module)
    {
        this.module = module;
    }

    public static RemoteConfigManagerFactory create(FirebasePerfModule module)
    {
        return new RemoteConfigManagerFactory(module);
    }

    public static RemoteConfigManager provideRemoteConfigManager(FirebasePerfModule instance)
    {
        return Checks.checkNotNullWithMessage(instance.getRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get()
    {
        return provideRemoteConfigManager(module);
    }
}
