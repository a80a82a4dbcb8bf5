package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

final class RegisterHandler extends NetHandler<NetResponseBean> {
    private RegisterPresenter presenter;
    private final String username;
    private final String password;

    RegisterHandler(RegisterPresenter presenter, 
            String username, String password) {
        super();
        this.presenter = presenter;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(NetResult netResult, NetResponseBean bean,
            Object attach) {
        netResult.getDetail();
        this.presenter.registerCallback.onRegisterSucceeded();
        AppConfig.putString("KEY_UXXSEXXRNXXAME", this.username);
        AppConfig.putString("KEY_PXXWXXD", this.password);
    }

    @Override
    public void onFailure(NetResult netResult, Object attach) {
        this.presenter.registerCallback.onRegisterFailed(netResult.getDetail());
    }
}
