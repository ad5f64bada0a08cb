/*
 * Main checks that the application class is compiled, runs launch as a one-test JUnit suite and
 * turns the result into the exit code. Launch picks the start activity, follows the activities it
 * starts, optionally signs in through logIn, and passes the final decor view to dump and to a
 * bitmap canvas. find and dump are recursive walks over the view hierarchy.
 */
package com.fenvaza.mallcomm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import bottombar.BottomBarView;
import com.mallcommapp.petersoncos.R;
import testsupport.AppTestSupport;

/**
 * Starts the app under Robolectric, its host here: main() runs this class through JUnitCore so that
 * the manifest's LAUNCHER activity (or -Dapp.activity=fqcn) is created in Robolectric's sandbox.
 * It idles the main looper past the splash delay, follows the activities that each screen starts,
 * prints the last one's view tree and draws it to target/screenshots/app.png. With
 * -Dapp.login=email:password it signs in on the walkthrough and shows the main screen instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        // Set before the runner is created so Robolectric sees it when it builds its sandbox.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        try {
            // Probing for the application class first means a build without the app prints a
            // message and returns normally instead of failing inside the runner.
            Class.forName("com.fenvaza.mallcomm.MallcommApplication");
        } catch (ClassNotFoundException e) {
            System.out.println("the application class is not in the build yet (README: Outside the build)");
            return;
        }
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "app ran OK" : "app FAILED");
        // The exit status is 0 on success and 1 on any failure, so a calling script can branch on
        // it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        String name = System.getProperty("app.activity");
        // With no app.activity property, or an empty one, the launcher activity is looked up in
        // this package's manifest and the first match is used.
        if (name == null || name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in the manifest");
            name = found.get(0).activityInfo.name;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " is not in the build yet (README: Outside the build)");
            return;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        Activity activity = null;
        // At most four activities are launched (hops 0 to 3); if the fourth starts another one,
        // that fifth is left unlaunched and the fourth is the one drawn.
        for (int hop = 0; hop < 4 && intent != null; hop++) {
            System.out.println("launching " + intent.getComponent().getClassName());
            // Each hop builds the class named in the intent's component, with that intent, so a
            // started screen gets its own extras. setup() runs the lifecycle through to resume.
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // Three seconds of main-looper time let delayed posts, such as a splash timer, fire
            // before the code asks what was started.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            // getNextStartedActivity removes the recorded start from the queue, so each intent is
            // followed once.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            // An intent with no component cannot be built as an activity class, so it ends the
            // chain.
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        String login = System.getProperty("app.login", "");
        // Login is attempted only when the hops ended on the walkthrough pager activity; otherwise
        // the property is ignored.
        if (!login.isEmpty() && activity instanceof ScreenSlidePagerActivity) {
            // The value must contain a colon. The email is everything before the first colon and
            // the password everything after it, so a:b:c gives email a and password b:c.
            activity = logIn(activity, login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // Math.max(1, …) keeps the size at least 1x1 when the root was never laid out, because
        // createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("app.screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, "app.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + out.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** Signs in on the walkthrough's login form (needs the backend replacement running) and opens the main screen. */
    private static Activity logIn(Activity walkthrough, String email, String password) throws Exception {
        ((TextView) walkthrough.findViewById(R.id.email)).setText(email);
        ((TextView) walkthrough.findViewById(R.id.password)).setText(password);
        // The click goes through the support helper so the app's own listener runs the sign-in.
        AppTestSupport.click(walkthrough.findViewById(R.id.email_sign_in_button));
        // Waits for either outcome: a started activity on success or an alert dialog on refusal.
        // peekNextStartedActivity leaves the intent queued, so the get call below still returns
        // it.
        AppTestSupport.waitUntil(() -> Shadows.shadowOf(walkthrough).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        Intent main = Shadows.shadowOf(walkthrough).getNextStartedActivity();
        // No started activity means the wait ended on the dialog; its message is printed and the
        // walkthrough is kept as the screen to draw.
        if (main == null) {
            System.out.println("login refused: " + Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            return walkthrough;
        }
        System.out.println("launching " + main.getComponent().getClassName());
        // MainActivity is built directly with the intent the walkthrough started, whatever
        // component that intent names.
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Polls for up to 20 seconds, idling the looper and sleeping 50 ms each round, until a
        // BottomBarView exists. If it never appears, the activity is returned as it is.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && find(activity.getWindow().getDecorView(), BottomBarView.class) == null) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more second of looper time after the bar appears lets remaining posted work run
        // before the caller draws.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return activity;
    }

    /**
     * Depth-first, pre-order search that returns the first view that is an instance of type, the
     * root included, or null.
     */
    private static View find(View v, Class<? extends View> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dump(View v, String indent) {
        // Only TextViews and their subclasses, such as Button, get their text appended in quotes;
        // each nesting level adds two spaces of indent.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
