package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.R;

public final class LoginCallbackHandler extends NetHandler<NetResponseBean> {
    private LoginRequest request;
    private final String userName;
    private final String password;

    public LoginCallbackHandler(LoginRequest request2, String userName, String password) {
        this.request = request2;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        LoginView loginView = this.request.view;
        netResult.getDetail();
        loginView.onSaveSucceeded();
        AppConfig.putString("KEY_UXXSEXXRNXXAME", this.userName);
        AppConfig.putString("KEY_PXXWXXD", this.password);
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        if (netResult.getCode() == -200) {
            LoginRequest loginRequest = this.request;
            ToastUtil.show(loginRequest.context.getString(R.string.public_net_error));
        }
        LoginView loginView = this.request.view;
        netResult.getDetail();
        loginView.onSaveFailed();
    }
}
