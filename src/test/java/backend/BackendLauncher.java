package backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs the backend replacement on its own (README: "The backend replacement"). It reads requests with
 * the app's own cipher classes, which need Android's runtime, so it runs inside Robolectric's sandbox
 * like the app; it serves until the process is stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackendLauncher {

    public static void main(String[] args) {
        // Robolectric instruments the Android jars at run time instead of using pre-instrumented
        // ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        JUnitCore.runClasses(BackendLauncher.class);
    }

    @Test
    public void serve() throws Exception {
        BackendServer.start();
        // Keeps the test, and with it the sandbox and the server, alive until the process is
        // stopped.
        Thread.sleep(Long.MAX_VALUE);
    }
}
