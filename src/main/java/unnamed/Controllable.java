package unnamed;

/**
 * Something that runs between start and stop.
 */
interface Controllable {
    void start();

    void stop();
}
