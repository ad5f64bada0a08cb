/*
 * Checks how ApiResponse.fromJson turns a parsed JSON body into a ResponseStatus and a display
 * message. The status helper parses a body string and reads only the status, so each assertion in
 * the first test pins one code string to one status. The second test checks that a message given
 * as a plain string, or as an object with its own message field, is shown with the code appended.
 */
package apiresponse;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The envelope every server call goes through: status from "code", else from the HTTP code. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    /**
     * An invalid body throws while parsing, which fails the test instead of yielding a status.
     */
    private static ResponseStatus status(String body) throws Exception {
        return ApiResponse.fromJson(new JSONObject(body)).getStatus();
    }

    @Test
    public void codeDecidesTheStatus() throws Exception {
        assertEquals(ResponseStatus.Success, status("{\"code\":\"200\",\"results\":{}}"));
        assertEquals(ResponseStatus.Unauthorised, status("{\"code\":\"401\"}"));
        // A six-digit code starting with 401 still maps to Unauthorised, while 401648 on the next
        // line maps to LoginTimeOut, so the mapping is not by prefix alone.
        assertEquals(ResponseStatus.Unauthorised, status("{\"code\":\"401003\"}"));
        assertEquals(ResponseStatus.LoginTimeOut, status("{\"code\":\"401648\"}"));
        assertEquals(ResponseStatus.LoginTimeOut, status("{\"code\":\"440\"}"));
        // Code "0" is reported as a network issue; 500 below has no status of its own and falls to
        // Unknown.
        assertEquals(ResponseStatus.NetworkIssue, status("{\"code\":\"0\"}"));
        assertEquals(ResponseStatus.Unknown, status("{\"code\":\"500\"}"));
    }

    @Test
    public void messageIsReadPlainOrNested() throws Exception {
        assertEquals("Wrong password (code: 401)", ApiResponse.fromJson(new JSONObject("{\"code\":\"401\",\"message\":\"Wrong password\"}")).getDisplayMessage());
        // When message is an object, its inner message is shown and its title is not part of the
        // text.
        assertEquals("Try later (code: 500)", ApiResponse.fromJson(new JSONObject("{\"code\":\"500\",\"message\":{\"title\":\"Sorry\",\"message\":\"Try later\"}}")).getDisplayMessage());
    }
}
