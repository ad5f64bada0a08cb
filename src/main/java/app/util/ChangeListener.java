/*
 * Callback handed each new value; Observable.observe takes one to register.
 */
package app.util;

public interface ChangeListener<T> {
    
    void onChange(T newValue);
}
