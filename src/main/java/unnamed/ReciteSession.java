package unnamed;

/**
 * The state a content page keeps while it is attached; it holds nothing yet.
 */
public final class ReciteSession {
}
