// Stand-in for com.google.firebase.perf.util.Clock (firebase-perf, not served): hands out timers started now.
package com.google.firebase.perf.util;

public class Clock {
    public Timer getTime() {
        return new Timer();
    }
}
