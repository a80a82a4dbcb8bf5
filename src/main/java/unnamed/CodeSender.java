package unnamed;

import android.content.Context;
import android.os.CountDownTimer;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

/**
 * Asks the server to text a verification code to a phone, then counts down the seconds until
 * another code may be asked for. Base of the register and find-password presenters.
 */
public class CodeSender {
    /** Seconds the screen waits before another code may be asked for. */
    private static final int WAIT_SECONDS = 60;

    public Context context;
    private final CodeCallback callback;

    public CodeSender(Context context, CodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A phone the validator refuses (it shows why) ends the request at once with onTick(0). On
     * success the callback hears onCountdownEnd, then onTick each second from 60 down to 0; on
     * failure onError with the server's detail.
     */
    public final void requestVerifyCode(String phone, SmsAction action) {
        if (!AppConfig.isValidAccount(phone, true)) {
            callback.onTick(0);
            return;
        }
        NetHandler<NetResponseBean> handler = new NetHandler<NetResponseBean>() {
            @Override
            public void onSuccess(NetResult result, NetResponseBean bean, Object tag) {
                callback.onCountdownEnd();
                new CountDownTimer(WAIT_SECONDS * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisLeft) {
                        callback.onTick((int) ((millisLeft + 999) / 1000));
                    }

                    @Override
                    public void onFinish() {
                        callback.onTick(0);
                    }
                }.start();
            }

            @Override
            public void onFailure(NetResult result, Object tag) {
                callback.onError(result.getDetail());
            }
        };
        if (action == SmsAction.Register) {
            ReciteApi.requestRegisterCode(phone, handler);
        } else {
            ReciteApi.requestChangePwdCode(phone, handler);
        }
    }
}
