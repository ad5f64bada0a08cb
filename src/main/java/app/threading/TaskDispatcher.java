/*
 * Runs tasks through one shared instance. prepare always runs on the main thread, because calls
 * from other threads are first posted there. The work then runs on a pool thread, and its results
 * are posted back to the main looper. A CallbackTask may report several results during run, and
 * each result posts its own deliver.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskDispatcher {
    /**
     * Every delivery and finish is posted to this handler, so they run on the main thread in
     * posting order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts threads as needed and reuses idle ones, so tasks do not wait on each
     * other.
     */
    private final Executor executor = Executors.newCachedThreadPool();


    private <R> void runAsync(final CallbackTask<R> task) {
        task.prepare();
        executor.execute(() -> runCallbackTask(task));
    }

    private <R> void runWithResult(final ResultTask<R> task) {
        task.prepare();
        executor.execute(() -> computeResult(task));
    }

    private void computeResult(final ResultTask task) {
        // If compute throws, nothing is posted and deliver never runs.
        final Object result = task.compute();
        handler.post(() -> deliverResult(task, result));
    }

    private void runCallbackTask(final CallbackTask task) {
        // finish is posted only after run returns, so it follows every delivery posted while run
        // was executing.
        task.run(result -> postCallback(task, result));
        handler.post(task::finish);
    }

    public <R> void submitTask(final CallbackTask<R> task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runAsync(task);
        } else {
            handler.post(() -> dispatchTask(task));
        }
    }

    public <R> void submitResultTask(final ResultTask<R> task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runWithResult(task);
        } else {
            handler.post(() -> dispatchResultTask(task));
        }
    }

    public static TaskDispatcher getInstance() {
        return SingletonHolder.instance;
    }

    private void dispatchResultTask(ResultTask task) {
        runWithResult(task);
    }

    private void dispatchTask(CallbackTask task) {
        runAsync(task);
    }

    private static void deliverResult(ResultTask resultTask, Object result) {
        resultTask.deliver(result);
    }

    private static void deliverCallback(CallbackTask task, Object result) {
        task.deliver(result);
    }

    private void postCallback(final CallbackTask task, final Object result) {
        handler.post(() -> deliverCallback(task, result));
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the instance
     * once without explicit locking.
     */
    private static class SingletonHolder {
        private static final TaskDispatcher instance = new TaskDispatcher();
    }
}
