package unnamed;

/**
 * Hands the work that waited for a draw to its target.
 */
final class PreDrawOwner {

    static void access$700(PreDrawOwner owner, PreDrawTarget target, int index, Object payload) {
        target.onPreDraw(index, payload);
    }
}
