/*
 * Supplies the Provider<TransportFactory> held by a FirebasePerfModule. get() forwards to the
 * static provideAppCheckProvider, which reads getAppCheckProvider and passes the result through
 * Checks.checkNotNullWithMessage. The constructor and create only store the module.
 */
package app.injection.perf;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;
import util.inject.Checks;

public final class AppCheckProviderFactory implements Provider
{
    private final FirebasePerfModule module;

    public AppCheckProviderFactory(FirebasePerfModule module)
    {
        this.module = module;
    }

    public static AppCheckProviderFactory create(FirebasePerfModule module)
    {
        return new AppCheckProviderFactory(module);
    }

    public static Provider<TransportFactory> provideAppCheckProvider(FirebasePerfModule instance)
    {
        return Checks.checkNotNullWithMessage(instance.getAppCheckProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Provider<TransportFactory> get()
    {
        return provideAppCheckProvider(module);
    }
}
