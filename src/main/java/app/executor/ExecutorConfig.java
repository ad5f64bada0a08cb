package app.executor;

/**
 * Kind of executor asked of an ExecutorFactory.
 */
public enum ExecutorConfig {
    /**
     * Passed to ExecutorFactory.createExecutor to choose which kind of executor to make.
     */
    LOW_POWER,
    HIGH_SPEED
}
