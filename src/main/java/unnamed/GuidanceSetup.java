package unnamed;

/**
 * Made when the introduction opens; nothing reads it.
 */
public final class GuidanceSetup {
}
