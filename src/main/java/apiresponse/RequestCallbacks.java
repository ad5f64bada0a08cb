/*
 * Hooks RequestRunner calls in order: onStart, performRequest in background, onFinish.
 */
package apiresponse;

public interface RequestCallbacks {

    void onStart();

    void onFinish();

    void performRequest();
}
