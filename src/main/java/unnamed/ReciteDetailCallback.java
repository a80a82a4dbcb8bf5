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
        // Callbacks that arrive after the activity is no longer active are dropped.
        if (!this.activity.isActive()) {
            return;
        }
        ReciteController controller = ReciteDetailActivity
                .getController(this.activity);
        boolean empty;
        // 判断队列
        if (controller.queue.units.size() == 0
                && (controller.queue.current == null || controller.queue.current
                        .isHasShow())) {
            // The queue counts as done when no units remain and the current unit is absent or
            // already shown.
            empty = true;
        } else if (controller.queue.history.size() > 0) {
            ReciteUnit lastUnit = controller.queue.history
                    .get(controller.queue.history.size() - 1);
            if (lastUnit instanceof KnowledgeCompiling) {
                KnowledgeCompiling compiling = (KnowledgeCompiling) lastUnit;
                empty = compiling.isHasShow();
            } else {
                empty = false;
            }
        } else {
            empty = false;
        }
        // Once the queue is done, results are submitted and the screen closes, so nothing below
        // runs.
        if (empty) {
            this.activity.hideProgress();
            this.activity.submitResults();
            this.activity.finish();
            return;
        }
        // 判断各个状态
        if (ReciteDetailActivity.getController(this.activity).queue.history
                .size() == 0) {
            // An empty history means nothing has been shown yet, so the controller advances to the
            // first unit.
            ReciteDetailActivity.getController(this.activity).advance();
        }
        // With hasShow, display resumes from the source's next unit and the retrive_last message
        // is shown. Without it, the content is cleared.
        if (hasShow) {
            ReciteDetailActivity.getDetailView(this.activity).content = ReciteDetailActivity
                    .getController(this.activity).queue.source.next();
            ReciteDetailActivity.getCanvasView(this.activity).invalidate();
            ToastUtil.show(this.activity.getString(R.string.retrive_last));
        } else {
            ReciteDetailActivity.getDetailView(this.activity).content = null;
        }
        this.activity.hideProgress();
    }

    @Override
    public final void onPlanError(PlanError plan) {
        if (!this.activity.isActive()) {
            return;
        }
        // NO_NEW_POINT closes the screen after a toast. Any other error shows the load error and
        // keeps the screen open.
        if (plan == PlanError.NO_NEW_POINT) {
            ToastUtil.show("没有新的知识点了哦");
            this.activity.finish();
        } else {
            ReciteDetailActivity.showLoadError(this.activity);
        }
        this.activity.hideProgress();
    }

}
