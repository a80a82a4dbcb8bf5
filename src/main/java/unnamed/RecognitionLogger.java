package unnamed;

/**
 * Made when the language picker opens; it records nothing yet.
 */
public final class RecognitionLogger {
}
