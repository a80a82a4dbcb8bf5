/*
 * Applies finished-node results to a SubjectPlanPresenter. A result is stored in the presenter's
 * center under the plan's book id, and then the free-recite view is shown. An error is logged and
 * the loading view dismissed.
 */
package unnamed;

import com.jalsania.recite.entity.net.FinishedNode;

public class FinishedNodesCallback implements ResultListener {
    public final SubjectPlanPresenter host;

    public FinishedNodesCallback(SubjectPlanPresenter subjectPlanPresenter) {
        this.host = subjectPlanPresenter;
    }

    public void onFinishedNodes(FinishedNode finishedNode) {
        this.host.center.putFinishedNode(this.host.plan.bookId, finishedNode);
        this.host.view.showFreeRecite();
    }

    @Override
    public void onResultLoaded(BTError bTError) {
        bTError.log();
        this.host.view.dismissLoading();
    }
}
