package unnamed;

/**
 * What happened to a request, as told to its RequestTag.
 */
public enum RequestEvent {
    FAILURE
}
