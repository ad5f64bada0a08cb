package app.badge;

/**
 * Posted on the EventBus after badge counts change, so views showing badges redraw.
 */
public class BadgeChangedEvent {
}
