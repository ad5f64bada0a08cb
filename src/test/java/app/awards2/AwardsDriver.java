package app.awards2;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestSupport;

/** Drives the awards screens as a user does: signs in, opens the awards category, reads and taps texts. */
public final class AwardsDriver {
    public final MainActivity main;

    private AwardsDriver(MainActivity main) {
        this.main = main;
    }

    /** Signs in and opens the awards category (seed id 8) through the app's own category opener. */
    public static AwardsDriver openAwards(String email, String password) {
        AwardsDriver driver = new AwardsDriver(AppTestSupport.mainScreen(email, password));
        // the home tab is shown first: screens opened from here go into it
        AppTestSupport.waitUntil(() -> AppTestSupport.fragment(driver.main.getSupportFragmentManager(), dashboard.DashboardFragment.class) != null);
        CentreHelper.openCategoryById(driver.main, "Awards", 8, new NavigationTarget());
        // The second overview header shows only once the awards home has loaded.
        driver.waitFor(driver.string(R.string.awards_overview_header_two));
        return driver;
    }

    public String string(int id) {
        return main.getString(id);
    }

    /** The open dialog (if any) first, then the screen: a centre alert may pop up over it at any time. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may return a dialog already dismissed, so only one still showing is
        // searched.
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        roots.add(main.getWindow().getDecorView());
        return roots;
    }

    /** The texts shown in the open dialog and on the screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            for (TextView view : AppTestSupport.views(root, TextView.class)) {
                // Hidden and empty views are skipped, so the list holds what a user can read.
                if (view.isShown() && view.getText().length() > 0) out.add(view.getText().toString());
            }
        }
        return out;
    }

    public void waitFor(String text) {
        // Matches whole texts only, not substrings.
        AppTestSupport.waitUntil(() -> texts().contains(text));
    }

    public void tap(String text) {
        // Dialog roots come first, so a text shown both in a dialog and on the screen is tapped in
        // the dialog.
        waitFor(text);
        for (View root : roots()) {
            if (AppTestSupport.isTextShown(root, text)) {
                AppTestSupport.clickText(root, text);
                // Only the first root holding the text is tapped.
                return;
            }
        }
    }
}
