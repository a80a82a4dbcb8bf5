/*
 * Exercises the account screens under Robolectric against Harness.server. Each test seeds an
 * account on the server with addAccount, reaches a screen the way a user does (welcome screen,
 * then login, then whatever a tap opens, taken from Harness.next), fills fields and taps. It then
 * checks UserSessionManager, the RECITE_UUID_TOKEN cookie, the values kept by AppConfig and the
 * latest toast or dialog. The private helpers at the bottom share one timing rule: every tap is
 * followed by Harness time passing, so the click's posted work and its request finish before the
 * caller asserts.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalsania.recite.activity.ChangePasswdActivity;
import com.jalsania.recite.activity.FindPasswdActivity;
import com.jalsania.recite.activity.LearnStageActivity;
import com.jalsania.recite.activity.LoginActivity;
import com.jalsania.recite.activity.RebindingPhoneActivity;
import com.jalsania.recite.activity.RegisterActivity;
import com.jalsania.recite.activity.UserCenterActivity;
import com.jalsania.recite.activity.WelcomeActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.CommandMessage;
import unnamed.EventBus;
import unnamed.PrefsStore;
import unnamed.ReciteApi;
import unnamed.ToastUtil;
import unnamed.UserSessionManager;

/** The account jobs: log in, the session at start, register, reset and change the password, rebind, user centre, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestCase {
    /**
     * Eleven digits; loginRefusesABadPhoneAndAWrongPassword uses only its first seven digits to
     * get the phone-format refusal instead.
     */
    private static final String PHONE = "13900001111";
    /**
     * Kept as plain text for typing into fields; the app and the server deal in
     * ToastUtil.encrypt(PASSWORD), which is also what the KEY_PXXWXXD checks compare against.
     */
    private static final String PASSWORD = "secret12";

    @Test
    public void logInWithPhoneAndPassword() {
        // The server holds the ToastUtil.encrypt form, the same form ReciteApi.login is given
        // elsewhere, so the typed password matches. Phase "2" is the account whose phaseName the
        // test expects to read back as 高中.
        Harness.server.addAccount(PHONE, ToastUtil.encrypt(PASSWORD), "2");
        LoginActivity login = openLogin();
        logIn(login, PHONE, PASSWORD);
        assertTrue(UserSessionManager.isLoggedIn());
        assertEquals("高中", UserSessionManager.getUser().phaseName);
        assertTrue(login.isFinishing());
        // A successful login keeps the encrypted password under KEY_PXXWXXD; the silent-login and
        // one-tap tests depend on that stored value.
        assertEquals(ToastUtil.encrypt(PASSWORD), AppConfig.getStoredString("KEY_PXXWXXD"));
    }

    @Test
    public void loginRefusesABadPhoneAndAWrongPassword() {
        Harness.server.addAccount(PHONE, ToastUtil.encrypt(PASSWORD), "2");
        LoginActivity login = openLogin();
        // Seven digits fail the phone check, so this tap ends with the phone-format toast and
        // never reaches the password.
        logIn(login, "1390000", PASSWORD);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        logIn(login, PHONE, "wrong-password");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The last dialog shown during the failed request must be closed again, so a refused login
        // leaves the page usable and unfinished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserSessionManager.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aLoginAnsweredWithoutDataStillLogsIn() {
        Harness.server.addAccount(PHONE, ToastUtil.encrypt(PASSWORD), "2");
        // dropData makes the login answer arrive without its data part; the test checks that login
        // still counts as done and that LearnStageActivity is the next screen.
        Harness.server.dropData("account/login.json", null);
        logIn(openLogin(), PHONE, PASSWORD);
        assertTrue(UserSessionManager.isLoggedIn());
        assertTrue(Harness.next() instanceof LearnStageActivity);
        // and so does the silent login at the next start
        Harness.restart();
        assertTrue(UserSessionManager.isLoggedIn());
    }

    @Test
    public void startLogsInSilentlyUntilTheCookieExpires() {
        loggedIn();
        // The token is taken before the restart so the next check can show that the start-up login
        // obtained a new token rather than keeping the old cookie.
        String token = ReciteApi.cookieValue("RECITE_UUID_TOKEN");
        Harness.restart();
        assertTrue(UserSessionManager.isLoggedIn());
        assertNotEquals(token, ReciteApi.cookieValue("RECITE_UUID_TOKEN"));
        // 31 days pass on both clocks: the stand-in's, and the device's (the cookie's expiry lies behind it)
        Harness.server.advanceDays(31);
        // Moving the server clock alone leaves the app's cookie store unaware. Each cookie is
        // therefore given an expiry one second in the past; the cast assumes ReciteApi keeps
        // BasicClientCookie objects.
        for (Cookie cookie : ReciteApi.getCookies()) {
            ((BasicClientCookie) cookie).setExpiryDate(new Date(System.currentTimeMillis() - 1000));
        }
        Harness.restart();
        assertFalse(UserSessionManager.isLoggedIn());
        // With the cookie gone, the restart no longer logs in and the token cookie is absent.
        assertNull(ReciteApi.cookieValue("RECITE_UUID_TOKEN"));
        // the login page offers the saved account: one tap logs in with the saved hash
        LoginActivity login = openLogin();
        // The password field holds the mask "********", not the password. A login with that field
        // can only succeed through the value kept under KEY_PXXWXXD.
        assertEquals(PHONE, login.accountInput.getText().toString());
        assertEquals("********", login.passwordInput.getText().toString());
        tap(login, R.id.mButtonLogin);
        assertTrue(UserSessionManager.isLoggedIn());
    }

    @Test
    public void registerWithTheTextedCodeLogsIn() {
        LoginActivity login = openLogin();
        tap(login, R.id.mButtonGoRegister);
        // Harness.next hands back the activity the tap started; the cast fails if some other
        // screen was opened.
        RegisterActivity register = (RegisterActivity) Harness.next();
        type(register, R.id.mEditTextAccount, PHONE);
        tap(register, R.id.mButtonGetVerifyCode);
        TextView getCode = register.findViewById(R.id.mButtonGetVerifyCode);
        // Requesting a code starts a 60-second countdown on the disabled button. The wait at the
        // end of the test runs the full 60 s and checks that the first label and the enabled state
        // come back.
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // The code the server generated for PHONE is sent back as an SMS from a service number. No
        // code is typed, so the following check proves the page fills the field from the SMS by
        // itself.
        String code = Harness.server.lastSmsCode(PHONE);
        Sms.receive("10655000123", "【背诵宝】您的注册验证码是" + code + "，10分钟内有效。");
        assertEquals(code, text(register, R.id.mEditTextVerifyCode));
        type(register, R.id.mEditTextPasswd, PASSWORD);
        tap(register, R.id.mButtonRegister);
        assertTrue(UserSessionManager.isLoggedIn());
        assertTrue(register.isFinishing());
        // Registering finishes both the register page and the login page beneath it, and stores
        // the phone under KEY_UXXSEXXRNXXAME.
        assertTrue(login.isFinishing());
        assertEquals(PHONE, AppConfig.getStoredString("KEY_UXXSEXXRNXXAME"));
        Harness.wait(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void registerRefusesAShortCodeAndIgnoresOtherTexts() {
        tap(openLogin(), R.id.mButtonGoRegister);
        RegisterActivity register = (RegisterActivity) Harness.next();
        type(register, R.id.mEditTextAccount, PHONE);
        // Five digits, one short of the length the register page demands.
        type(register, R.id.mEditTextVerifyCode, "12345");
        type(register, R.id.mEditTextPasswd, PASSWORD);
        // An SMS from another sender that carries a six-digit number must not overwrite the field,
        // which keeps "12345".
        Sms.receive("10086", "您本月的流量余额为 654321 KB");
        assertEquals("12345", text(register, R.id.mEditTextVerifyCode));
        tap(register, R.id.mButtonRegister);
        // The commit stops at the code-length check, so no account is created and no session
        // starts.
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSessionManager.isLoggedIn());
    }

    @Test
    public void resetThePasswordWithATextedCode() {
        // A null phase: this account is used only for the reset and the later login.
        Harness.server.addAccount(PHONE, ToastUtil.encrypt("forgotten1"), null);
        LoginActivity login = openLogin();
        tap(login, R.id.mButtonForgetPasswd);
        FindPasswdActivity find = (FindPasswdActivity) Harness.next();
        type(find, R.id.mEditTextAccount, PHONE);
        // A commit with the code field still empty gives the six-digit-code toast, before any code
        // is requested.
        shadowOf(find).clickMenuItem(R.id.action_commit);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        tap(find, R.id.mButtonGetVerifyCode);
        // A bare "验证码" plus the code is enough for the page to take the code; the field is never
        // typed.
        Sms.receive("10690000000000", "验证码" + Harness.server.lastSmsCode(PHONE));
        type(find, R.id.mEditTextPasswd, PASSWORD);
        shadowOf(find).clickMenuItem(R.id.action_commit);
        // settle runs the reset request and its answer before the toast is read.
        Harness.settle();
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());
        // The login page opened at the start is still there. Logging in on it with the new
        // password shows the reset reached the server.
        logIn(login, PHONE, PASSWORD);
        assertTrue(UserSessionManager.isLoggedIn());
    }

    @Test
    public void changeThePassword() {
        ChangePasswdActivity change = openChangePassword();
        // Old, new and repeated new password, then the commit menu item, with the request settled
        // by commitPasswords.
        commitPasswords(change, PASSWORD, "newpass1", "newpass1");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        // The stored value follows the change: it is now the encrypted form of the new password.
        assertEquals(ToastUtil.encrypt("newpass1"), AppConfig.getStoredString("KEY_PXXWXXD"));
    }

    @Test
    public void changePasswordRefusals() {
        ChangePasswdActivity change = openChangePassword();
        commitPasswords(change, PASSWORD, "newpass1", "newpass2");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // A new password equal to the old one is refused locally, and the page empties the
        // new-password field (checked right after).
        commitPasswords(change, PASSWORD, PASSWORD, PASSWORD);
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(change, R.id.mEditTextNewPasswd));
        // the stand-in refuses a wrong old password; the screen drops its detail and shows nothing
        commitPasswords(change, "wrongold1", "newpass1", "newpass1");
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(change.isFinishing());
        // After all three refusals the stored value is still the original password's encrypted
        // form.
        assertEquals(ToastUtil.encrypt(PASSWORD), AppConfig.getStoredString("KEY_PXXWXXD"));
    }

    @Test
    public void rebindThePhoneOnTheWebPage() throws Exception {
        loggedIn();
        // Built with a controller instead of Harness.launch so the test can pause the user centre
        // while the rebind page is open and resume it afterwards. The phone row is checked only
        // after that resume.
        ActivityController<UserCenterActivity> center = Robolectric.buildActivity(UserCenterActivity.class).setup();
        tap(center.get(), R.id.mLayoutBindingPhone);
        center.pause();
        RebindingPhoneActivity rebind = (RebindingPhoneActivity) Harness.next();
        WebView web = rebind.findViewById(R.id.mWebView);
        String page = shadowOf(web).getLastLoadedUrl();
        // The rebind screen loads the server's changeBind.html page into its WebView.
        assertEquals(Harness.server.url() + "/account/changeBind.html", page);
        // the page's form, sent as the WebView sends it (with the cookies the screen gave it), leads to bt://cmd<phone>
        HttpURLConnection form = (HttpURLConnection) new URL(Harness.server.url()
                + "/account/doChangeBind.html?mobileNo=13700002222").openConnection();
        // Redirects are not followed so the Location header can be read and handed to the
        // WebViewClient, whose handling of it finishes the rebind page.
        form.setInstanceFollowRedirects(false);
        // The form goes out with the cookies CookieManager holds for the page, that is, what the
        // rebind screen put there when it opened.
        form.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(page));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, form.getHeaderField("Location"));
        assertTrue(rebind.isFinishing());
        center.resume();
        // The new number is shown masked: 13700002222 keeps its first three and last four digits,
        // giving "137****2222".
        assertEquals("137****2222", row(center.get(), R.id.mLayoutBindingPhone));
    }

    @Test
    public void userCentreShowsTheMaskedPhoneAndThePhase() {
        loggedIn();
        UserCenterActivity center = Harness.launch(UserCenterActivity.class);
        // PHONE 13900001111 masked the same way: "139****1111".
        assertEquals("139****1111", row(center, R.id.mLayoutBindingPhone));
        assertEquals("高中", row(center, R.id.mLayoutChangeLearnStage));
        // The change-password row shows its title in a child mTextViewTitle, read through the View
        // overload of text.
        assertEquals("修改密码", text(center.findViewById(R.id.mLayoutChangePasswd), R.id.mTextViewTitle));
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        loggedIn();
        String token = ReciteApi.cookieValue("RECITE_UUID_TOKEN");
        List<Integer> messages = new ArrayList<>();
        // Records the type of every CommandMessage posted on EventBus; logging out is expected to
        // post exactly one, of type 1.
        EventBus.addObserver((observable, message) -> messages.add(((CommandMessage) message).type));
        UserCenterActivity center = Harness.launch(UserCenterActivity.class);
        tap(center, R.id.mButtonLogout);
        assertTrue(center.isFinishing());
        assertEquals(List.of(1), messages);
        LoginActivity login = (LoginActivity) Harness.next();
        assertFalse(UserSessionManager.isLoggedIn());
        assertNull(ReciteApi.cookieValue("RECITE_UUID_TOKEN"));
        // After logout the phone stays filled but the password field is empty, unlike the mask
        // shown after an expired cookie.
        assertEquals(PHONE, login.accountInput.getText().toString());
        assertEquals("", login.passwordInput.getText().toString());
        // the stand-in ended the session: the old cookie opens nothing
        HttpURLConnection plan = (HttpURLConnection) new URL(Harness.server.url() + "/user/queryPlan.json?subject=1").openConnection();
        plan.setRequestProperty("Cookie", "RECITE_UUID_TOKEN=" + token);
        try (InputStream in = plan.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":-401"));
        }
    }

    /** The login page as a later start (the intro seen before) opens it. */
    private static LoginActivity openLogin() {
        // IS_FIRST_RUN false takes the intro out of the way, so the welcome screen goes straight
        // to login; the 2 s wait covers its delay.
        PrefsStore.getInstance().putBoolean("IS_FIRST_RUN", false);
        Harness.launch(WelcomeActivity.class);
        Harness.wait(Duration.ofSeconds(2));
        return (LoginActivity) Harness.next();
    }

    /**
     * Writes straight into the fields LoginActivity exposes, then taps login; the result is left
     * to the caller to check.
     */
    private static void logIn(LoginActivity login, String phone, String password) {
        login.accountInput.setText(phone);
        login.passwordInput.setText(password);
        tap(login, R.id.mButtonLogin);
    }

    /** The account PHONE (phase 高中), logged in through the login page. */
    private static void loggedIn() {
        Harness.server.addAccount(PHONE, ToastUtil.encrypt(PASSWORD), "2");
        logIn(openLogin(), PHONE, PASSWORD);
    }


    /** The change-password page, opened from the user centre of a logged-in user. */
    private static ChangePasswdActivity openChangePassword() {
        loggedIn();
        tap(Harness.launch(UserCenterActivity.class), R.id.mLayoutChangePasswd);
        return (ChangePasswdActivity) Harness.next();
    }

    /**
     * The three fields are filled in the order the page shows them. The menu commit runs the
     * page's checks, and settle lets any request and its toast finish.
     */
    private static void commitPasswords(ChangePasswdActivity change, String old, String next, String again) {
        type(change, R.id.mEditTextOldPasswd, old);
        type(change, R.id.mEditTextNewPasswd, next);
        type(change, R.id.mEditTextNewPasswdAgain, again);
        shadowOf(change).clickMenuItem(R.id.action_commit);
        Harness.settle();
    }

    /**
     * Every tap is followed by 300 ms of Harness time, so posted work and the request it starts
     * can complete before the caller asserts.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Harness.wait(Duration.ofMillis(300));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Searches from the decor view and reuses the View overload, so any view in the window can be
     * read.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Each user-centre row is a layout whose value sits in a child mTextViewInfo; row returns that
     * value's text.
     */
    private static String row(Activity activity, int rowId) {
        return text(activity.findViewById(rowId), R.id.mTextViewInfo);
    }
}
