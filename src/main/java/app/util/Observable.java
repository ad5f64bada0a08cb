package app.util;

public interface Observable<T> {
    
    /**
     * Registers a callback to be told of later changes.
     */
    void observe(ChangeListener<T> callback);
}
