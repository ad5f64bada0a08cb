/*
 * Immutable fetch settings: a fetch timeout and a minimum interval between fetches, copied once
 * from a Builder. The Builder starts from defaults, each setter rejects negative values with
 * IllegalArgumentException and returns the builder for chaining, and build snapshots the current
 * values, so later setter calls do not change settings already built.
 */
package app.config;

public class RemoteConfigSettings {
    private final long fetchTimeout;
    private final long minimumFetchInterval;

    /**
     * Private, so Builder.build is the only way to create instances.
     */
    private RemoteConfigSettings(Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public long getFetchTimeout() {
        return this.fetchTimeout;
    }

    public long getMinimumFetchInterval() {
        return this.minimumFetchInterval;
    }

    public static class Builder {
        private long fetchTimeout;
        private long minimumFetchInterval;

        public Builder() {
            // Defaults are a timeout of 60 and an interval of 43200; zero passes the setters'
            // checks, negatives do not.
            this.fetchTimeout = 60;
            this.minimumFetchInterval = 43200; // 12 hours, in seconds
        }

        public Builder setFetchTimeout(long timeout) {
            // Example: setFetchTimeout(-5) throws with a message ending in "-5 is an invalid
            // argument" and keeps the previous value.
            if (timeout < 0) {
                throw new IllegalArgumentException(
                        String.format(
                                "Fetch connection timeout has to be a non-negative number. %d is an invalid"
                                        + " argument",
                                timeout));
            }
            this.fetchTimeout = timeout;
            return this;
        }

        public Builder setMinimumFetchInterval(long minimumFetchInterval) {
            if (minimumFetchInterval < 0) {
                throw new IllegalArgumentException(
                        "Minimum interval between fetches has to be a non-negative number. "
                                + minimumFetchInterval + " is an invalid argument");
            }
            this.minimumFetchInterval = minimumFetchInterval;
            return this;
        }

        /**
         * Returns an immutable {@link RemoteConfigSettings} instance configured as specified.
         *
         * @return a {@link RemoteConfigSettings} instance.
         */
        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }
    }

}
