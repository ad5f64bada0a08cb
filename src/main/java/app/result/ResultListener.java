/*
 * Callback that receives a finished result of type R.
 */
package app.result;

public interface ResultListener<R extends Result> {
    void onResult(R result);
}
