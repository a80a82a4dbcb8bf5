package unnamed;

import android.content.Context;

import co.zhiliao.anynet.NetHandler;

public final class RegisterPresenter extends CodeSender {

    RegisterCallback registerCallback;

    public RegisterPresenter(Context context, RegisterCallback registerCallback,
            CodeCallback callback) {
        super(context, callback);
        this.registerCallback = registerCallback;
    }

    public final void register(String username, String code, String password) {
        if (AppConfig.isValidAccount(username, true)
                && AppConfig.isValidVerifyCode(code, true)
                && AppConfig.isValidPassword(password, true)) {
            password = ToastUtil.encrypt(password);
            NetHandler<NetResponseBean> callback = 
                    new RegisterHandler(this, username, password);
            callback.setTag(new ToastRequestTag(this.context));
            ReciteApi.changePasswordByCode(username, code, password, callback);
        }
    }
}
