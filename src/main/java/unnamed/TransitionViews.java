package unnamed;

/**
 * One side (start or end) of a fragment transition.
 */
final class TransitionViews {
}
