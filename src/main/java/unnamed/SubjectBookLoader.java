package unnamed;

/**
 * The holder handed to the book-tree and finished-node handlers of the free-recite page; they keep nothing in it.
 */
public final class SubjectBookLoader {
}
