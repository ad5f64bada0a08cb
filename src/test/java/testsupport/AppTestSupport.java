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
                // The app's singletons outlive the test, so its session is ended here, before the
                // server goes.
                LogoutActivity.clearSession();
                BackendServer.stop();
                // FileProvider keeps each authority's roots, under this test's own data directory, in a static map
                try {
                    // The field is private to androidx; if it is renamed, every test fails through
                    // the AssertionError below.
                    java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                    roots.setAccessible(true);
                    ((java.util.Map<?, ?>) roots.get(null)).clear();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    /** Idles the main looper until the condition holds: background tasks post their results there. */
    public static void waitUntil(BooleanSupplier condition) {
        // A 20 s wall-clock limit. Each round idles the looper, then sleeps 20 ms so the backend's
        // and the app's background threads can move on.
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
        // One more idle after the condition holds, so work posted along with the result has run
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the app's own login task, as the login form does; returns the activity it opened. */
    public static Intent login(String email, String password) {
        // A bare Activity hosts the task, so the intent the task starts can be read from its
        // shadow; the caller builds the real screen from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the lambda cannot assign a local.
        boolean[] done = {false};
        new LoginTask(email, password, host, () -> done[0] = true).execute();
        waitUntil(() -> done[0]);
        // Null if the task started no activity.
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    /** The views of the given class under root, in layout order (e.g. a form's fields, which carry no id). */
    public static <T extends View> java.util.List<T> views(View root, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        // Root itself comes first, then each child's subtree in turn: depth-first, in layout
        // order.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(views(group.getChildAt(i), type));
        }
        return out;
    }

    public static void click(View view) {
        // performClick is false when no listener took the click, and the test fails then.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Logs in and opens the main screen the way the login does; returns it once the server's tabs are shown. */
    public static com.fenvaza.mallcomm.MainActivity mainScreen(String email, String password) {
        com.fenvaza.mallcomm.MainActivity main = Robolectric.buildActivity(com.fenvaza.mallcomm.MainActivity.class, login(email, password)).setup().get();
        waitUntil(() -> {
            java.util.List<bottombar.BottomBarView> bars = views(main.getWindow().getDecorView(), bottombar.BottomBarView.class);
            // The tabs come from the server, so an empty bar means its configuration has not
            // arrived yet.
            return !bars.isEmpty() && bars.get(0).getTabCount() > 0;
        });
        return main;
    }

    /** Taps the text shown under root, as a user would: the nearest clickable view holding it gets the click. */
    public static void clickText(View root, String text) {
        for (android.widget.TextView view : views(root, android.widget.TextView.class)) {
            // contentEquals needs the whole text to match, not just a part of it.
            if (view.isShown() && text.contentEquals(view.getText())) {
                // Climbs to the nearest clickable ancestor. If none is clickable, the topmost view
                // is clicked, and click() fails unless a listener takes it.
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                click(target);
                return;
            }
        }
        throw new AssertionError("no text shown: " + text);
    }

    /** True when a view under root shows exactly this text. */
    public static boolean isTextShown(View root, String text) {
        for (android.widget.TextView view : views(root, android.widget.TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) return true;
        }
        return false;
    }

    /** Taps the list row showing the text: the first view of the row that takes taps (stream rows keep it beside their texts). */
    public static void clickRow(View root, String text) {
        for (android.widget.TextView view : views(root, android.widget.TextView.class)) {
            if (!view.isShown() || !text.contentEquals(view.getText())) continue;
            // Climbs to the direct child of the RecyclerView, which is the row.
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
            // The row itself comes first in views(), so a row with its own listener gets the click
            // before any of its children.
            for (View target : views(row, View.class)) {
                if (target.hasOnClickListeners()) {
                    click(target);
                    return;
                }
            }
        }
        throw new AssertionError("no row shown: " + text);
    }

    /** The added fragment of the given class, searched through the child fragment managers (tabs hold the screens). */
    public static <T> T fragment(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            // A fragment that is not added is skipped, together with its children. The first
            // match, depth-first, wins.
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Waits until a fragment of the given class, other than {@code before} (null: any), is added and visible; returns it. */
    public static <T extends androidx.fragment.app.Fragment> T shownFragment(androidx.fragment.app.FragmentManager manager, Class<T> type, T before) {
        Object[] found = {null};
        waitUntil(() -> {
            T f = fragment(manager, type);
            found[0] = f;
            // before is compared by identity, so after a navigation the test waits for a new
            // instance of the same class.
            return f != null && f != before && f.isVisible();
        });
        return type.cast(found[0]);
    }

    /** A showing dialog with a view whose text contains the given text (the app may show its own alerts too), or null. */
    public static android.app.Dialog shownDialog(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing with a window count; the shown-dialogs list can keep ones
            // that were dismissed.
            if (!dialog.isShowing() || dialog.getWindow() == null) continue;
            for (android.widget.TextView view : views(dialog.getWindow().getDecorView(), android.widget.TextView.class)) {
                // A partial match, unlike isTextShown: the alert text may hold more around it.
                if (view.getText().toString().contains(text)) return dialog;
            }
        }
        return null;
    }
}
