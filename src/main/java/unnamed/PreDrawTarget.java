package unnamed;

/**
 * Work that waits for the next draw of a view.
 */
interface PreDrawTarget {
    void onPreDraw(int index, Object payload);
}
