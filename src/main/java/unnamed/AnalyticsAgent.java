/*
 * Static facade that forwards page lifecycle, events and user identity to AnalyticsSession, and
 * keeps the user-agent string both in memory and in SettingsStore. onResume and onPause share the
 * enterPage and leaveCurrentPage flags. onResume clears enterPage when it posts a session start,
 * and the following onPause sets it back and ends the session, so starts and ends alternate.
 * initialize, onResume, onPause, onEvent and setUserId drop calls made with a null context.
 */
package unnamed;

import android.content.Context;

/**
 * 统计接口代理类
 */
public final class AnalyticsAgent {
    /**
     * In-memory cache for getUserAgent. An empty string counts as unset, so the first getUserAgent
     * call loads the stored value.
     */
    private static String userAgent = "";
    private static boolean leaveCurrentPage = true;
    private static boolean enterPage = true;

    public static void initialize(Context context) {
        if (context != null) {
            AnalyticsSession.initCrashReporter(context);
        }
    }

    /**
     * 页面进入时调用, 开始会话统计
     * @param context
     */
    public static void onResume(Context context) {
        boolean recordSession = false;
        // enterPage stays false until onPause runs, so two onResume calls in a row post only one
        // session start.
        if (context != null && enterPage && leaveCurrentPage) {
            enterPage = false;
            recordSession = true;
        }

        if (recordSession) {
            AnalyticsSession.startSession(context);
        }
    }

    /**
     * 页面离开时调用, 结束会话统计
     * @param context
     */
    public static void onPause(Context context) {
        boolean shouldEnd = false;
        if (context != null) {
            if (!leaveCurrentPage) {
                leaveCurrentPage = true;
            } else {
                enterPage = true;
                shouldEnd = true;
            }
        }

        if (shouldEnd) {
            AnalyticsSession.endSession(context);
        }
    }

    /**
     * 事件点采集
     * @param context   上下文
     * @param eventCode 事件代码
     * @param eventDesc 事件描述
     */
    public static void onEvent(Context context, String eventCode, String eventDesc) {
        if (context != null) {
            AnalyticsSession.postEvent(context, eventCode, eventDesc);
        }
    }

    /**
     * 用户标识
     * @param context
     * @param userId
     */
    public static void setUserId(Context context, String userId) {
        if (context != null) {
            // The id is stored under "k_u_id" before it is posted, so the local copy exists even
            // if the post never runs.
            SettingsStore.getInstance(context).save("k_u_id", userId);

            AnalyticsSession.postUserId(context, userId);
        }
    }

    /**
     * 会话启动间隔时间(秒), 参数不起作用, 固定为300秒
     * @param interval
     */
    public static void setSessionInterval(int interval) {
        interval = 5 * 60;
        AnalyticsSession.setSessionIntervalSeconds(interval);
    }

    /**
     * app的user-agent标识
     * @param context
     * @return
     */
    public static String getUserAgent(Context context) {
        // Falls back to "Android" when nothing is stored under "k_user_ag". A non-empty cached
        // value skips the preference read.
        if (userAgent == null || userAgent.equals("")) {
            userAgent = SettingsStore.getInstance(context).prefs.getString("k_user_ag", "Android");
        }

        return userAgent;
    }

    /**
     * app的user-agent标识
     * @param context
     * @param agent
     */
    public static void setUserAgent(Context context, String agent) {
        SettingsStore.getInstance(context).save("k_user_ag", agent);

        // Updating the cache keeps the next getUserAgent from returning a stale value read
        // earlier.
        userAgent = agent;
    }

    /**
     * 关闭日志输出, 参数不起作用
     * @param isEnabled
     */
    public static void setLogEnabled(boolean isEnabled) {
        Logger.setEnabled(false);
    }
}
