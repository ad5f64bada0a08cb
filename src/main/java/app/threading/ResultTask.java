/*
 * Base for TaskDispatcher jobs; compute and deliver throw NullPointerException unless a subclass
 * overrides them.
 */
package app.threading;

public class ResultTask<R> {
    public R compute() {
        throw null;
    }

    public void prepare() {
    }

    public void deliver(R result) {
        throw null;
    }
}
