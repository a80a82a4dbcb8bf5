package unnamed;

/**
 * The memory cache in front of the disk cache.
 */
public final class CompositeCache implements ResponseCache<String, String> {
    final ResponseCache<String, String> memory;
    final PersistentCache<String, String> disk;

    public CompositeCache(ResponseCache<String, String> memory, PersistentCache<String, String> disk) {
        this.memory = memory;
        this.disk = disk;
    }
}
