/*
 * Keeps session timing in static fields and runs all upload work on one background HandlerThread
 * named "UmsAgent", so posted tasks run one at a time, in the order they were posted. startSession
 * records the start time and page name. It posts a StartSessionTask only on the first session, or
 * when more than sessionIntervalSeconds have passed since the end time stored under "ss", and only
 * when a suitable network is present. endSession posts the page duration and then stores its end
 * time under "ss", which the next startSession compares against.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public final class AnalyticsSession {
    private static Handler worker = null;
    private static String currentPage = "";

    private static long sessionStartTime = 0;
    private static long sessionEndTime = 0;
    private static int sessionIntervalSeconds;
    private static boolean firstSession;

    static {
        firstSession = true;
        // Default of 180 seconds, used until setSessionIntervalSeconds is called.
        sessionIntervalSeconds = 3 * 60;
        worker = null;

        HandlerThread workerThread = new HandlerThread("UmsAgent");
        workerThread.start();
        worker = new Handler(workerThread.getLooper());
    }

    protected static void startSession(Context context) {
        String className = context.getClass().getSimpleName();
        sessionStartTime = System.currentTimeMillis();
        currentPage = className;

        // With no stored "ss" the default is now, so the gap is about zero and only firstSession
        // can start a session. Example: interval 300 s, last end 400,000 ms ago, 400000 > 300000,
        // so a new session is started.
        long startTime = SettingsStore.getInstance(context).prefs.getLong("ss", System.currentTimeMillis());

        if ((sessionStartTime - startTime > sessionIntervalSeconds * 1000) || firstSession) {
            // When "sow" is true, only Wi-Fi counts. Otherwise any connected network does.
            boolean enableLog = SettingsStore.getInstance(context).prefs.getBoolean("sow", false);
            boolean isReady = false;
            if (enableLog) {
                if (AppConfig.isWifiConnected(context)) {
                    isReady = true;
                }
            } else {
                if (AppConfig.isNetworkConnected(context)) {
                    isReady = true;
                }
            }

            if (isReady) {
                StartSessionTask task = new StartSessionTask(context);
                worker.post(task);
                // firstSession is cleared only after a task is posted, so with no network the
                // first session is retried on the next startSession.
                firstSession = false;
            }
        }
    }

    protected static void setSessionIntervalSeconds(int seconds) {
        sessionIntervalSeconds = seconds;
    }

    protected static void endSession(Context context) {
        sessionEndTime = System.currentTimeMillis();
        // Measured from the latest startSession, which sets sessionStartTime even when it posts no
        // task.
        long duration = sessionEndTime - sessionStartTime;

        PageDuration pageVo = new PageDuration(currentPage, duration);

        EndSessionTask task = new EndSessionTask(context, sessionStartTime, sessionEndTime, pageVo);
        worker.post(task);

        // commit writes synchronously on the calling thread, so the next startSession sees this
        // end time.
        SettingsStore.getInstance(context).prefs.edit().putLong("ss", sessionEndTime).commit();
    }

    protected static void postEvent(Context context, String eventCode, String eventDesc) {
        EventItem eventVo = new EventItem(eventCode, eventDesc, 1, System.currentTimeMillis());
        PostEventTask task = new PostEventTask(context, eventVo);
        worker.post(task);
    }

    protected static void initCrashReporter(Context context) {
        CrashReporterInitTask task = new CrashReporterInitTask(context);
        // The Handler calls the Thread's run method on the worker thread. No separate thread is
        // started.
        worker.post(new Thread(task));
    }

    protected static void postUserId(Context context, String userId) {
        PostUserIdTask task = new PostUserIdTask(context, userId);
        worker.post(task);
    }
}
