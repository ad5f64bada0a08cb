/*
 * Abstract one-method callback that receives a result of type T.
 */
package apiresponse;

public abstract class Callback<T> {
    public abstract void onResult(T result);
}
