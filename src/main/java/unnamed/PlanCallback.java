package unnamed;

/**
 * Plan callback.
 */
public interface PlanCallback {

    /**
     * Call when the plan ready.
     *
     * @param fromCache the plan was restored from the cache
     */
    void onPlanReady(boolean fromCache);

    /**
     * Call when plan fail.
     *
     * @param error the error
     */
    void onPlanError(PlanError error);

}
