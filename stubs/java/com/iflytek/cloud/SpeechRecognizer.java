/* Stand-in for iFlytek MSC's SpeechRecognizer (a speech cloud service, no artifact): recognises nothing by itself; a session hands the listener the next utterance queued with addUtterance, or the "no speech" error when none is queued, on the main thread. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SpeechRecognizer {
    /** Error code of a session in which nothing was said. */
    private static final int ERROR_NO_SPEECH = 10118;
    private static final Queue<String> UTTERANCES = new ConcurrentLinkedQueue<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private boolean listening;

    /** What the next listening session hears (a test or run supplies it). */
    public static void addUtterance(String text) {
        UTTERANCES.add(text);
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** "params" with null clears every parameter; any other key with null removes it. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        if (listener == null) {
            return 20012;
        }
        handler.removeCallbacksAndMessages(null);
        listening = true;
        final String text = UTTERANCES.poll();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No onVolumeChanged calls come between begin and end of speech here, unlike MSC,
                // which reports volume while recording.
                listener.onBeginOfSpeech();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listening = false;
                listener.onEndOfSpeech();
                if (text == null) {
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                } else {
                    // Only one result is given, always marked last; MSC may deliver several
                    // partial results before the last one.
                    listener.onResult(new RecognizerResult(format(text)), true);
                }
            }
        });
        return 0;
    }

    public void stopListening() {
        // The session ends on its own once its utterance is handed over.
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    /** As the cloud answers it: {"ws":[{"cw":[{"w":text}]}]} for result_type json, else the text. */
    private String format(String text) {
        if (!"json".equals(parameters.get("result_type"))) {
            return text;
        }
        try {
            JSONObject word = new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text)));
            return new JSONObject().put("ws", new JSONArray().put(word)).put("ls", true).toString();
        } catch (JSONException e) {
            return text;
        }
    }
}
