package unnamed;

/**
 * Response cache on disk; entries live for ttlSeconds.
 */
public final class DiskCacheStore implements PersistentCache<String, String> {
    final DiskStore store;
    final long ttlSeconds;

    public DiskCacheStore(DiskStore store, long ttlSeconds) {
        this.store = store;
        this.ttlSeconds = ttlSeconds;
    }
}
