/*
 * Runs a ResponseProvider through RequestTask and shares its one response among every handler,
 * whenever each handler is given. start picks the thread. On the main thread the provider runs on
 * the AsyncTask pool and handlers run back on the main thread; on any other thread it runs inline
 * on the caller's thread. startAsync always uses the pool. completeWith caches the response and
 * then drains handlers that arrived while the request was in flight. getResult blocks until the
 * response exists, and the many alias methods all delegate to start, run or getResult.
 */
package apiresponse;

import android.os.AsyncTask;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Runs a provider at most once. The future is created on the first start; a later start only
 * hands its handler the same response. The result is cached.
 */
public class AsyncRequest<Type> {

    private ResponseProvider<Type>      provider;
    /**
     * Non-null once the request was launched; its presence is what makes start and startAsync
     * launch at most once.
     */
    private Future<ApiResponse<Type>>   future;
    /**
     * Set by completeWith or getResult; once non-null, getResult returns it without waiting.
     */
    private ApiResponse<Type>           result;
    /** A handler given after the request was sent (send().onResult(...)); it gets the same response. */
    private ResponseHandler<Type>       lateHandler;

    public AsyncRequest(ResponseProvider<Type> provider) {
        this.provider = provider;
    }

    /**
     * Stores the response before running handlers, so a start arriving meanwhile hands it over
     * directly instead of queueing. The late handlers are taken and cleared under the lock, so
     * each one runs only once.
     */
    private void completeWith(ResponseHandler handler, ApiResponse response) {
        setResult(response);
        if (handler != null) {
            handler.handle(response);
        }
        ResponseHandler late = takeLateHandler();
        if (late != null) {
            late.handle(response);
        }
    }

    private synchronized void setResult(ApiResponse<Type> result) {
        this.result = result;
    }

    public synchronized AsyncRequest<Type> start(ResponseHandler<Type> handler) {
        if (future == null) {
            // The first start launches the request, and its handler is captured in the completion
            // callback rather than queued.
            future = RequestTask.runOrInline(provider, response -> completeWith(handler, response));
        } else if (handler != null) {
            // Already sent: the handler gets the response now if it is there, else when it arrives.
            if (result != null) {
                handler.handle(result);
            } else if (lateHandler != null) {
                // Several late handlers are chained into one, which calls them in the order they
                // were given.
                ResponseHandler<Type> first = lateHandler;
                lateHandler = response -> {
                    first.handle(response);
                    handler.handle(response);
                };
            } else {
                lateHandler = handler;
            }
        }
        return this;
    }

    private synchronized ResponseHandler<Type> takeLateHandler() {
        ResponseHandler<Type> late = lateHandler;
        lateHandler = null;
        return late;
    }

    /**
     * Always uses the background pool; if the request was already launched, this call does nothing
     * and its handler is not registered.
     */
    public synchronized AsyncRequest<Type> startAsync(ResponseHandler<Type> handler) {
        if (future == null) {
            future = RequestTask.submitAsync(provider, response -> completeWith(handler, response));
        }
        return this;
    }

    public synchronized ApiResponse<Type> getResult() {
        if (result == null) {
            // Launches the request if needed; off the main thread that runs the provider inline,
            // so the get below returns at once.
            run();
            if (future == null) {
                result = ResponseStatus.Unknown.toResponse();
            } else {
                try {
                    // On the main thread this blocks the caller until the background task
                    // finishes.
                    result = future.get();
                } catch (InterruptedException e) {
                    // An interrupted wait gets a response built from Cancelled, and any other
                    // failure, such as the task being cancelled, gets one built from Unknown.
                    result = ResponseStatus.Cancelled.toResponse();
                } catch (Exception e) {
                    result = ResponseStatus.Unknown.toResponse();
                }
            }
        }
        return result;
    }

    public synchronized AsyncRequest<Type> run() {
        return start(null);
    }

    public synchronized AsyncRequest<Type> runAsync() {
        return startAsync(null);
    }

    /**
     * Same as getResult: blocks until the response is there.
     */
    public ApiResponse<Type> execute() {
        return getResult();
    }

    public ApiResponse<Type> result() {
        return getResult();
    }

    public ApiResponse<Type> await() {
        return getResult();
    }

    /**
     * Same as run: starts the request without a handler.
     */
    public AsyncRequest<Type> prepare() {
        return run();
    }

    public AsyncRequest<Type> send() {
        return run();
    }

    /**
     * Same as start: the handler gets the response (on the main thread when started from it).
     */
    public AsyncRequest<Type> execute(ResponseHandler<Type> handler) {
        return start(handler);
    }

    public AsyncRequest<Type> onResult(ResponseHandler<Type> handler) {
        return start(handler);
    }

    public AsyncRequest<Type> onComplete(ResponseHandler<Type> handler) {
        return start(handler);
    }

    public AsyncRequest<Type> then(ResponseHandler<Type> handler) {
        return start(handler);
    }

    public AsyncRequest<Type> subscribe(ResponseHandler<Type> handler) {
        return start(handler);
    }

    public AsyncRequest<Type> enqueue(ResponseHandler<Type> handler) {
        return start(handler);
    }

    public AsyncRequest<Type> getStream(ResponseHandler<Type> handler) {
        return start(handler);
    }

    /**
     * Runs the request and the handler on a background thread.
     */
    public AsyncRequest<Type> onResultInBackground(ResponseHandler<Type> handler) {
        // On a first start from the main thread, start moves to a pool thread, where runOrInline
        // runs the provider and handler inline, so neither of them runs on the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> start(handler));
            return this;
        }
        return start(handler);
    }

    /**
     * An AsyncTask that also serves as the Future that AsyncRequest keeps; AsyncTask already
     * supplies get, cancel and isCancelled, so only isDone is added.
     */
    public static class RequestTask<Type> extends AsyncTask<Void, Integer, ApiResponse<Type>> implements Future<ApiResponse<Type>> {

        private ResponseProvider<Type>  provider;
        private ResponseHandler<Type>   listener;

        private RequestTask(ResponseProvider<Type> provider, ResponseHandler<Type> listener) {
            super();

            this.provider = provider;
            this.listener = listener;
        }

        static <Type> Future<ApiResponse<Type>> submitAsync(
                ResponseProvider<Type> provider, ResponseHandler<Type> listener
        ) {
            RequestTask<Type> task = new RequestTask<>(provider, listener);
            task.executeOnExecutor(THREAD_POOL_EXECUTOR);
            return task;
        }

        static <Type> Future<ApiResponse<Type>> runOrInline(
                ResponseProvider<Type> provider,
                ResponseHandler<Type> listener
        ) {
            Looper mainLooper = Looper.getMainLooper();
            // Only the main thread hands off to the pool; any other thread runs the provider and
            // listener right here and gets back an already completed Future.
            if (mainLooper.getThread() == Thread.currentThread()) {
                return submitAsync(provider, listener);
            } else {
                ApiResponse<Type> response = provider.provide();
                if (listener != null) {
                    listener.handle(response);
                }
                return new Future<ApiResponse<Type>>() {
                    @Override
                    public boolean cancel(boolean mayInterruptIfRunning) {
                        // The work has already finished, so there is nothing to cancel.
                        return false;
                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }

                    @Override
                    public boolean isDone() {
                        return true;
                    }

                    @Override
                    public ApiResponse<Type> get() {
                        return response;
                    }

                    @Override
                    public ApiResponse<Type> get(long timeout, @NonNull TimeUnit unit) {
                        // The timeout is ignored because the response already exists.
                        return get();
                    }
                };
            }
        }

        @Override
        protected ApiResponse<Type> doInBackground(Void... params) {
            ApiResponse<Type> result;
            // A task cancelled before it started skips the provider.
            if (isCancelled()) {
                result = ResponseStatus.Cancelled.toResponse();
            } else {
                result = provider.provide();
            }
            return result;
        }

        @Override
        protected void onCancelled(ApiResponse<Type> typeResponse) {
            ApiResponse<Type> result = typeResponse;
            if (result == null) {
                result = ResponseStatus.Cancelled.toResponse();
            } else if (!result.isCancelled()) {
                result.setStatus(ResponseStatus.Cancelled);
            }
            if (listener != null) {
                listener.handle(result);
            }
        }

        @Override
        protected void onPostExecute(ApiResponse<Type> result) {
            // A response that arrives while the task is flagged cancelled is marked Cancelled
            // before the listener sees it.
            if (isCancelled() && !result.isCancelled()) {
                result.setStatus(ResponseStatus.Cancelled);
            }
            if (listener != null) {
                listener.handle(result);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... ints) {
        }

        @Override
        public boolean isDone() {
            // Done only once AsyncTask reports FINISHED, which it sets after the completion
            // callback has run.
            return Status.FINISHED == getStatus();
        }
    }
}
