/*
 * Routes dashboard log messages, tagged by their caller, to the shared Logger.
 */
package app.dashboard;

import com.fenvaza.mallcomm.Helpers.Logger;

public class DashboardLog {

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }
}
