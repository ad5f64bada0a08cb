package app.callback;

/**
 * Runs a task and hands back its result.
 */
public interface Runner {

    /**
     * Unit of work for execute; whatever call returns is what execute hands back.
     */
    interface Task<T> {
        T call();
    }

    <T> T execute(Task<T> task);
}
