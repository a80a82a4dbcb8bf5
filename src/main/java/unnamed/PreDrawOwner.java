package unnamed;

/**
 * Hands the work that waited for a draw to its target.
 */
final class PreDrawOwner {

    static void dispatchPreDraw(PreDrawOwner owner, PreDrawTarget target, int index, Object payload) {
        target.onPreDraw(index, payload);
    }
}
