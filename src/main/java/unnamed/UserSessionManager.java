/*
 * Holds the current user and login flag in static fields. The private constructor sets them up on
 * the first getInstance call and also tries to restore a session. A session is restored when a
 * RECITE_UUID_TOKEN cookie expires after the current server time; phaseId, phaseName, mobileNo and
 * userId are then read from stored values. Otherwise the cookies are cleared. onLogin and
 * clearUser keep the stored phase id and name in step with the user.
 */
package unnamed;

import com.jalsania.recite.entity.User;
import com.jalsania.recite.entity.net.LoginBean;

import java.util.Date;

import org.apache.http.cookie.Cookie;

/**
 * {@link UserSessionManager} (user session manager)
 * it will be able to remember a user's login session if necessary
 */
public final class UserSessionManager {

    private static UserSessionManager instance = null;

    private static User user = null;
    private static boolean isLogined = false;

    public static UserSessionManager getInstance() {
        if (UserSessionManager.instance == null) {
            UserSessionManager.instance = new UserSessionManager();
        }
        return UserSessionManager.instance;
    }

    private UserSessionManager() {
        UserSessionManager.user = new User();
        UserSessionManager.isLogined = false;

        UserSessionManager.restoreSession();
    }

    /**
     * restore the session if a valid token cookie exists
     */
    private static void restoreSession() {
        boolean isCookiesValid = false;

        if (ReciteApi.getCookies() != null && ReciteApi.cookieValue("RECITE_UUID_TOKEN") != null) {
            for (Cookie cookie : ReciteApi.getCookies()) {
                // Server time, not the device clock, decides expiry. Before any sync this is the
                // local time plus the stored offset, and the call may start a sync.
                if (cookie.getName().equals("RECITE_UUID_TOKEN") && cookie.getExpiryDate().after(new Date(AppStatusManager.getInstance().getServerTime()))) {
                    isCookiesValid = true;
                }
            }
        }

        // restore the session
        if (isCookiesValid) {
            UserSessionManager.user.phaseId = PrefsStore.getInstance().getString("LEARN_STATE_ID", "");
            UserSessionManager.user.phaseName = PrefsStore.getInstance().getString("LEARN_STATE_NAME", "");
            UserSessionManager.user.mobileNo = AppConfig.getStoredString("KEY_UXXSEXXRNXXAME");
            UserSessionManager.user.userId = PrefsStore.getInstance().getString("key_u_i_xxx_d", "");
            UserSessionManager.isLogined = true;
        } else { // no session, make sure they won't have messy data
            UserSessionManager.isLogined = false;
            ReciteApi.clearCookies();
        }
    }

    public static void setLoggedIn(boolean logined) {
        UserSessionManager.isLogined = logined;
    }

    public final void clearUser(User user) {
        UserSessionManager.user = new User();
        UserSessionManager.isLogined = false;

        // Also resets the learn stage flag and empties the phase keys that restoreSession reads.
        PrefsStore.getInstance().putBoolean("IS_LEARN_STAGE_SETTED", false);
        PrefsStore.getInstance().putString("LEARN_STATE_ID", "");
        PrefsStore.getInstance().putString("LEARN_STATE_NAME", "");
    }

    /**
     * Returns null until getInstance has run, since the field starts null and only the constructor
     * or an instance method fills it.
     */
    public static User getUser() {
        return user;
    }

    public final void onLogin(LoginBean loginBean) {
        if (UserSessionManager.user == null) {
            UserSessionManager.user = new User();
        }
        UserSessionManager.user.setFromLoginBean(loginBean);
        // Phase id and name are written back so a later restoreSession can reload them.
        PrefsStore.getInstance().putString("LEARN_STATE_ID", user.phaseId);
        PrefsStore.getInstance().putString("LEARN_STATE_NAME", user.phaseName);
        UserSessionManager.isLogined = true;
    }

    public static boolean isLoggedIn() {
        return UserSessionManager.isLogined;
    }
}
