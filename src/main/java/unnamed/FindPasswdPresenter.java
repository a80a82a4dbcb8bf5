/*
 * Resets a forgotten password with an SMS code. SMS code requests and the countdown come from
 * CodeSender; this class adds the reset request, whose answer goes to PasswordResetHandler.
 */
package unnamed;

import android.content.Context;

import co.zhiliao.anynet.NetHandler;

public final class FindPasswdPresenter extends CodeSender {

    PasswordResetCallback resetCallback;

    public FindPasswdPresenter(Context context, PasswordResetCallback resetCallback,
            CodeCallback callback) {
        super(context, callback);
        this.resetCallback = resetCallback;
    }

    public final void resetPassword(String username, String code, String password) {
        // Because of &&, only the first failing check runs and shows its reason, and invalid input
        // sends no request and calls back nothing.
        if (AppConfig.isValidAccount(username, true)
                && AppConfig.isValidVerifyCode(code, true)
                && AppConfig.isValidPassword(password, true)) {
            // Both the request and the handler receive the password in the form returned by
            // ToastUtil.encrypt, not the typed text.
            password = ToastUtil.encrypt(password);
            NetHandler<NetResponseBean> callback = 
                    new PasswordResetHandler(this, username, password);
            callback.setTag(new ToastRequestTag(this.context));
            ReciteApi.changePasswordByCode(username, code, password, callback);
        }
    }
}
