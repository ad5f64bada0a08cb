/*
 * Holds one fixed Valued target that subclasses read as a specific type through castTo.
 */
package app.actions;

import app.util.Valued;

public class ContextHolder {
    public final Valued target;

    public ContextHolder(Valued target) {
        this.target = target;
    }

    /**
     * Returns null both when the target has another type and when it is null, since isInstance is
     * false for null.
     */
    public <T> T castTo(Class<T> clazz) {
        if (clazz.isInstance(target)) {
            return clazz.cast(target);
        }
        return null;
    }
}
