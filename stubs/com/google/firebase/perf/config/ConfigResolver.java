// Stand-in for com.google.firebase.perf.config.ConfigResolver (firebase-perf, not served): answers with the library's default settings.
package com.google.firebase.perf.config;

/**
 * Fixed answers here; firebase-perf resolves these settings from metadata, Remote Config and a
 * cache.
 */
public class ConfigResolver {
    private static volatile ConfigResolver instance;

    public static synchronized ConfigResolver getInstance() {
        if (instance == null) {
            instance = new ConfigResolver();
        }
        return instance;
    }

    public boolean isPerformanceMonitoringEnabled() {
        return true;
    }

    public double getSessionsSamplingRate() {
        return 0.01;
    }

    public long getSessionsMaxDurationMinutes() {
        return 240L;
    }
}
