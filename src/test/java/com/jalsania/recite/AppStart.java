/*
 * Runs the app interactively under Robolectric with native graphics. start() first builds the
 * requested preset state and restarts the process on it. It then launches WelcomeActivity and
 * reads standard input line by line. Each screen command acts on the views numbered by the last
 * show(); one second of app time then passes. follow() turns the activities the app started or
 * finished into lifecycle calls on the controllers in screens. show() prints the new top screen,
 * its dialog, popups and new toasts, and renders each to a PNG. The DownloadService shadow and
 * download() together answer the app's downloads.
 */
package com.jalsania.recite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsania.recite.activity.WelcomeActivity;
import com.jalsania.recite.core.Core;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppConfig;
import unnamed.PrefsStore;
import unnamed.QQApi;
import unnamed.ReciteApi;
import unnamed.SendMessageRequest;
import unnamed.ToastUtil;
import unnamed.UserInfoHandler;
import unnamed.WeChatApi;
import unnamed.WeiboApi;

/**
 * The app's start (README: the start command). It starts the backend stand-in, then the app as
 * Android does: the Application that the manifest names, then the launcher activity. It follows
 * each screen the app opens, prints its name and visible texts (numbered), and writes a PNG of it
 * under target/screens/. Commands on standard input drive the screens ("help" lists them); the
 * end of input ends the run. Not a test: the test command does not pick it up.
 * <p>
 * System properties preset the state it starts from: start.firstRun=false (the intro was seen
 * before), start.account=PHONE:PASSWORD (that account exists and was logged in before).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.DownloadService.class)
public class AppStart {
    /**
     * Controller stack; the top is the screen on display. follow pushes and removes entries, and
     * the restart command empties it; start's loop ends once it is empty.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Views numbered in the last printout, by position. The N in tap, type, pick and page indexes
     * this list, which show rebuilds each time.
     */
    private final List<View> shown = new ArrayList<>();
    /**
     * Relative to the working directory; start creates it before the first screenshot.
     */
    private final File shots = new File("screens");
    /**
     * Counts screenshots so file names start with a running two-digit number and sort in the order
     * taken.
     */
    private int shotCount;
    /**
     * How many toasts were already printed, so show prints only the ones that came after.
     */
    private int toastCount;
    /**
     * How many download requests were already served; download() starts from this index.
     */
    private int downloads;

    @BeforeClass
    public static void startServer() {
        // The returned address is not needed; the call is made so Harness.server is up before
        // start() runs.
        Harness.server.url();
    }

    @Test
    public void start() throws Exception {
        // Lets the Application's start-up work finish before preferences and the account are
        // changed under it.
        Harness.settle();
        boolean preset = false;
        if ("false".equals(System.getProperty("start.firstRun"))) {
            PrefsStore.getInstance().putBoolean("IS_FIRST_RUN", false);
            preset = true;
        }
        String account = System.getProperty("start.account", "");
        // PHONE:PASSWORD is split at the first colon, so the password may hold colons:
        // "13900001111:a:b" gives phone 13900001111 and password "a:b".
        if (account.contains(":")) {
            String phone = account.substring(0, account.indexOf(':'));
            String hash = ToastUtil.encrypt(account.substring(account.indexOf(':') + 1));
            Harness.server.addAccount(phone, hash, null);
            // The login goes to the server with the encrypted form, so the session cookies exist.
            // The two KEY_ values are then stored as a login through the page would leave them.
            ReciteApi.login(phone, hash, new UserInfoHandler());
            Harness.settle();
            AppConfig.putString("KEY_UXXSEXXRNXXAME", phone);
            AppConfig.putString("KEY_PXXWXXD", hash);
            preset = true;
        }
        if (preset) {
            // the preset is what an earlier run left behind: start the process again on it
            Harness.restart();
        }
        shots.mkdirs();
        System.out.println("stand-in server at " + Harness.server.url());
        launch();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Stops at end of input, at "quit", or when no screen is left. A RuntimeException from one
        // command, such as a bad index, is printed with "!" and the loop goes on.
        for (String line; !screens.isEmpty() && (line = input.readLine()) != null; ) {
            try {
                if (!command(line.trim())) {
                    break;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
        Harness.server.stop();
    }

    private void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        // Built with the launcher intent, so WelcomeActivity gets the same action and category as
        // a start from the home screen.
        screens.push(Robolectric.buildActivity(WelcomeActivity.class, launcher).setup());
        Harness.settle();
        show();
        // the welcome screen moves on by itself after its delay
        Harness.wait(Duration.ofMillis(2500));
        follow();
        show();
    }

    /** Follows what the app did: a screen it opened, screens that closed, time that passed. */
    private void follow() throws Exception {
        // At most 20 rounds, which bounds a chain of screens opening or closing one another. A
        // round handles one started activity, or every finishing screen, and the method returns
        // after the first round with neither.
        for (int round = 0; round < 20; round++) {
            Harness.settle();
            download();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component is meant for another app (a share, a browser, an
            // installer); it is only printed and nothing is started.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-- started for another app: " + intent.getAction() + " " + intent.getData() + " (type " + intent.getType() + ")");
                continue;
            }
            if (intent != null) {
                try {
                    // Fails with ClassNotFoundException when the named class is not on the
                    // classpath; the intent is then reported and skipped.
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    // as Android does: the screen below pauses, the new one comes, then the one below stops
                    ActivityController<? extends Activity> below = screens.peek();
                    if (below != null) {
                        below.pause();
                    }
                    screens.push(Robolectric.buildActivity(type, intent).setup());
                    if (below != null) {
                        below.stop();
                        // A screen that finished itself while starting the next one is destroyed
                        // at once, as it never comes back.
                        if (below.get().isFinishing()) {
                            screens.remove(below);
                            below.destroy();
                        }
                    }
                } catch (ClassNotFoundException e) {
                    System.out.println("! no such screen: " + intent.getComponent().getClassName());
                }
                continue;
            }
            boolean closed = false;
            // Iterates over a copy because finishing screens are removed from screens inside the
            // loop.
            for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
                if (screen.get().isFinishing()) {
                    // the finishing top screen pauses before the one below comes back; screens below were stopped already
                    boolean top = screen == screens.peek();
                    screens.remove(screen);
                    if (top) {
                        screen.pause();
                        if (!screens.isEmpty()) {
                            // The uncovered screen was stopped when the one above came, so it goes
                            // through restart, start and resume before the finished one stops.
                            screens.peek().restart().start().resume();
                        }
                        screen.stop();
                    }
                    screen.destroy();
                    closed = true;
                }
            }
            // Neither a start nor a close: the app is at rest, so follow ends early.
            if (!closed) {
                return;
            }
        }
    }

    /**
     * The download service's table: a new download is pending, and a finished download's local file
     * name is the file it was saved as.
     */
    @Implements(DownloadManager.class)
    public static class DownloadService extends ShadowDownloadManager {
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            // A new request is marked pending, so the app's polling sees it unfinished until
            // download() gives it a final status.
            shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
            return super.enqueue(request);
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Wraps the shadow's cursor and changes only what getString returns for one column;
            // every other read passes through.
            return new CursorWrapper(super.query(query)) {
                @Override
                public String getString(int column) {
                    if (column != getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)
                            || getInt(getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                        return super.getString(column);
                    }
                    return Uri.parse(super.getString(getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                }
            };
        }
    }

    /**
     * The download service's part: each request the app enqueued is fetched from its address into
     * a file; the request then ends successful with that file, or failed when the fetch failed.
     */
    private void download() throws Exception {
        ShadowDownloadManager service = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // Returns at once when nothing new was enqueued, so follow's rounds do not pay the sleep
        // below.
        if (downloads == service.getRequestCount()) {
            return;
        }
        for (; downloads < service.getRequestCount(); downloads++) {
            DownloadManager.Request request = service.getRequest(downloads);
            Uri uri = shadowOf(request).getUri();
            // Saved under ./downloads by the address's last path segment; a later download with
            // the same name replaces the file.
            File file = new File("downloads", uri.getLastPathSegment()).getAbsoluteFile();
            String result;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                // The result starts as the HTTP status and becomes "saved as …" only on 200. Any
                // other status, or an IOException, therefore ends the request as failed.
                result = "HTTP " + connection.getResponseCode();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    // The destination makes the row's local URI point at the saved file, which
                    // DownloadService.query turns into the local file name.
                    request.setDestinationUri(Uri.fromFile(file));
                    result = "saved as " + file;
                }
            } catch (IOException e) {
                result = e.toString();
            }
            boolean saved = result.startsWith("saved");
            shadowOf(request).setStatus(saved ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
            System.out.println("-- download service: " + uri + " " + (saved ? result : "failed (" + result + ")"));
        }
        // the app polls its download every 500 ms
        Thread.sleep(1200);
        Harness.settle();
    }

    private boolean command(String line) throws Exception {
        // At most three parts, so the TEXT of "type N TEXT" and of "sms FROM TEXT" keeps its
        // spaces.
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            // An empty line falls through to the step after the switch, so a bare Enter lets one
            // second pass and prints the screen again.
            case "":
                break;
            // Commands that return true skip the one-second wait, follow and show; only commands
            // that act on the app break out and go through them.
            case "help":
                System.out.println("tap N | type N TEXT | pick N POSITION | page N POSITION | back | menu ID-NAME | wait SECONDS"
                        + " | code PHONE | days N | version CODE NAME [force] | collected | restart"
                        + " | installed wechat|weibo|qq [WECHAT-RESULT] | sent | province [NAME] | say TEXT | plan BOOK-ID CHAPTER-IDS DAYS"
                        + " | web URL | sms FROM TEXT | fail PATH | unfail | quit");
                return true;
            case "tap":
                // A bad N throws NumberFormatException or IndexOutOfBoundsException, which start's
                // loop prints.
                tap(shown.get(Integer.parseInt(words[1])));
                break;
            case "type":
                TextView field = (TextView) shown.get(Integer.parseInt(words[1]));
                // Focus is taken before the text is set and dropped after, as a user moving on
                // would do.
                field.requestFocus();
                field.setText(words.length > 2 ? words[2] : "");
                // the user moves on: a number picker's wheel takes the typed number when its field loses focus
                field.clearFocus();
                break;
            case "pick":
                ((Spinner) owner(shown.get(Integer.parseInt(words[1])), Spinner.class)).setSelection(Integer.parseInt(words[2]));
                break;
            case "page":
                ((ViewPager) owner(shown.get(Integer.parseInt(words[1])), ViewPager.class)).setCurrentItem(Integer.parseInt(words[2]));
                break;
            case "back":
                // the Back key as a device sends it (down, then up), so key listeners and onKeyDown see it
                Dialog dialog = topDialog();
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) {
                        dialog.dispatchKeyEvent(key);
                    } else {
                        screens.peek().get().dispatchKeyEvent(key);
                    }
                }
                break;
            case "menu":
                String name = words[1];
                // "home" is the action bar's up item; other names are resolved as ids in the app's
                // package, and an unknown name gives 0.
                int id = name.equals("home") ? android.R.id.home
                        : RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", Core.getInstance().getPackageName());
                shadowOf(screens.peek().get()).clickMenuItem(id);
                break;
            case "wait":
                // Fractional seconds are allowed: "wait 0.5" waits 500 ms.
                Harness.wait(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                break;
            case "code":
                System.out.println("stand-in: last code for " + words[1] + " = " + Harness.server.lastSmsCode(words[1]));
                return true;
            case "days":
                Harness.server.advanceDays(Integer.parseInt(words[1]));
                System.out.println("stand-in: clock moved " + words[1] + " days on");
                return true;
            case "version":
                // Split on every space here: a fourth word of any kind marks the version as
                // forced, and the download path is fixed.
                String[] parts = line.split(" ");
                Harness.server.setLatestVersion(Integer.parseInt(parts[1]), parts[2], parts.length > 3, "/download/app.apk");
                System.out.println("stand-in: latest version " + parts[1] + " " + parts[2]);
                return true;
            case "collected":
                for (String report : Harness.server.collected()) {
                    System.out.println("stand-in collector got: " + report);
                }
                return true;
            case "restart":
                while (!screens.isEmpty()) {
                    screens.pop().pause().stop().destroy();
                }
                Harness.restart();
                System.out.println("-- the app's process started again");
                launch();
                return true;
            case "installed":
                // The flags are or-ed, so this command can only turn an app on; nothing here turns
                // one off.
                WeChatApi.installed |= words[1].equals("wechat");
                WeiboApi.installed |= words[1].equals("weibo");
                QQApi.installed |= words[1].equals("qq");
                // The WeChat result code changes only when a number follows the app name.
                WeChatApi.resultCode = words.length > 2 ? Integer.parseInt(words[2]) : WeChatApi.resultCode;
                System.out.println("stand-in: " + words[1] + " installed");
                return true;
            case "sent":
                for (SendMessageRequest r : WeChatApi.sent) {
                    System.out.println("wechat scene " + r.scene + ": title \"" + r.message.title + "\", link "
                            + ((WXWebpageObject) r.message.mediaObject).webpageUrl + ", text \"" + r.message.description + "\"");
                }
                for (WeiboMultiMessage m : WeiboApi.sent) {
                    System.out.println("weibo: \"" + m.textObject.text + "\"");
                }
                for (android.os.Bundle b : QQApi.sent) {
                    System.out.println(b.getString("to") + ": title \"" + b.getString("title") + "\", link "
                            + b.getString("targetUrl") + ", text \"" + b.getString("summary") + "\"");
                }
                return true;
            case "province":
                // Without a name the province is null, the case of a device that locates nowhere.
                unnamed.LocationClient.province = words.length > 1 ? words[1] : null;
                System.out.println("stand-in: the device locates " + (words.length > 1 ? "in " + words[1] : "nowhere"));
                return true;
            case "plan":
                String[] plan = line.split(" ");
                // The plan ends DAYS − 1 days after the server's current local date, so DAYS 1
                // ends today and DAYS 7 ends six days on.
                java.time.LocalDate end = java.time.Instant.ofEpochMilli(unnamed.AppStatusManager.getInstance().getServerTime())
                        .atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                        .plusDays(Integer.parseInt(plan[3]) - 1);
                ReciteApi.setPlan(plan[1], plan[2], end.toString(), new co.zhiliao.anynet.NetHandler<unnamed.NetResponseBean>() {
                    @Override
                    public void onSuccess(co.zhiliao.anynet.NetResult result, unnamed.NetResponseBean bean, Object tag) {
                        System.out.println("stand-in: plan set on book " + plan[1] + " until " + end);
                    }

                    @Override
                    public void onFailure(co.zhiliao.anynet.NetResult result, Object tag) {
                        System.out.println("stand-in: " + result.getCode() + " " + result.getDetail());
                    }
                });
                // settle runs the request so its answer is printed before the next line is read.
                Harness.settle();
                return true;
            case "web":
                web(words[1]);
                break;
            case "say":
                // substring(4) drops "say " and keeps the rest of the line, spaces included.
                com.iflytek.cloud.SpeechRecognizer.hear(line.substring(4));
                System.out.println("stand-in: the recognizer heard \"" + line.substring(4) + "\"");
                break;
            case "sms":
                System.out.println("-- the phone gets an SMS from " + words[1]);
                // Without TEXT an empty message is received.
                Sms.receive(words[1], words.length > 2 ? words[2] : "");
                break;
            case "fail":
                Harness.server.failPath(words[1]);
                System.out.println("stand-in: " + words[1] + " fails (HTTP 500) until unfail");
                return true;
            case "unfail":
                Harness.server.clearFailures();
                System.out.println("stand-in: no path fails");
                return true;
            case "quit":
                return false;
            default:
                System.out.println("? " + line + " (help lists the commands)");
                return true;
        }
        // a user takes a moment between two steps: what the app scheduled for it runs
        Harness.wait(Duration.ofSeconds(1));
        follow();
        // The app may have closed its last screen; then nothing is shown and start's loop ends.
        if (!screens.isEmpty()) {
            show();
        }
        return true;
    }

    /**
     * The screen's web page goes to url (relative to the page), as its link or form would: the
     * request carries the page's cookies, redirects are followed, and an address the page does
     * not load itself goes to the screen's WebViewClient.
     */
    private void web(String url) throws Exception {
        WebView page = find(screens.peek().get().getWindow().getDecorView(), WebView.class);
        // The address is resolved against the page's last loaded URL, so a relative path like
        // /account/doChangeBind.html works.
        url = new URL(new URL(shadowOf(page).getLastLoadedUrl()), url).toString();
        for (int i = 0; i < 5 && url.startsWith("http"); i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            // Integer division puts every 3xx status in one class: 302 / 100 is 3.
            if (connection.getResponseCode() / 100 != 3) {
                break;
            }
            url = connection.getHeaderField("Location");
        }
        // An address the WebViewClient does not take is loaded in the WebView itself.
        if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url)) {
            page.loadUrl(url);
        }
        System.out.println("   (the page went to " + url + ")");
    }

    /**
     * Depth-first over the view tree; the first match in child order wins, or null when none
     * matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View view) {
        // Walks from the view up to the root; the first clickable view or list item on the way
        // decides.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // a clickable row takes the touch itself, as on a device; other rows are the list's items
            if (v.isClickable()) {
                // a disabled view takes the touch and does nothing with it
                if (v.isEnabled()) {
                    v.performClick();
                }
                return;
            }
            // A Spinner is an AdapterView too, but its child is the selected item on display; it
            // is left to the click path instead of an item click.
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // No clickable ancestor and no list around it: the view itself is clicked.
        view.performClick();
    }

    /**
     * Returns the view itself or its nearest ancestor of that type; throws
     * IllegalArgumentException when there is none.
     */
    private static View owner(View view, Class<?> type) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (type.isInstance(v)) {
                return v;
            }
        }
        throw new IllegalArgumentException("not in a " + type.getSimpleName());
    }

    private void show() throws Exception {
        Activity activity = screens.peek().get();
        System.out.println();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.getTitle() != null ? "  \"" + activity.getTitle() + "\"" : ""));
        shown.clear();
        // a device draws every frame; one drawing pass lets scrolls (a pager's page change) end where the app sent them
        View decor = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps createBitmap from refusing a zero size before the window has been
        // laid out.
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
        list(activity.getWindow().getDecorView());
        // The third shot taken of a LoginActivity gives "03-LoginActivity".
        String name = String.format("%02d-%s", ++shotCount, activity.getClass().getSimpleName());
        shoot(activity.getWindow().getDecorView(), name);
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            System.out.println("-- dialog");
            list(dialog.getWindow().getDecorView());
            shoot(dialog.getWindow().getDecorView(), name + "-dialog");
        }
        for (View popup : popups()) {
            System.out.println("-- popup");
            list(popup);
            shoot(popup, name + "-popup");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // The shown-toast list grows over the whole run; the sublist from toastCount holds only
        // the toasts since the last show.
        for (Toast toast : toasts.subList(toastCount, toasts.size())) {
            // The text is read from the toast's shadow field by reflection.
            System.out.println("-- toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        toastCount = toasts.size();
    }

    /** The popup windows showing now (the voice input), each a window of its own. */
    private static List<View> popups() throws Exception {
        // WindowManagerGlobal keeps the root view of every window in mViews. Popups are the ones
        // whose class name contains PopupDecorView and that are shown.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> popups = new ArrayList<>();
        // Iterates over a copy of the window list.
        for (View view : new ArrayList<View>((List<View>) views.get(global))) {
            if (view.getClass().getName().contains("PopupDecorView") && view.isShown()) {
                popups.add(view);
            }
        }
        return popups;
    }

    /** The dialog shown last among those still showing, or null. */
    private static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private void list(View view) {
        // A hidden or off-screen view is skipped with its whole subtree, so nothing beneath it
        // gets a number.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String line = null;
        // EditText and CompoundButton are TextViews, so they are tested first; an empty plain
        // TextView gets no number.
        if (view instanceof EditText) {
            line = "EditText \"" + ((EditText) view).getText() + "\" (hint " + ((EditText) view).getHint() + ")";
        } else if (view instanceof CompoundButton) {
            line = view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\" " + (((CompoundButton) view).isChecked() ? "[x]" : "[ ]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line = view.getClass().getSimpleName() + " \"" + ((TextView) view).getText().toString().replace('\n', ' ') + "\"";
        } else if (view instanceof ImageView && view.isClickable()) {
            line = "ImageView " + idName(view);
        } else if (view instanceof Spinner) {
            line = "Spinner " + idName(view) + " at " + ((Spinner) view).getSelectedItemPosition();
        }
        if (line != null) {
            // The printed number equals the view's index in shown, which is how commands find it.
            System.out.println(String.format("[%d] %s", shown.size(), line));
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String idName(View view) {
        // A view without an id (id ≤ 0) gets an empty name.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
    }

    private void shoot(View view, String name) throws Exception {
        // A window that was never laid out, such as a dialog or popup, is measured at most the
        // display size and laid out before drawing.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int width = view.getResources().getDisplayMetrics().widthPixels;
            int height = view.getResources().getDisplayMetrics().heightPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(shots, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (screenshot " + file.getPath() + ")");
    }
}
