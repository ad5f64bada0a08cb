package app.awards.events;

import app.awards.AwardsContext;
import app.awards.data.Recognition;

/**
 * Posted on the default EventBus when an award was given or received.
 */
public class AwardEvent {
    /**
     * Both fields are set once at construction; neither is checked for null.
     */
    private final AwardsContext context;
    private final Recognition award;

    public AwardEvent(AwardsContext context, Recognition award) {
        this.context = context;
        this.award = award;
    }

    public AwardsContext getContext() {
        return context;
    }

    public Recognition getAward() {
        return award;
    }
}
