/*
 * Holds one process-wide Volley request queue built from the application context, created on first
 * use and shared by every caller through getInstance.
 */
package app.tasks;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

public class RequestQueueManager {
    private static RequestQueueManager instance;
    private RequestQueue requestQueue;
    private static Context ctx;

    private RequestQueueManager(Context context) {
        ctx = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored because the instance
     * already exists.
     */
    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context.getApplicationContext());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> Request<T> addToRequestQueue(Request<T> req) {
        return getRequestQueue().add(req);
    }
}
