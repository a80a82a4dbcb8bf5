package unnamed;

/**
 * A cache of server answers by key. No request asks for one yet, so it declares nothing.
 */
public interface ResponseCache<K, V> {
}
