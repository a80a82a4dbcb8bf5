package unnamed;

/**
 * A response cache that is kept on disk.
 */
public interface PersistentCache<K, V> extends ResponseCache<K, V> {
}
