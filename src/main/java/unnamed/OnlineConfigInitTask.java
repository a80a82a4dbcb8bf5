package unnamed;

import android.content.Context;

public final class OnlineConfigInitTask implements Runnable {
    private final Context context;

    OnlineConfigInitTask(Context context) {
        this.context = context;
    }

    @Override public final void run() {
        OnlineConfig onlineConfig = OnlineConfig.getInstance();
        Context appContext = context.getApplicationContext();

        // Init gets the application context, while loadConfig still gets the original context and
        // its class name.
        onlineConfig.init(appContext);
        onlineConfig.loadConfig(context.getClass().getName(), new CrashExceptionHandler(this, onlineConfig, context), false);
    }
}
