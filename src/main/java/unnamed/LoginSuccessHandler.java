/*
 * Completes a login started by RegisterPresenter. Success first tells the view, then marks the
 * session logged in and passes the LoginBean to UserSessionManager. Failure shows the network
 * detail as an error.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.LoginBean;

public final class LoginSuccessHandler extends NetHandler {
    private RegisterPresenter request;

    public LoginSuccessHandler(RegisterPresenter request2) {
        this.request = request2;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        LoginBean loginBean = (LoginBean) netResponseBean;
        // The view hears of success before the session is updated.
        this.request.view.onLoginDone();
        UserSessionManager.getInstance();
        UserSessionManager.setLoggedIn(true);
        UserSessionManager.getInstance().onLogin(loginBean);
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        this.request.view.showError(netResult.getDetail());
    }
}
