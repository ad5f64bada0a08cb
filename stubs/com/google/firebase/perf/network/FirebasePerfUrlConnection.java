// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf, not served): returns the connection untraced.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
