/*
 * Concrete ContextHolder with no added behaviour, so a target can be held directly.
 */
package app.actions;

import app.util.Valued;

public class DefaultContextHolder extends ContextHolder {
    public DefaultContextHolder(Valued target) {
        super(target);
    }
}
