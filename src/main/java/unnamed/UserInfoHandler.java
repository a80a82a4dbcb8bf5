/*
 * Applies a user-info reply by handing it to UserSessionManager.onLogin, then writes the session's
 * user id to preferences and to analytics. Failures are ignored, leaving the session as it was.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.core.Core;
import com.jalsania.recite.entity.net.LoginBean;

public final class UserInfoHandler extends NetHandler {
    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        LoginBean loginBean = (LoginBean) netResponseBean;
        UserSessionManager.getInstance().onLogin(loginBean);
        PrefsStore.getInstance().putString("key_u_i_xxx_d", UserSessionManager.getUser().userId);
        AnalyticsAgent.setUserId(Core.getInstance().getApplicationContext(), UserSessionManager.getUser().userId);
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
    }
}
