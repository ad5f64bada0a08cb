/*
 * Signs in before each test, then reaches the side bar in two ways. As a screen of its own, opened
 * from the "Links" tab, tapping an entry opens that entry's list screen. As the main screen's
 * drawer, it must finish opening, open the settings screen when an entry is tapped, and then close
 * again. On each poll, settled idles the main looper and advances the drawer's scroll.
 */
package messages;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.fragments.SettingsFragment;
import app.screens.ItemsListFragment;
import testsupport.AppTestSupport;

/** The side bar (app_config/sidebar/get): as a screen of its own and as the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private MainActivity main;

    @Before
    public void openMainScreen() {
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // Looks up the shown fragment of the given type in the main activity's fragment manager.
        return AppTestSupport.shownFragment(main.getSupportFragmentManager(), type, null);
    }

    @Test
    public void theSideBarScreenListsTheServersLinksAndOpensThem() {
        AppTestSupport.clickText(main.getWindow().getDecorView(), "Links");
        MessagesFragment sideBar = shown(MessagesFragment.class);
        // The entries come from the backend, so the test waits until one is shown before checking
        // or tapping the others.
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(sideBar.getView(), "Settings"));
        assertTrue(AppTestSupport.isTextShown(sideBar.getView(), "Home"));
        AppTestSupport.clickText(sideBar.getView(), "News");
        shown(ItemsListFragment.class);
    }

    /** Lets the drawer's slide run: Robolectric does not draw, and drawing is what moves a DrawerLayout. */
    private static boolean settled(DrawerLayout drawer, boolean open) {
        // Each poll advances the looper by 100 ms and then runs one computeScroll step, so
        // repeated polling moves the drawer in small steps until it reaches the wanted state.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        drawer.computeScroll();
        return drawer.isDrawerOpen(GravityCompat.START) == open;
    }

    @Test
    public void theDrawerOpensAndALinkClosesItAndOpensItsScreen() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opens the drawer through the app's own toggle rather than through DrawerLayout directly.
        NavigationManager.getInstance().toggleSideBar();
        AppTestSupport.waitUntil(() -> settled(drawer, true));
        // The tap is limited to the drawer's menu view so that it can't hit a "Settings" text
        // elsewhere on the main screen.
        AppTestSupport.clickText(main.findViewById(R.id.drawer_menu_view), "Settings");
        shown(SettingsFragment.class);
        // Opening the screen must also close the drawer, which again needs the looper and scroll
        // steps to complete.
        AppTestSupport.waitUntil(() -> settled(drawer, false));
    }
}
