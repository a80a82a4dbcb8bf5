package unnamed;

/**
 * Told when a model request fails, with the error chain.
 */
public interface ResultListener {
    void onResultLoaded(BTError error);
}
