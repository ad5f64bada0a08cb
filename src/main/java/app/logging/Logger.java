/*
 * Forwards verbose, debug, info and error messages to a LogSink, but only while enabled, which
 * starts as false. The formatted variants call String.format only after the enabled check, so
 * disabled logging skips the formatting work. getInstance lazily builds one shared instance with
 * the default sink, and the public constructor builds separate instances.
 */
package app.logging;

import java.util.Locale;

public class Logger {
    private static volatile Logger instance;
    private boolean enabled = false;
    private final LogSink delegate;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built Logger
     * without taking the lock after the first creation.
     */
    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    public void verbose(String message) {
        if (enabled) {
            delegate.verbose(message);
        }
    }

    /**
     * Locale.ENGLISH keeps number formatting the same on every device locale; for example "%.1f"
     * with 1.5 gives "1.5" and not "1,5".
     */
    public void verboseFormatted(String message, Object...args) {
        if (enabled) {
            delegate.verbose(String.format(Locale.ENGLISH, message, args));
        }
    }

    public void debug(String message) {
        if (enabled) {
            delegate.debug(message);
        }
    }

    public void debugFormatted(String message, Object...args) {
        if (enabled) {
            delegate.debug(String.format(Locale.ENGLISH, message, args));
        }
    }

    public void info(String message) {
        if (enabled) {
            delegate.info(message);
        }
    }

    public void infoFormatted(String message, Object...args) {
        if (enabled) {
            delegate.info(String.format(Locale.ENGLISH, message, args));
        }
    }

    public void error(String message) {
        if (enabled) {
            delegate.error(message);
        }
    }

    public void errorFormatted(String message, Object...args) {
        if (enabled) {
            delegate.error(String.format(Locale.ENGLISH, message, args));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * A null sink falls back to LogSink.getInstance(), which is how the private constructor gets
     * the default sink.
     */
    public Logger(LogSink logger) {
        delegate = logger == null ? LogSink.getInstance() : logger;
    }

    private Logger() {
        this(null);
    }
}
