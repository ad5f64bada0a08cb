package app.injection.perf;

import component.ComponentProvider;
import inject.Provider;
import util.inject.Checks;

/**
 * Hands out the provider that the module returns from getRemoteConfigProvider(), which is its
 * analyticsProvider field.
 */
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

    /**
     * Throws with this message instead of handing out null.
     */
    public static ComponentProvider<com.google.firebase.remoteconfig.c_2> provideRemoteConfigProvider(FirebasePerfModule instance)
    {
        return Checks.checkNotNullWithMessage(instance.getRemoteConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ComponentProvider<com.google.firebase.remoteconfig.c_2> get()
    {
        return provideRemoteConfigProvider(module);
    }
}
