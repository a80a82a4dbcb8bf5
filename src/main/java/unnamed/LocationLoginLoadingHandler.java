package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.R;

final class LocationLoginLoadingHandler extends NetHandler<NetResponseBean> {
    private ReciteSettingPresenter presenter;

    LocationLoginLoadingHandler(ReciteSettingPresenter presenter1) {
        this.presenter = presenter1;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        this.presenter.view.onPlanSaved();
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        if (netResult == null || netResult.getCode() != -200) {
            this.presenter.view.showToast(netResult.getDetail());
            return;
        }
        ReciteSettingPresenter reciteSettingPresenter = this.presenter;
        reciteSettingPresenter.view.showToast(reciteSettingPresenter.context.getResources().getString(R.string.public_net_error));
    }
}
