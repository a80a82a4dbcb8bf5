package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

/**
 * The answer to the logout request. The user centre has already ended the session in the app
 * and closed, so neither answer changes anything.
 */
public final class LogoutHandler extends NetHandler<NetResponseBean> {
    public LogoutHandler(UserCenterPresenter presenter) {
    }

    @Override
    public void onSuccess(NetResult result, NetResponseBean bean, Object tag) {
    }

    @Override
    public void onFailure(NetResult result, Object tag) {
    }
}
