package perf.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.config.ConfigResolver;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.google.firebase.perf.util.Clock;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.SessionVerbosity;

/**
 * Holds the id, the timer and the gauge collection flag of a performance session.
 */
public class PerfSession implements Parcelable {

    public static final Creator<PerfSession> CREATOR =
            new Creator<PerfSession>() {
                @Override
                public PerfSession createFromParcel(Parcel in) {
                    return new PerfSession(in);
                }

                @Override
                public PerfSession[] newArray(int size) {
                    return new PerfSession[size];
                }
            };
    private final String sessionId;
    private final Timer cpt;
    private boolean gaugesEnabled = false;

    /**
     * Converts the sessions to protos, moving the first later session that collects gauges to
     * index 0.
     *
     * @param sessions the sessions to be converted
     * @return the Proto array, or null if there are no sessions
     */
    public static com.google.firebase.perf.v1.PerfSession[] toProtoArray(List<PerfSession> sessions) {

        // An empty list gives null, not an empty array.
        if (sessions.isEmpty()) return null;

        com.google.firebase.perf.v1.PerfSession[] gdps = new com.google.firebase.perf.v1.PerfSession[sessions.size()];

        // Held back so its slot can be filled once the loop knows whether a swap happened.
        com.google.firebase.perf.v1.PerfSession last = sessions.get(0).toProto();

        boolean foundPred = false;
        // Example: sessions A, B, C, where B and C collect gauges, give B, A, C; only the first
        // match moves. Session 0's own flag is not consulted.
        for (int x = 1; x < sessions.size(); x++) {
            com.google.firebase.perf.v1.PerfSession current = sessions.get(x).toProto();

            // the first session collecting gauges swaps places with position 0
            if (!foundPred && sessions.get(x).isGaugesCollected()) {
                gdps[0] = current;
                // the first session takes its slot
                gdps[x] = last;
                foundPred = true;
            } else {
                gdps[x] = current;
            }
        }

        if (!foundPred) {
            // no swap happened, the first session stays at position 0
            gdps[0] = last;
        }

        return gdps;
    }

    /** Creates the session with the given id and a timer from the factory. */
    public PerfSession(String sessionId, Clock cptFactory) {
        this.sessionId = sessionId;
        cpt = cptFactory.getTime();
    }

    /** Creates the session and optionally starts collecting gauges. */
    public static PerfSession createSession() {
        // A UUID without hyphens, always 32 hex characters.
        String id = UUID.randomUUID().toString().replace("-", "");
        PerfSession session = new PerfSession(id, new Clock());
        // Sampling is decided once, at creation.
        session.setGaugesEnabled(shouldSample());
        return session;
    }

    public static boolean shouldSample() {
        ConfigResolver config = ConfigResolver.getInstance();

        // Math.random() is in [0, 1), so a rate of 0 never samples and a rate of 1 always does,
        // provided monitoring is enabled.
        return config.isPerformanceMonitoringEnabled() && Math.random() < config.getSessionsSamplingRate();
    }

    public com.google.firebase.perf.v1.PerfSession toProto() {
        com.google.firebase.perf.v1.PerfSession.Builder session =
                com.google.firebase.perf.v1.PerfSession.newBuilder().setSessionId(sessionId);

        if (gaugesEnabled) session.addSessionVerbosity(SessionVerbosity.GAUGES_AND_SYSTEM_EVENTS);
        return session.build();
    }

    /** Returns true if the session's timer has run longer than the configured maximum duration. */
    public boolean isOverMaxDuration() {
        long limitMinutes = ConfigResolver.getInstance().getSessionsMaxDurationMinutes();

        // toMinutes truncates, so 240 minutes 59 seconds counts as 240. That is not over a limit
        // of 240; the duration must exceed it.
        return TimeUnit.MICROSECONDS.toMinutes(cpt.getDurationMicros()) > limitMinutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is string, byte, parcelable. The Parcel constructor must read in this
        // same order.
        out.writeString(sessionId);
        out.writeByte((byte) (gaugesEnabled ? 1 : 0));
        out.writeParcelable(cpt, 0);
    }

    public Timer getTimer() {
        return cpt;
    }

    private PerfSession(Parcel in) {
        sessionId = in.readString();
        gaugesEnabled = in.readByte() != 0;
        cpt = in.readParcelable(Timer.class.getClassLoader());
    }

    public boolean isGaugesEnabled() {
        return gaugesEnabled;
    }

    public void setGaugesEnabled(boolean gaugesEnabled) {
        this.gaugesEnabled = gaugesEnabled;
    }

    /**
     * Reports the same flag as isGaugesEnabled.
     */
    public boolean isGaugesCollected() {
        return gaugesEnabled;
    }

    public String getSessionId() {
        return sessionId;
    }
}
