/*
 * Supplies the Firebase Performance SessionManager through a FirebasePerfModule. get() calls
 * provideSessionManager, which asks getSessionManager, and so SessionManager.getInstance, on each
 * call and passes the result through Checks.checkNotNullWithMessage.
 */
package app.injection.perf;

import com.google.firebase.perf.session.SessionManager;

import com.google.firebase.inject.Provider;
import util.inject.Checks;

public final class SessionManagerFactory implements Provider
{
    private final FirebasePerfModule module;

    public SessionManagerFactory(FirebasePerfModule module)
    {
        this.module = module;
    }

    public static SessionManagerFactory create(FirebasePerfModule module)
    {
        return new SessionManagerFactory(module);
    }

    public static SessionManager provideSessionManager(FirebasePerfModule instance)
    {
        return Checks.checkNotNullWithMessage(instance.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SessionManager get()
    {
        return provideSessionManager(module);
    }
}
