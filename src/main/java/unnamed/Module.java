package unnamed;

/**
 * One module of the app that a title tab stands for.
 */
public interface Module {
}
