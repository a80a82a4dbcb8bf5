package unnamed;

/**
 * The kind of one step when DiffRenderer turns the typed text into the answer.
 */
public enum EditType {
    NONE, REPLACE, INSERT, DELETE
}
