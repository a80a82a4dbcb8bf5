/*
 * Decorates a PlanCallback. When a plan is ready, it first calls checkAndUpdate on the
 * controller's view and then the controller's updateProgress. For a cached plan, it makes the
 * queue share the controller's operation before forwarding. Errors pass straight through.
 */
package unnamed;

/**
 * Wraps a PlanCallback and updates the controller before delegating.
 */
public final class ReciteStateHolder implements PlanCallback {

    private final PlanCallback delegate;
    private ReciteController state;

    public ReciteStateHolder(ReciteController state, PlanCallback delegate) {
        this.state = state;
        this.delegate = delegate;
    }

    @Override
    public final void onPlanReady(boolean fromCache) {
        state.view.checkAndUpdate();
        state.updateProgress();
        if (fromCache) {
            // Copy the point before replacing the operation, or the cached value is lost.
            state.operation.anotherRoundRecitePoint = state.queue.operation.anotherRoundRecitePoint;
            state.queue.operation = state.operation;
        }
        delegate.onPlanReady(fromCache);
    }

    @Override
    public final void onPlanError(PlanError error) {
        delegate.onPlanError(error);
    }
}
