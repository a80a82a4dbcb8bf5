package unnamed;

/**
 * A listener that a widget only keeps; nothing is called on it.
 */
public interface Callback {
}
