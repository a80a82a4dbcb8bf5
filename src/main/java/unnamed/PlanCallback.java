package unnamed;

/**
 * Plan callback.
 */
public interface PlanCallback {

    /**
     * Call when the plan ready.
     *
     * @param canAnotherRound should repeat the plan
     */
    void onPlanReady(boolean canAnotherRound);

    /**
     * Call when plan fail.
     *
     * @param error the error
     */
    void onPlanError(PlanError error);

}
