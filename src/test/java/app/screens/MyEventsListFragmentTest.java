/*
 * The "My events" list is checked before and after an RSVP. It starts empty for alice; once an
 * RSVP for the Summer fair event is sent straight through the API and the action runs again, the
 * list shows that event.
 */
package app.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.views;
import static testsupport.AppTestSupport.waitUntil;

import android.view.View;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.views.AppEmptyView;
import com.mallcommapp.petersoncos.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiEndpoints;
import app.invite.ActionType;
import app.model.ContentItem;
import testsupport.AppTestSupport;

/** My events: the events the user has sent an RSVP for. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsListFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    @Test
    public void listsTheEventsTheUserIsGoingTo() throws Exception {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        View screen = main.findViewById(R.id.contentFrame);
        ActionType.MY_EVENTS.performPlain(new NavigationTarget(), "My events", 0, 0);
        // The empty check comes first because get(0) would throw while the list's views are still
        // missing.
        waitUntil(() -> !views(screen, AppEmptyView.class).isEmpty() && views(screen, AppEmptyView.class).get(0).isShown());
        assertFalse(isTextShown(screen, "Summer fair"));

        // The RSVP is sent straight through the event API, with an item built from an id and
        // publish date, and it must report success.
        assertTrue(ApiEndpoints.EventApi.RsvpApi.addRsvp(new ContentItem(new JSONObject("{\"id\": 1003, \"publishdate\": \"2024-05-04 09:00:00\"}")), "").execute().isSuccess());
        // The action runs again so the list is built anew and picks up the new RSVP.
        ActionType.MY_EVENTS.performPlain(new NavigationTarget(), "My events", 0, 0);
        waitUntil(() -> isTextShown(screen, "Summer fair"));
    }
}
