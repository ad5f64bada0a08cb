/*
 * Supplies the remote config component provider held by a FirebasePerfModule. get() forwards to
 * provideRemoteConfigProvider, which reads getRemoteConfigProvider, the module's third constructor
 * argument, and passes it through Checks.checkNotNullWithMessage with a message that forbids null.
 */
package app.injection.perf;

import com.google.firebase.inject.Provider;
import util.inject.Checks;

public final class RemoteConfigProviderFactory implements Provider
{
    private final FirebasePerfModule module;

    public RemoteConfigProviderFactory(FirebasePerfModule module)
    {
        this.module = module;
    }

    public static RemoteConfigProviderFactory create(FirebasePerfModule module)
    {
        return new RemoteConfigProviderFactory(module);
    }

    public static Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> provideRemoteConfigProvider(FirebasePerfModule instance)
    {
        return Checks.checkNotNullWithMessage(instance.getRemoteConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> get()
    {
        return provideRemoteConfigProvider(module);
    }
}
