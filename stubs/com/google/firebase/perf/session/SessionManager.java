// Stand-in for com.google.firebase.perf.session.SessionManager (firebase-perf, not served): the process-wide instance only.
package com.google.firebase.perf.session;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }
}
