/*
 * Writes messages to the Android log under one fixed tag, at verbose, debug, info or error level,
 * through a single lazily created shared instance.
 */
package app.logging;

import android.util.Log;

/**
 * Where Logger writes its messages: the Android log under one tag.
 */
public class LogSink {
    private static final String TAG = "Mallcomm";
    private static LogSink instance;

    /**
     * Synchronized so that two threads calling first at the same time cannot create two instances.
     */
    public static synchronized LogSink getInstance() {
        if (instance == null) {
            instance = new LogSink();
        }
        return instance;
    }

    public void verbose(String message) {
        Log.v(TAG, message);
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }
}
