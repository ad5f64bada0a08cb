/*
 * Base for actions that act on their held target once given the fragment listing it.
 */
package app.actions;

import app.callbacks.BaseItemFragment;
import app.util.Valued;

public abstract class ActionHandler extends ContextHolder {
    public ActionHandler(Valued target) {
        super(target);
    }

    public abstract void handle(BaseItemFragment parent);
}
