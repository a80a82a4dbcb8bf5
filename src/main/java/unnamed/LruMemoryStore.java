package unnamed;

/**
 * The memory store behind LruCache, bounded to maxBytes.
 */
public final class LruMemoryStore {
    final int maxBytes;

    public LruMemoryStore(int maxBytes) {
        this.maxBytes = maxBytes;
    }
}
