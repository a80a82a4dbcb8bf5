/*
 * Keeps the gap between server and device clocks in AppStatusManager.
 */
package unnamed;

import com.jalsania.recite.entity.net.ServerTime;

public class ServerTimeSync {
    public final AppStatusManager timeStore;

    public ServerTimeSync(AppStatusManager appStatusManager) {
        this.timeStore = appStatusManager;
    }

    public void onTimeSynced(ServerTime serverTime) {
        if (serverTime != null) {
            // offset is server time minus local time: a server time of 1000500 read at local
            // 1000000 gives 500. A null reply or a failure resets offset to 0 and synced to false.
            this.timeStore.offset = serverTime.time - System.currentTimeMillis();
            this.timeStore.synced = true;
            return;
        }
        this.timeStore.offset = 0;
        this.timeStore.synced = false;
    }

    public void onTimeSyncFailed() {
        this.timeStore.offset = 0;
        this.timeStore.synced = false;
    }
}
