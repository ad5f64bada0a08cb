package com.fenvaza.mallcomm.Helpers;

/**
 * Theme choices of the app type.
 */
public class ThemeHelper {

    /**
     * Whether opening hours mark today's row.
     */
    public static boolean highlightsToday() {
        // Fixed for this app type: today's row is always marked.
        return true;
    }
}
