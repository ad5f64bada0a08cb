// Stand-in for com.google.firebase.perf.v1.SessionVerbosity (firebase-perf protos, not served).
package com.google.firebase.perf.v1;

public enum SessionVerbosity {
    SESSION_VERBOSITY_NONE,
    GAUGES_AND_SYSTEM_EVENTS
}
