package sync;

public enum SyncMode {

    /**
     * Check local storage first otherwise load from remote
     */
    DEFAULT,
    OFFLINE_REMOTE,
    /**
     * Use local storage only
     */
    OFFLINE,
    /**
     * Load from remote updating local storage if possible
     */
    REMOTE_OFFLINE,
    /**
     * Only use remote storage
     */
    REMOTE;

    /**
     * DEFAULT and OFFLINE_REMOTE call the server only when no usable local copy exists.
     */
    public boolean allowsRemote(final boolean localAvailable) {
        switch (this) {
            case OFFLINE:
                return false;
            case REMOTE_OFFLINE:
            case REMOTE:
                return true;
            default:
                return !localAvailable;
        }
    }

    /**
     * Every mode except REMOTE reads local storage first, OFFLINE included.
     */
    public boolean usesLocal() {
        return this != REMOTE;
    }
}
