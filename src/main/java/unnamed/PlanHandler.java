/*
 * Receives a subject's saved plan. On success it copies the book id, node counts and end date into
 * the presenter and shows the plan. A -401 failure falls back to fetching books, first showing an
 * empty chapter view in locating state when in phase "3". Any other failure shows a load error.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.SubjectPlan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class PlanHandler extends  NetHandler {
    private ReciteSettingPresenter presenter;

    PlanHandler(ReciteSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean baseResponse, Object tag) {
        SubjectPlan plan = (SubjectPlan) baseResponse;
        if (this.presenter.stopped) {
            return;
        }
        // A plan arrived, so the locating state read by BookSelectionHandler is reset.
        this.presenter.locateState = LocateState.None;

        ReciteSettingPresenter.bookId = plan.plan.bookId;

        this.presenter.leftNodes = plan.plan.leftNodesCount;
        // Total is finished plus left, so 4 finished and 6 left give 10.
        this.presenter.totalNodes = plan.plan.finishNodesCount + plan.plan.leftNodesCount;

        // endDate is parsed with the yyyy-MM-dd pattern.
        Date date = DateUtils.parseDate(new SimpleDateFormat("yyyy-MM-dd"), plan.plan.endDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        this.presenter.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same form that setDate and submit pass back to
        // Calendar.set.
        this.presenter.month = calendar.get(Calendar.MONTH);
        this.presenter.day = calendar.get(Calendar.DAY_OF_MONTH);

        this.presenter.view.showPlan(plan);
    }

    @Override
    public final void onFailure(NetResult netResult, Object tag) {
        if (this.presenter.stopped) {
            return;
        }
        // -401 leads to choosing a book from the book list instead of showing a load error.
        if (netResult.getCode() == -401) {
            if ("3".equals(this.presenter.phaseId)) {
                // In locating state BookSelectionHandler stores the books but skips selection,
                // leaving it to location or PlanTimeoutTask.
                this.presenter.locateState = LocateState.Locating;
                this.presenter.view.showChapters(null, this.presenter.locateState);
            }
            this.presenter.fetchBooks();
        } else {
            this.presenter.view.showLoadError();
        }
    }

}
