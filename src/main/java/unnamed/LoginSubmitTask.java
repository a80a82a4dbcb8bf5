package unnamed;

import co.zhiliao.anynet.NetHandler;

import com.jalsania.recite.activity.LoginActivity;
import com.jalsania.recite.entity.net.LoginBean;

public final class LoginSubmitTask implements Runnable {
    private LoginActivity activity;

    public LoginSubmitTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginParams params = this.activity.presenter;
        String userName = this.activity.accountInput.getText().toString();
        String password = this.activity.passwordInput.getText().toString();
        // && binds tighter than ||. The user name is always checked, but the password is checked
        // only when useSavedPassword is false.
        if (!AppConfig.isValidAccount(userName, true)
                || params.useSavedPassword == false
                && !AppConfig.isValidPassword(password, true)) {
            return;
        }

        // When useSavedPassword, params.savedPassword is sent as the already-encrypted password. Otherwise the
        // typed password is encrypted.
        String encryptedPassword = params.useSavedPassword ? params.savedPassword : ToastUtil.encrypt(password);
        NetHandler<LoginBean> handler = new LoginSuccessCallbackHandler(
                params, userName, encryptedPassword);
        handler.setTag(new ToastRequestTag(params.context));
        // The loading view is shown before the request starts.
        params.callback.onLoginStarted();
        ReciteApi.login(userName,
                encryptedPassword,
                handler);
    }
}
