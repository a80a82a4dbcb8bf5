/*
 * Completes a credential login. On success it stores the entered credentials in AppConfig, records
 * the learn stage from the reply, and hands the reply to UserSessionManager. It then registers the
 * user id with analytics, preferences and AppConfig, notifies the callback and posts command 2. On
 * failure it tells the callback and clears useSavedPassword.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.core.Core;
import com.jalsania.recite.entity.net.LoginBean;

public final class LoginSuccessCallbackHandler extends NetHandler {
    private LoginParams request;
    private final String userName;
    private final String password;

    public LoginSuccessCallbackHandler(LoginParams params, String userName2, String password2) {
        this.request = params;
        this.userName = userName2;
        this.password = password2;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        LoginBean loginBean = (LoginBean) netResponseBean;
        // The credentials are stored before the reply is checked, so they are kept even when the
        // body is null.
        AppConfig.putString("KEY_UXXSEXXRNXXAME", this.userName);
        AppConfig.putString("KEY_PXXWXXD", this.password);
        // Without a study phase, only the flag is cleared; earlier stage id and name entries stay
        // in place.
        if (loginBean == null || loginBean.studyPhase == null) {
            PrefsStore.getInstance().putBoolean("IS_LEARN_STAGE_SETTED", false);
        } else {
            PrefsStore.getInstance().putString("LEARN_STATE_ID", loginBean.studyPhase.id);
            PrefsStore.getInstance().putString("LEARN_STATE_NAME", loginBean.studyPhase.name);
            PrefsStore.getInstance().putBoolean("IS_LEARN_STAGE_SETTED", true);
        }
        UserSessionManager.getInstance().onLogin(loginBean);
        // The user id read here comes from getUser after onLogin has received this reply, so that
        // call must come first.
        AnalyticsAgent.setUserId(Core.getInstance().getApplicationContext(), UserSessionManager.getUser().userId);
        PrefsStore.getInstance().putString("key_u_i_xxx_d", UserSessionManager.getUser().userId);
        UserSessionManager.getInstance();
        AppConfig.bindUserId(Core.getInstance(), UserSessionManager.getUser().userId);
        this.request.callback.onLoginSucceeded();
        // The callback is told before command 2 is posted on the EventBus.
        EventBus.getInstance().post(new CommandMessage(2));
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        netResult.getDetail();
        this.request.callback.onLoginFailed();
        // Resets the flag to its default of false after any failure.
        this.request.useSavedPassword = false;
    }
}
