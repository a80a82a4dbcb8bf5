/*
 * Reply handler for registration. On success it tells the presenter's view that registration is
 * done and stores the user name and password in AppConfig under KEY_UXXSEXXRNXXAME and
 * KEY_PXXWXXD. KEY_PXXWXXD is the same key the password change writes. On failure it toasts the
 * network-error string for code -200 and reports the failure to the view.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.R;

public final class RegisterHandler extends NetHandler<NetResponseBean> {
    private RegisterPresenter request;
    private final String userName;
    private final String password;

    public RegisterHandler(RegisterPresenter request2, String userName, String password) {
        this.request = request2;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        netResult.getDetail();
        // The view is notified before the values are stored.
        this.request.view.onRegistered();
        AppConfig.putString("KEY_UXXSEXXRNXXAME", this.userName);
        AppConfig.putString("KEY_PXXWXXD", this.password);
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        if (netResult.getCode() == -200) {
            ToastUtil.show(this.request.context.getString(R.string.public_net_error));
        }
        netResult.getDetail();
        this.request.view.onRegisterFailed();
    }
}
