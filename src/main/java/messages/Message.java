package messages;

/**
 * A message that the app posts on its event bus.
 */
public interface Message {
}
