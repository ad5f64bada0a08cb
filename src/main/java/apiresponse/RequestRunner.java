/*
 * Runs a RequestCallbacks job through AsyncRequest on the background pool: onStart on the calling
 * thread, performRequest on a pool thread, then onFinish. doWork reports Success once
 * performRequest returns, and onComplete ignores that response.
 */
package apiresponse;

public abstract class RequestRunner {

    private static ApiResponse doWork(RequestCallbacks callbacks) {
        callbacks.performRequest();
        return ResponseStatus.Success.toResponse();
    }

    public static void execute(final RequestCallbacks callbacks) {
        callbacks.onStart();
        AsyncRequest<Object> request = new AsyncRequest<>(() -> doWork(callbacks));
        request.startAsync(response -> onComplete(callbacks, response));
    }

    private static void onComplete(final RequestCallbacks callbacks, ApiResponse response) {
        callbacks.onFinish();
    }
}
