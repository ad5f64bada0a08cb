// Stand-in for com.google.firebase.perf.v1.PerfSession (firebase-perf protos, not served): a session id and its verbosity list.
package com.google.firebase.perf.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PerfSession {
    private final String sessionId;
    private final List<SessionVerbosity> sessionVerbosity;

    private PerfSession(Builder builder) {
        sessionId = builder.sessionId;
        sessionVerbosity = Collections.unmodifiableList(new ArrayList<>(builder.sessionVerbosity));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<SessionVerbosity> getSessionVerbosityList() {
        return sessionVerbosity;
    }

    /**
     * A null id or verbosity is kept here, whereas the protobuf-generated builder throws
     * NullPointerException on it.
     */
    public static final class Builder {
        private String sessionId = "";
        private final List<SessionVerbosity> sessionVerbosity = new ArrayList<>();

        public Builder setSessionId(String value) {
            sessionId = value;
            return this;
        }

        public Builder addSessionVerbosity(SessionVerbosity value) {
            sessionVerbosity.add(value);
            return this;
        }

        public PerfSession build() {
            return new PerfSession(this);
        }
    }
}
