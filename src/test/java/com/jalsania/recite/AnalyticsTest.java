/*
 * Checks that the analytics layer records sessions, events, the user id and crashes in the
 * SettingsStore preferences, and sends them as JSON reports that the tests read back from
 * Harness.server.collected(). The first launch sends a "first" report carrying the device. A
 * resume more than the session interval after the last pause sends a "daily" report built from the
 * cached lists and then empties them. A failed send keeps the cache. The crash handler and the
 * device string are checked on their own.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsania.recite.activity.LoginActivity;
import com.jalsania.recite.core.Core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AnalyticsAgent;
import unnamed.DeviceIdentifier;
import unnamed.SettingsStore;

/** Sessions, events, the user id and crashes reach the collector through the reports. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends AppTestCase {

    /**
     * The preferences the analytics layer writes; the tests read and set k_sessions, k_events,
     * k_errors, k_first_sent and ss in it.
     */
    private static SharedPreferences store() {
        return SettingsStore.getInstance(Core.getInstance()).prefs;
    }

    /**
     * Reports in the order the server received them; index 0 is the first-use report and 1 the
     * daily one.
     */
    private static JSONObject report(int index) {
        return JSON.parseObject(Harness.server.collected().get(index));
    }

    /** A first start, then a later one past the session interval. */
    private static ActivityController<LoginActivity> useAndComeBackLater() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // Waiting for the first-use report before adding an event and a user id puts those two
        // into the next, daily report.
        Harness.await(() -> Harness.server.collected().size() == 1);
        AnalyticsAgent.onEvent(screen.get(), "1006", "");
        AnalyticsAgent.setUserId(screen.get(), "u42");
        screen.pause();
        // The pause writes the session under its page name. Waiting for that write before moving
        // ss keeps the write from overtaking the change.
        Harness.await(() -> store().getString("k_sessions", "[]").contains("LoginActivity"));
        // ss is moved 301000 ms (five minutes and one second) into the past, so the resume that
        // follows finds the interval passed and sends the daily report.
        store().edit().putLong("ss", System.currentTimeMillis() - 301000L).commit();
        screen.resume();
        return screen;
    }

    @Test
    public void firstUseReportCarriesTheDevice() {
        Harness.launch(LoginActivity.class);
        Harness.await(() -> !Harness.server.collected().isEmpty());
        JSONObject report = report(0);
        assertEquals("first", report.getString("type"));
        assertEquals(DeviceIdentifier.getDeviceId(), report.getString("uk"));
        assertEquals("1.0", report.getJSONObject("device").getString("v"));
        assertTrue(store().getBoolean("k_first_sent", false));
    }

    @Test
    public void dailyReportCarriesTheSessionEventAndUserThenEmptiesTheCache() {
        useAndComeBackLater();
        Harness.await(() -> Harness.server.collected().size() == 2);
        JSONObject daily = report(1);
        assertEquals("daily", daily.getString("type"));
        assertEquals("LoginActivity", daily.getJSONArray("sessions").getJSONObject(0).getString("pg"));
        assertTrue(daily.getJSONArray("events").toString().contains("1006"));
        assertTrue(daily.getJSONArray("users").toString().contains("u42"));
        // The event cache empties only after the daily report was collected.
        Harness.await(() -> store().getString("k_events", "[]").equals("[]"));
    }

    @Test
    public void failedDailyReportLosesNothing() {
        // The first-use report fails at setup and is not collected, which leaves k_first_sent
        // unset; that is why it is set by hand below.
        Harness.server.failPath("mobile.json");
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        Harness.server.clearFailures();
        screen.pause();
        // Marking the first report as sent makes the next resume go for a daily report instead.
        store().edit().putBoolean("k_first_sent", true).commit();
        AnalyticsAgent.onEvent(screen.get(), "1101", "");
        store().edit().putLong("ss", System.currentTimeMillis() - 301000L).commit();
        // Failing the path again makes the daily report fail as well.
        Harness.server.failPath("mobile.json");
        screen.resume();
        screen.pause();
        // Splitting on "pg" yields 3 parts when two sessions are cached: the one from setup and
        // the one just paused. Both were kept because the send failed.
        Harness.await(() -> store().getString("k_sessions", "[]").split("\"pg\"").length == 3);
        // Nothing reached the collector: the first-use and daily sends both failed.
        assertTrue(Harness.server.collected().isEmpty());
        assertTrue(store().getString("k_events", "[]").contains("1101"));
    }

    @Test
    public void crashIsKeptForTheReportAndHandedOn() throws Exception {
        Harness.launch(LoginActivity.class);
        // The crash reporter is installed after launch, not at once, so the test waits until it is
        // the default handler.
        Harness.await(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof unnamed.CrashReporter);
        Throwable[] handedOn = new Throwable[1];
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker-7");
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // The reporter's previous handler is swapped for a recorder, so the exception it hands on
        // is captured here.
        setPrevious(installed, (thread, e) -> handedOn[0] = e);
        crashing.start();
        crashing.join();
        assertTrue(store().getString("k_errors", "").contains("boom"));
        // The stored crash names the thread, followed by "@".
        assertTrue(store().getString("k_errors", "").contains("worker-7@"));
        assertSame(IllegalStateException.class, handedOn[0].getClass());
    }

    @Test
    public void deviceStringHasNineFieldsAndTheIdOutlivesTheProcess() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing the cached id makes getDeviceId produce it anew; the second clearing below acts
        // as a process restart.
        Harness.setStatic("unnamed.DeviceIdentifier", "cachedDeviceId", null);
        String id = DeviceIdentifier.getDeviceId();
        // The limit -1 keeps trailing empty fields, so an empty last field still counts toward the
        // nine.
        String[] fields = DeviceIdentifier.buildDeviceInfo(Core.getInstance()).split("_", -1);
        assertEquals(9, fields.length);
        assertEquals("Android", fields[0]);
        assertEquals("1", fields[2]);
        // the process starts again: the id is read back from its file
        Harness.setStatic("unnamed.DeviceIdentifier", "cachedDeviceId", null);
        assertEquals(id, DeviceIdentifier.getDeviceId());
    }

    /**
     * Sets the reporter's private field "previous" by reflection; fails with NoSuchFieldException
     * if the installed handler's class has no such field.
     */
    private static void setPrevious(Thread.UncaughtExceptionHandler reporter, Thread.UncaughtExceptionHandler previous) throws Exception {
        java.lang.reflect.Field field = reporter.getClass().getDeclaredField("previous");
        field.setAccessible(true);
        field.set(reporter, previous);
    }
}
