/*
 * Reply handler for a password change. On success it hides progress, reports success and saves the
 * new password under KEY_PXXWXXD in AppConfig. On failure it toasts the network-error string for
 * code -200, hides progress and reports failure with both flags false.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.R;

public final class PasswordModifyHandler extends NetHandler<NetResponseBean>{
    private PasswordModifyHolder holder;
    private final String password;
    public PasswordModifyHandler(PasswordModifyHolder holder, String password){
        super();
        this.holder = holder;
        this.password = password;
    }
    @Override public void onSuccess(NetResult netResult, NetResponseBean bean, Object attach) {
        this.holder.callback.hideProgress();
        this.holder.context.getString(R.string.modify_pwd_success);
        this.holder.callback.onModifySuccess();
        // Written only on success, so a failed change leaves the stored value as it was.
        AppConfig.putString("KEY_PXXWXXD", this.password);
    }

    @Override 
    public void onFailure(NetResult netResult, Object attach) {
        if(netResult.getCode() == -200){
            ToastUtil.show(this.holder.context.getString(R.string.public_net_error));
        }
        this.holder.callback.hideProgress();
        netResult.getDetail();
        this.holder.callback.onModifyFailure(false, false);
    }
}
