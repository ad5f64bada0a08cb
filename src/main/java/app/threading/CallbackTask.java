package app.threading;

/**
 * Task that publishes any number of results from the background; TaskDispatcher runs
 * processUris off the main thread and hands each published result to onProgress on it.
 */
public abstract class CallbackTask<R> {
    public interface Publisher<R> {
        void publish(R result);
    }

    public abstract void processUris(Publisher<R> publisher);

    public void onPreExecute() {
    }

    public void onProgress(R result) {
    }

    public void onFinish() {
    }

    /**
     * prepare, run, deliver and finish only forward to the hooks; override onPreExecute,
     * processUris, onProgress and onFinish instead.
     */
    public void prepare() {
        onPreExecute();
    }

    public void run(Publisher<R> publisher) {
        processUris(publisher);
    }

    public void deliver(R result) {
        onProgress(result);
    }

    public void finish() {
        onFinish();
    }
}
