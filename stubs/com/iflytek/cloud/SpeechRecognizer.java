// Stand-in for the iflytek speech SDK's SpeechRecognizer (a speech service that no registry serves).
// It recognizes no audio: it delivers, in the SDK's result form, the sentences that a run or a test
// hands it through hear(); a session stopped before one came ends with an empty result, and one that
// hears nothing for vad_bos ms ends with error 10118 ("no speech").
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** The SDK's code for a session that heard no speech. */
    public static final int NO_SPEECH = 10118;

    private static final Deque<String> heard = new ArrayDeque<>();
    private static SpeechRecognizer listening;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private final Runnable silence = new Runnable() {
        @Override
        public void run() {
            end();
        }
    };
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.main.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** A run or test speaks: the listening session (now or the next one) recognizes this text. */
    public static synchronized void hear(String text) {
        heard.add(text);
        if (listening != null) {
            listening.deliver();
        }
    }

    /** Forgets sentences nobody listened to (between tests). */
    public static synchronized void reset() {
        heard.clear();
        listening = null;
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    /** Starts a session; it ends with the next sentence heard, or with an error after vad_bos ms of silence. */
    public int startListening(RecognizerListener recognizerListener) {
        synchronized (SpeechRecognizer.class) {
            listener = recognizerListener;
            listening = this;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBeginOfSpeech();
                }
            });
            if (!heard.isEmpty()) {
                deliver();
            } else {
                String vadBos = parameters.get("vad_bos");
                main.postDelayed(silence, vadBos == null ? 5000L : Long.parseLong(vadBos));
            }
        }
        return 0;
    }

    /** Ends the session now: what was heard so far, which is nothing, is the final result. */
    public void stopListening() {
        synchronized (SpeechRecognizer.class) {
            if (listening == this) {
                result(null);
            }
        }
    }

    public void destroy() {
        synchronized (SpeechRecognizer.class) {
            main.removeCallbacks(silence);
            if (listening == this) {
                listening = null;
            }
        }
    }

    private void end() {
        synchronized (SpeechRecognizer.class) {
            if (listening != this) {
                return;
            }
            listening = null;
            main.removeCallbacks(silence);
            final RecognizerListener l = listener;
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onError(new SpeechError(NO_SPEECH, "您好像没有说话哦"));
                }
            });
        }
    }

    private void deliver() {
        result(heard.poll());
    }

    /** The final result of the session: text as one word, or no word at all. */
    private void result(String text) {
        listening = null;
        main.removeCallbacks(silence);
        final RecognizerListener l = listener;
        JSONArray segments = new JSONArray();
        if (text != null) {
            JSONObject word = new JSONObject(true);
            word.put("sc", 0);
            word.put("w", text);
            JSONArray candidates = new JSONArray();
            candidates.add(word);
            JSONObject segment = new JSONObject(true);
            segment.put("bg", 0);
            segment.put("cw", candidates);
            segments.add(segment);
        }
        final JSONObject result = new JSONObject(true);
        result.put("sn", 1);
        result.put("ls", true);
        result.put("bg", 0);
        result.put("ed", 0);
        result.put("ws", segments);
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onVolumeChanged(text == null ? 0 : 20);
                l.onResult(new RecognizerResult(result.toJSONString()), true);
            }
        });
    }
}
