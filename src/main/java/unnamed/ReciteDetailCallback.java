/*
 * Receives plan-loading results for the recite detail screen. onPlanReady checks whether the
 * controller's queue has anything left to show. If not, it submits results and closes the screen;
 * otherwise it advances an empty unit list and, for a plan restored from cache, refreshes the
 * content and shows a notice. onPlanError closes the screen when there are no new points and shows
 * the load error otherwise. Both methods return at once if the activity is no longer alive.
 */
package unnamed;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.ReciteDetailActivity;
import com.jalsania.recite.entity.KnowledgeCompiling;
import com.jalsania.recite.entity.ReciteUnit;

public final class ReciteDetailCallback implements PlanCallback {
    private ReciteDetailActivity activity;

    public ReciteDetailCallback(ReciteDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPlanReady(boolean hasShow) {
        // This guard keeps a late callback from touching an activity that is no longer alive.
        if (!this.activity.isAlive()) {
            return;
        }
        ReciteController controller = ReciteDetailActivity
                .getController(this.activity);
        // The queue counts as finished when it has no units and its compiling entry is absent or
        // already shown, or when its last unit is a KnowledgeCompiling that has been shown. For
        // example, units ending in a shown compiling give true.
        boolean empty;
        // 判断队列
        if (controller.queue.units.size() == 0
                && (controller.queue.compiling == null || controller.queue.compiling
                        .isHasShow())) {
            empty = true;
        } else if (controller.queue.units.size() > 0) {
            ReciteUnit lastUnit = controller.queue.units
                    .get(controller.queue.units.size() - 1);
            if (lastUnit instanceof KnowledgeCompiling) {
                KnowledgeCompiling compiling = (KnowledgeCompiling) lastUnit;
                empty = compiling.isHasShow();
            } else {
                empty = false;
            }
        } else {
            empty = false;
        }
        // Results are submitted before the screen finishes.
        if (empty) {
            this.activity.hideLoading();
            this.activity.submitResults();
            this.activity.finish();
            return;
        }
        // 判断各个状态
        if (ReciteDetailActivity.getController(this.activity).queue.units
                .size() == 0) {
            // The unit list can be empty here only when the compiling entry exists and has not
            // been shown, because the check above handled every other empty case.
            ReciteDetailActivity.getController(this.activity).advance();
        }
        // With hasShow (restored from the cache), display resumes at the last shown unit and the
        // retrive_last message is shown.
        if (hasShow) {
            ReciteDetailActivity.refreshContent(this.activity);
            ToastUtil.show(this.activity.getString(R.string.retrive_last));
        }
        this.activity.hideLoading();
    }

    @Override
    public final void onPlanError(PlanError plan) {
        if (!this.activity.isAlive()) {
            return;
        }
        // NO_NEW_POINT shows a notice and closes the screen. Any other error keeps the screen open
        // and shows the load error.
        if (plan == PlanError.NO_NEW_POINT) {
            ToastUtil.show("没有新的知识点了哦");
            this.activity.finish();
        } else {
            ReciteDetailActivity.showLoadError(this.activity);
        }
        this.activity.hideLoading();
    }

}
