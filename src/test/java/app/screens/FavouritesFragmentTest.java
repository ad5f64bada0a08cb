/*
 * Stars set on the store directory and the news list must show up on the favourites screen for the
 * profile that set them. star() finds the list row that shows a given text and taps its toggle.
 * The test stars one store and one news item as alice and checks that only those two are listed.
 * It then logs in as carol and expects an empty favourites screen. main is replaced at the second
 * login, so screen() always reads from the latest activity.
 */
package app.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.click;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.views;
import static testsupport.AppTestSupport.waitUntil;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.views.AppEmptyView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.invite.ActionType;
import testsupport.AppTestSupport;

/** Favourites: stars set on a store and a news item are kept per profile and listed on the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();


    /**
     * This is shared by screen(), star() and openFavourites(), and it must be set before any of
     * them is called.
     */
    private MainActivity main;

    private View screen() {
        return main.findViewById(R.id.contentFrame);
    }

    /** Taps the favourite star of the list row showing the text. */
    private void star(String text) {
        waitUntil(() -> isTextShown(screen(), text));
        for (TextView view : views(screen(), TextView.class)) {
            // Only a shown TextView whose text equals the given text exactly is used; the first
            // such match wins.
            if (!view.isShown() || !text.contentEquals(view.getText())) continue;
            View row = view;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            click(views(row, ToggleImageView.class).get(0));
            // If no shown view matches, star returns without tapping anything.
            return;
        }
    }

    private void openFavourites() {
        ActionType.FAVOURITES.performPlain(new NavigationTarget(), "Favourites", 0, 0);
        // Waiting for the fragment ensures later text checks run against the favourites screen.
        waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), FavouritesFragment.class) != null);
    }

    @Test
    public void starredStoreAndItemAreListedForTheirProfileOnly() {
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        waitUntil(() -> isTextShown(screen(), "Store Directory"));
        clickText(screen(), "Store Directory");
        star("Harbour Coffee");
        clickText(screen(), "Home");
        waitUntil(() -> isTextShown(screen(), "Offers"));
        clickText(screen(), "News");
        star("New car park barriers");

        openFavourites();
        waitUntil(() -> isTextShown(screen(), "Harbour Coffee") && isTextShown(screen(), "New car park barriers"));
        // Entries that were not starred must stay off the list.
        assertFalse(isTextShown(screen(), "Centre Management"));
        assertFalse(isTextShown(screen(), "Welcome to the Riverside app"));

        // After carol logs in, main points to her activity, so screen() and openFavourites act on
        // her session.
        main = AppTestSupport.mainScreen("carol@example.com", "Carol123");
        openFavourites();
        // The empty view shows that alice's stars did not carry over to carol's profile.
        waitUntil(() -> views(screen(), AppEmptyView.class).get(0).isShown());
        assertFalse(isTextShown(screen(), "Harbour Coffee"));
    }
}
