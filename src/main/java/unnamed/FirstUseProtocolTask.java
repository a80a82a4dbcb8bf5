/*
 * Runnable that builds the first-use request, logs its payload between start and finish markers,
 * and sends it through ProtocolSender. Any follow-up on success is left to the request's onSent.
 */
package unnamed;

import android.content.Context;

public final class FirstUseProtocolTask implements Runnable {
    private final Context context;

    public FirstUseProtocolTask(Context context) {
        this.context = context;
    }

    @Override public final void run() {
        ProtocolRequest req = AppConfig.buildFirstUseRequest(context);

        Logger.log("---------- SendFirstUseProtocol Start ----------");
        Logger.log(req.getPayload());
        ProtocolSender.sendProtocol(this.context, req);
        Logger.log("---------- SendFirstUseProtocol Finish ----------");
    }
}
