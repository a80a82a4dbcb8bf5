// Stand-in for the iflytek speech SDK's SpeechRecognizer (a speech service that no registry serves).
// It recognizes no audio: it delivers, in the SDK's result form, the sentences that a run or a test
// hands it through hear(), and reports error 10118 ("no speech") when a session ends without one.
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

    public String getParameter(String key) {
        return parameters.get(key);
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

    /** Ends the session: with nothing heard, the error comes as it does after silence. */
    public void stopListening() {
        synchronized (SpeechRecognizer.class) {
            if (listening == this) {
                end();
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
        listening = null;
        main.removeCallbacks(silence);
        final RecognizerListener l = listener;
        JSONObject word = new JSONObject(true);
        word.put("sc", 0);
        word.put("w", heard.poll());
        JSONArray candidates = new JSONArray();
        candidates.add(word);
        JSONObject segment = new JSONObject(true);
        segment.put("bg", 0);
        segment.put("cw", candidates);
        JSONArray segments = new JSONArray();
        segments.add(segment);
        final JSONObject result = new JSONObject(true);
        result.put("sn", 1);
        result.put("ls", true);
        result.put("bg", 0);
        result.put("ed", 0);
        result.put("ws", segments);
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onVolumeChanged(20);
                l.onEndOfSpeech();
                l.onResult(new RecognizerResult(result.toJSONString()), true);
            }
        });
    }
}
