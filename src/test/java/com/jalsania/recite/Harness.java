package com.jalsania.recite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import backend.BackendServer;
import com.jalsania.recite.core.Core;
import co.zhiliao.anynet.NetClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Observable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ReciteApi;

/**
 * Test support: the backend stand-in, started once before the app and named by the app's settings;
 * letting the app's work settle; following the screens it starts; and the reset between tests that
 * a new process would give.
 */
public final class Harness {
    public static final BackendServer server = BackendServer.start();

    static {
        System.setProperty("recite.home", server.url());
        System.setProperty("recite.collector", server.url() + "/mobile.json");
        System.setProperty("recite.web", server.url());
        // a view animation that repeats for ever (the voice popup's spinner) runs as on a device,
        // only while its view is drawn, instead of keeping the looper busy after its view is gone
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        // spinners select as on a device (after layout), not at once from setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private Harness() {
    }

    /** Runs the main looper and waits for the app's requests and HTML texts until nothing is left to do. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.concurrent.ThreadPoolExecutor html = (java.util.concurrent.ThreadPoolExecutor) getStatic("unnamed.HtmlTextLoader", "executor");
            if (NetClient.pendingRequests() == 0 && html.getActiveCount() == 0 && html.getQueue().isEmpty()) {
                quiet++;
            } else {
                quiet = 0;
                sleep(5);
            }
        }
    }

    /** Lets time pass on the main looper (delayed tasks run), then settles. */
    public static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /** Settles until the condition holds, for work done on the app's other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            settle();
            sleep(10);
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    /** The screen the app started last, created and resumed; null when it started none. */
    public static Activity next() {
        // Robolectric hands the started intents back newest first; the older ones are dropped
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What a new process would give the next test: no singletons, cookies or observers left. */
    public static void reset() {
        settle();
        drainAnalytics();
        ReciteApi.clearCookies();
        clearSingletons();
        server.reset();
    }

    /** Starts the app's process again on what the last one left behind (prefs, files, cookies). */
    public static void restart() {
        settle();
        clearSingletons();
        ((Core) RuntimeEnvironment.getApplication()).onCreate();
        settle();
    }

    /** Waits until the analytics worker has run what the test gave it. */
    private static void drainAnalytics() {
        CountDownLatch done = new CountDownLatch(1);
        ((Handler) getStatic("unnamed.AnalyticsSession", "worker")).post(done::countDown);
        try {
            done.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void clearSingletons() {
        setStatic("unnamed.UserSessionManager", "instance", null);
        setStatic("unnamed.AppStatusManager", "instance", null);
        setStatic("unnamed.SettingsStore", "instance", null);
        setStatic("unnamed.AnalyticsSession", "firstSession", true);
        setStatic("unnamed.AnalyticsAgent", "enterPage", true);
        setStatic("unnamed.EventBus", "mInstance", null);
        ((Observable) getStatic("unnamed.EventBus", "notifier")).deleteObservers();
        ((List<?>) getStatic("unnamed.SubjectCache", "subjectCache")).clear();
        com.iflytek.cloud.SpeechRecognizer.reset();
    }

    static Object getStatic(String type, String name) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setStatic(String type, String name, Object value) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
