package unnamed;

/**
 * The help screen's model state, handed to its request handlers; it holds nothing.
 */
public final class HelpState {
}
