package unnamed;

/**
 * Marks a server-time request; it carries nothing.
 */
public final class TimeSyncRequest {
}
