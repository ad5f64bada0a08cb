package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the executors ExecutorHolder hands out.
 */
public interface ExecutorFactory {
    /**
     * The executor is expected to make its threads with the given threadFactory.
     */
    ExecutorService createExecutor(ThreadFactory threadFactory, ExecutorConfig config);
}
