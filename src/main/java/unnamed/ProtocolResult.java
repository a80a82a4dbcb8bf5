package unnamed;

/**
 * Outcome of one post to the collector. success stays false unless the collector answered HTTP
 * 200 with resultCode.code 0.
 */
public final class ProtocolResult {
    public boolean success = false;
}
