package testsupport;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvaza.mallcomm.LoginActivity.LoginTask;
import com.fenvaza.mallcomm.LogoutActivity;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/** Shared glue for tests that run the app against the backend replacement. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the backend replacement (fresh seed state) before each test; after it, stops it and ends
     * the app's session the app's own way (its singletons outlive a test).
     */
    public static ExternalResource backend() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                BackendServer.start();
            }

            @Override
            protected void after() {
                LogoutActivity.clearSession();
                BackendServer.stop();
            }
        };
    }

    /** Idles the main looper until the condition holds: background tasks post their results there. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the app's own login task, as the login form does; returns the activity it opened. */
    public static Intent login(String email, String password) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        new LoginTask(email, password, host, () -> done[0] = true).execute();
        waitUntil(() -> done[0]);
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    /** The views of the given class under root, in layout order (e.g. a form's fields, which carry no id). */
    public static <T extends View> java.util.List<T> views(View root, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(views(group.getChildAt(i), type));
        }
        return out;
    }

    public static void click(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }
}
