/*
 * The Cinema category under Centre Info is opened from the home screen, and the test expects
 * ItemsCarouselFragment to show the feed's film "The Riverside Story".
 */
package app.screens;

import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.waitUntil;

import android.view.View;

import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/** A feeds category whose config asks for the carousel (Cinema, under Centre Info) shows the feed's films as paged cards. */
@RunWith(RobolectricTestRunner.class)
public class ItemsCarouselFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void carouselShowsTheFeedsFilms() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        View screen = main.findViewById(R.id.contentFrame);
        waitUntil(() -> isTextShown(screen, "Centre Info"));
        clickText(screen, "Centre Info");
        waitUntil(() -> isTextShown(screen, "Cinema"));
        clickText(screen, "Cinema");
        // Both must hold together: the carousel fragment is attached and the film's title is
        // shown.
        waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), ItemsCarouselFragment.class) != null
                && isTextShown(screen, "The Riverside Story"));
    }
}
