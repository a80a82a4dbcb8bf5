package unnamed;

/**
 * The holder handed to the learning-stage handlers; they keep nothing in it.
 */
public final class LearnStageState {
}
