package unnamed;

/**
 * Told when a load ends in an error, with the error that ended it.
 */
public interface ResultListener {
    void onResultLoaded(BTError error);
}
