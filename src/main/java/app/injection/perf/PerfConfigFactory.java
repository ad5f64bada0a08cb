/*
 * Supplies the Firebase Performance ConfigResolver through a FirebasePerfModule. get() calls
 * providePerfConfig, which asks getPerfConfig, and so ConfigResolver.getInstance, on each call and
 * passes the result through Checks.checkNotNullWithMessage.
 */
package app.injection.perf;

import com.google.firebase.inject.Provider;
import util.inject.Checks;

public final class PerfConfigFactory implements Provider
{
    private final FirebasePerfModule module;

    public PerfConfigFactory(FirebasePerfModule module)
    {
        this.module = module;
    }

    public static PerfConfigFactory create(FirebasePerfModule module)
    {
        return new PerfConfigFactory(module);
    }

    public static com.google.firebase.perf.config.ConfigResolver providePerfConfig(FirebasePerfModule instance)
    {
        return Checks.checkNotNullWithMessage(instance.getPerfConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.google.firebase.perf.config.ConfigResolver get()
    {
        return providePerfConfig(module);
    }
}
