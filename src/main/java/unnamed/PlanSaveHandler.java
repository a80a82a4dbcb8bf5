/*
 * Handles the answer to saving a recite plan. Success stores the plan's end date, formatted from
 * the presenter's year, month and day, under RECITE_END_DATE and tells the view; failure shows a
 * toast.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.R;

final class PlanSaveHandler extends NetHandler<NetResponseBean> {
    private ReciteSettingPresenter presenter;

    PlanSaveHandler(ReciteSettingPresenter presenter1) {
        this.presenter = presenter1;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        // User Centre's plan row shows the saved end date as the plan screen shows it
        PrefsStore.getInstance().putString("RECITE_END_DATE",
                this.presenter.context.getString(R.string.date, this.presenter.year, this.presenter.month + 1, this.presenter.day));
        // The end date is committed before the view hears of the save, so the view can already
        // read it.
        this.presenter.view.onPlanSaved();
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        // A null result or code -200 shows the generic network-error text, while any other code
        // shows the server's detail.
        if (netResult != null && netResult.getCode() != -200) {
            this.presenter.view.showToast(netResult.getDetail());
            return;
        }
        this.presenter.view.showToast(this.presenter.context.getResources().getString(R.string.public_net_error));
    }
}
