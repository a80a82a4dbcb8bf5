package unnamed;

/**
 * A listener kept by a view or registry; nothing in the app calls a member of it.
 */
public interface Callback {
}
