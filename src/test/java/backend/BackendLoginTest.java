/*
 * Starts the backend replacement before each test and stops it after. Each test calls the
 * authenticate endpoint directly, without any screen: the right password must return the account's
 * email, and a wrong one must give an unauthorised response.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiresponse.ApiResponse;
import app.api.ApiEndpoints;

/** The app's own request code (encrypted query, envelope) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest {

    @Before
    public void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void rightPasswordReturnsTheAccount() throws Exception {
        ApiResponse<?> response = ApiEndpoints.ProfileApi.authenticate("alice@example.com", "Passw0rd!").execute();
        assertTrue(response.isSuccess());
        assertEquals("alice@example.com", response.getResultObject().getString("email"));
    }

    @Test
    public void wrongPasswordIsUnauthorised() throws Exception {
        // The email is the same as in the first test, so the password is the only difference in
        // the request.
        ApiResponse<?> response = ApiEndpoints.ProfileApi.authenticate("alice@example.com", "Passw0rd?").execute();
        assertTrue(response.isUnauthorised());
    }
}
