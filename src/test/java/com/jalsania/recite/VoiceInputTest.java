/*
 * Drives voice input into the essay answer of a content page's self-check. Each test starts a
 * recite activity for plan 101/1001, taps verify to reach the essay fragment, then taps its voice
 * button and reads the resulting popup through reflection. SpeechRecognizer.hear feeds recognized
 * text, and Harness.settle or Harness.wait lets the app react. The checks cover appending, closing
 * the popup, the stored language choice and the timeout error.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.cloud.SpeechRecognizer;
import com.jalsania.recite.entity.ReciteOperation;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsStore;

/** Voice input into an essay answer, here in the self-check of a content page. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest extends AppTestCase {

    @Test
    public void appendsWhatWasSaidAndKeepsTheChosenLanguage() {
        Activity recite = Recite.start(Recite.operation(ReciteOperation.TYPE_START_RECITE, Recite.plan("101", "1001", 2)));
        // selfCheck taps verify on the shown page, then takes the fragment in R.id.container of
        // the next started activity.
        Fragment essay = selfCheck(recite);
        PopupWindow popup = listen(essay);
        assertTrue(popup.isShowing());
        SpeechRecognizer.hear("货币的本质");
        Harness.settle();
        assertEquals("货币的本质", Recite.text(essay.getView(), R.id.mEditText));
        assertFalse(popup.isShowing());

        // Reopening the popup and tapping its language label opens a dialog; the second child of
        // its first row is the option chosen here.
        listen(essay).getContentView().findViewById(R.id.mTextViewLanguage).performClick();
        Harness.settle();
        ViewGroup languages = ShadowDialog.getLatestDialog().findViewById(R.id.mLinearLayoutContent);
        ((ViewGroup) languages.getChildAt(0)).getChildAt(1).performClick();
        Harness.settle();
        // The choice is stored under this key exactly as spelled, which is what lets a later popup
        // restore it.
        assertEquals("cantonese", PrefsStore.getInstance().getString("KEY_VOICE_LANGAUGE_CODE", null));
        SpeechRecognizer.hear("是一般等价物");
        Harness.settle();
        // The second result is appended after the first, not put in its place.
        assertEquals("货币的本质是一般等价物", Recite.text(essay.getView(), R.id.mEditText));

        essay.getActivity().finish();
        // A fresh self-check after finishing the old one must show the stored language, "粤语".
        PopupWindow next = listen(selfCheck(recite));
        assertEquals("粤语", Recite.text(next.getContentView(), R.id.mTextViewLanguage));
    }

    @Test
    public void showsTheErrorWhenNothingIsHeard() {
        Fragment essay = selfCheck(Recite.start(Recite.operation(ReciteOperation.TYPE_START_RECITE, Recite.plan("101", "1001", 2))));
        PopupWindow popup = listen(essay);
        // Nine seconds of silence bring the error toast; the popup only closes after one more
        // second.
        Harness.wait(Duration.ofSeconds(9));
        assertEquals("哎呀，没有听清，请再试一下", ShadowToast.getTextOfLatestToast());
        Harness.wait(Duration.ofSeconds(1));
        assertFalse(popup.isShowing());
        assertEquals("", Recite.text(essay.getView(), R.id.mEditText));
    }

    /** The self-check of the content page shown: its essay page. */
    private static Fragment selfCheck(Activity recite) {
        Recite.tap(Recite.page(recite), R.id.mButtonVerify);
        return Harness.next().getFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the voice button and returns the popup it opened. */
    private static PopupWindow listen(Fragment essay) {
        Recite.tap(essay, R.id.mButtonInputByVoice);
        // The 100 ms wait lets the popup open before its field is read.
        Harness.wait(Duration.ofMillis(100));
        return (PopupWindow) field(field(essay, "speechDialog"), "popup");
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class itself; a missing field fails the
            // test as an AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
