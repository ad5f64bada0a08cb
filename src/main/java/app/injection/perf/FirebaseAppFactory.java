/*
 * Supplies the FirebaseApp held by a FirebasePerfModule. get() forwards to the static
 * provideFirebaseApp, which reads getFirebaseApp and passes it through
 * Checks.checkNotNullWithMessage with a message that forbids null.
 */
package app.injection.perf;

import com.google.firebase.inject.Provider;
import util.inject.Checks;

public final class FirebaseAppFactory implements Provider
{
    private final FirebasePerfModule module;

    public FirebaseAppFactory(FirebasePerfModule module)
    {
        this.module = module;
    }

    public static FirebaseAppFactory create(FirebasePerfModule module)
    {
        return new FirebaseAppFactory(module);
    }

    public static com.google.firebase.FirebaseApp provideFirebaseApp(FirebasePerfModule instance)
    {
        return Checks.checkNotNullWithMessage(instance.getFirebaseApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.google.firebase.FirebaseApp get()
    {
        return provideFirebaseApp(module);
    }
}
