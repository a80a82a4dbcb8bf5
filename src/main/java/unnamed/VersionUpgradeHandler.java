package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.UpgradeInfo;

/**
 * Answer of the version check: an upgrade info goes to the listener, which decides whether a
 * dialog is due; a failed check is dropped, since the next start checks again.
 */
public final class VersionUpgradeHandler extends NetHandler<UpgradeInfo> {
    private final UpgradeListener listener;

    public VersionUpgradeHandler(UpgradeResultHolder holder, UpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(NetResult result, UpgradeInfo info, Object tag) {
        if (info != null) {
            this.listener.onUpgradeInfo(info);
        }
    }

    @Override
    public final void onFailure(NetResult result, Object tag) {
    }
}
