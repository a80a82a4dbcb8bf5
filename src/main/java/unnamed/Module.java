package unnamed;

/**
 * One module of the app that a title tab stands for; its toString is the tab's title.
 */
public interface Module {
}
