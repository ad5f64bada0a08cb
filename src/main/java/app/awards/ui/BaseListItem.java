/*
 * Common base for awards list rows: it holds the AwardsContext they act on, while each subclass
 * supplies value() from Valued.
 */
package app.awards.ui;

import app.awards.AwardsContext;
import app.util.Valued;

public abstract class BaseListItem implements Valued {
    protected final AwardsContext model;

    public BaseListItem(AwardsContext model) {
        this.model = model;
    }

    public AwardsContext getModel() {
        return model;
    }
}
