package app.events;

/**
 * Posted on the event bus when saved content changed and lists showing it should reload.
 */
public class UpdateEvent {
}
