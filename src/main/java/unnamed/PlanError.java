/*
 * Failure kinds delivered to PlanCallback.onPlanError.
 */
package unnamed;

public enum PlanError {
    NET_ERROR, NO_NEW_POINT
}
