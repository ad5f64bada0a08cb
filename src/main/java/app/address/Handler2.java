package app.address;

/**
 * App-specific hooks handed to a checkout launcher when it is created; none are required.
 */
public interface Handler2 {
}
