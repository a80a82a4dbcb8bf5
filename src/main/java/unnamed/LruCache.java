package unnamed;

/**
 * Response cache in memory; entries live for ttlSeconds.
 */
public final class LruCache implements ResponseCache<String, String> {
    final LruMemoryStore store;
    final long ttlSeconds;

    public LruCache(LruMemoryStore store, long ttlSeconds) {
        this.store = store;
        this.ttlSeconds = ttlSeconds;
    }
}
