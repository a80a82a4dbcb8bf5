/*
 * Runnable that builds the daily-use request from the stored context and payload, logs the
 * payload, and sends it through ProtocolSender on whichever thread runs it.
 */
package unnamed;

import android.content.Context;

public final class DailyUseProtocolTask implements Runnable {
    private final Context context;
    private final String payload;

    public DailyUseProtocolTask(Context context, String payload) {
        this.context = context;
        this.payload = payload;
    }

    @Override public final void run() {
        ProtocolRequest req = AppConfig.buildDailyUseRequest(context, payload);

        Logger.log("---------- SendDailyUseProtocol Start ----------");
        Logger.log(req.getPayload());
        ProtocolSender.sendProtocol(this.context, req);
        Logger.log("---------- SendDailyUseProtocol Finish ----------");
    }
}
