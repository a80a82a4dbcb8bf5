/*
 * Routes plan-loading results to the presenter's view. A null plan shows the empty state, a plan
 * is stored on the presenter before being shown, and an error is logged before the network-error
 * view is shown.
 */
package unnamed;

import com.jalsania.recite.entity.net.SubjectPlan;

public class SubjectPlanCallback implements ResultListener
{
    public final SubjectPlanPresenter presenter;
    public SubjectPlanCallback(SubjectPlanPresenter presenter){
        this.presenter = presenter;
    }
    public void onPlanLoaded(SubjectPlan.Plan plan) {
        if (plan == null) {
            presenter.view.showEmpty();
        } else {
            presenter.plan = plan;
            presenter.view.showPlan(plan);
        }
    }

    @Override
    public void onResultLoaded(BTError error) {
        error.log();
        presenter.view.showNetError();
    }
}
