package app.awards.events;

import app.awards.AwardsContext;
import app.awards.data.RecognitionType;

/**
 * Posted when an award type row is tapped, so every row of the same flow updates its check.
 */
public class SelectionEvent {
    /**
     * The flow's context travels with the type so that receivers can tell flows apart; neither is
     * checked for null.
     */
    private final AwardsContext model;
    private final RecognitionType type;

    public SelectionEvent(AwardsContext model, RecognitionType type) {
        this.model = model;
        this.type = type;
    }

    public AwardsContext getModel() {
        return model;
    }

    public RecognitionType getType() {
        return type;
    }
}
