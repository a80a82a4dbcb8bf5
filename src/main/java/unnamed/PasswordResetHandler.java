/*
 * Handles the server's answer to a password reset. On success it notifies the presenter's reset
 * callback and then stores the username and new password in AppConfig; on failure it passes the
 * server's detail to the callback.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

final class PasswordResetHandler extends NetHandler<NetResponseBean> {
    private FindPasswdPresenter presenter;
    private final String username;
    private final String password;

    PasswordResetHandler(FindPasswdPresenter presenter, 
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
        // The callback runs before the credentials are saved, so anything it reads from AppConfig
        // still holds the previous values.
        this.presenter.resetCallback.onPasswordReset();
        AppConfig.putString("KEY_UXXSEXXRNXXAME", this.username);
        AppConfig.putString("KEY_PXXWXXD", this.password);
    }

    @Override
    public void onFailure(NetResult netResult, Object attach) {
        this.presenter.resetCallback.onResetFailed(netResult.getDetail());
    }
}
