package app.resources;

import android.os.SystemClock;

import com.fenvaza.mallcomm.Helpers.Logger;

/**
 * Times the phases of one piece of work and logs each phase's duration under the timer's name.
 */
public class PerfTimer {

    private final String name;
    private final long start;
    private String phase;
    private long phaseStart;

    public PerfTimer(String name, String phase) {
        this.name = name;
        this.phase = phase;
        // start and the first phase share one timestamp.
        this.phaseStart = SystemClock.elapsedRealtime();
        this.start = phaseStart;
    }

    /**
     * Time since the timer was created.
     */
    public float elapsedSeconds() {
        // elapsedRealtime counts on through deep sleep; e.g. 1500 ms gives 1.5.
        return (SystemClock.elapsedRealtime() - start) / 1000f;
    }

    /**
     * Ends the current phase and starts the named one.
     */
    public void mark(String nextPhase) {
        long now = SystemClock.elapsedRealtime();
        Logger.debug("PerfTimer", name + " " + phase + ": " + (now - phaseStart) + " ms");
        phase = nextPhase;
        phaseStart = now;
    }

    public void finish() {
        // Logs the last phase. After this the phase is null, so another mark logs "null" as its
        // name.
        mark(null);
    }
}
