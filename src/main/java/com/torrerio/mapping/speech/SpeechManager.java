/*
 * Wraps a speech recognizer for Mandarin dictation and forwards its events to one listener
 * supplied by the caller. init must run first with a non-empty app id to create the SDK utility,
 * and getInstance returns null until that utility exists. All callers share one static recognizer,
 * which each getInstance call replaces with one built from the given context, while the single
 * SpeechManager object is reused. A start call stores the listener, writes the recognition
 * parameters from the fields and starts the recognizer with an internal callback. That callback
 * turns JSON results into plain text before passing them on.
 */
package com.torrerio.mapping.speech;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 语音识别
 */
public class SpeechManager {
    /**
     * Holds the value given to init; the SDK receives it as "appid=" followed by the id.
     */
    private static String appId = null;
    /**
     * Shared by every caller and replaced on each getInstance call; each recognizer operation here
     * checks it for null and logs instead of throwing.
     */
    private static SpeechRecognizer recognizer = null;
    private static SpeechManager instance = null;
    /**
     * The listener from the most recent start call; the recognizer callback reads this field at
     * each event, so a newer start also redirects the events of a session already running.
     */
    private IntelligentSpeechListener intelligentListener = null;
    /**
     * Result of the last startListening call on the recognizer; 0 means the start succeeded.
     */
    private int errorCode = 0;
    /**
     * No member of this class changes it, so every start writes "cloud".
     */
    private String engineType = "cloud";
    private String audioPath = null;
    private boolean punctuationEnabled = true;
    /**
     * VAD lengths are in milliseconds and are read only when a start call writes the parameters,
     * so a change applies from the next start.
     */
    private int vadBosTime = 3000;
    private int vadEosTime = 1800;

    private SpeechManager() {
    }

    /**
     * 初始化语音识别组件
     *
     * @param context 应用程序上下文
     * @param appid   语音识别组件应用申请的AppId
     */
    public static void init(Context context, String appid) {
        // Either failed check returns before the utility is created, so a later getInstance also
        // returns null.
        if (context == null) {
            Log.e("SpeechManager", "init failed: context is null！");
            return;
        }

        if (appid == null || appid.equals("")) {
            Log.e("SpeechManager", "init failed: appid is null!");
            return;
        }

        appId = appid;
        SpeechUtility.createUtility(context, "appid=" + appId);
        Setting.setLogLevel(Setting.LOG_LEVEL.low);
    }

    /**
     * 获取一个语音识别实例
     *
     * @param context 视图所在activity的上下文
     */
    public synchronized static SpeechManager getInstance(Context context) {


        if (context == null) {
            Log.e("SpeechManager", "getInstance failed: context is null！");

            return null;
        }

        //判断是否已初始化
        if (SpeechUtility.getUtility() == null) {
            Log.e("SpeechManager", "You should init firstly , or init correctly!");
            return null;
        }

        // A new recognizer is made on every call, replacing the static one even when the singleton
        // already exists; its init result arrives through initListener.
        recognizer = SpeechRecognizer
                .createRecognizer(context, initListener);
        if (instance == null) {
            instance = new SpeechManager();
        }
        return instance;
    }

    /**
     * Only logs a nonzero init code; the caller's listener is not told.
     */
    private static InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                Log.e("SpeechManager", "语音组件初始化失败，错误码：" + code);
            }
        }
    };

    public boolean isListening() {
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return false;
        }
        return recognizer.isListening();
    }

    /**
     * Returns false when there is no recognizer, otherwise the recognizer's own result.
     */
    public boolean destroy() {
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return false;
        } else
            return recognizer.destroy();
    }

    /**
     * 开始录音
     *
     * @param IntelligentListener 事件监听
     */
    public void startListening(IntelligentSpeechListener IntelligentListener) {
        if (IntelligentListener == null) {
            Log.e("SpeechManager", "IntelligentSpeechListener is null！");
            return;
        }

        // The listener is stored before the recognizer check, so even a start that fails replaces
        // the listener that receives later events.
        this.intelligentListener = IntelligentListener;
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return;
        }
        // Writes language, VAD, punctuation and the optional audio-save parameters from the fields
        // before starting.
        applyFullParameters();

        // A nonzero start code is logged and passed to the listener's onError.
        this.errorCode = recognizer.startListening(recognizerListener);
        if (this.errorCode != 0) {
            Log.e("SpeechManager", "startListening: ErrorCode=" + this.errorCode);
            IntelligentListener.onError("startListening: ErrorCode=" + this.errorCode);
        }
    }

    /**
     * 开始录音
     *
     * @param IntelligentListener 事件监听
     */
    void startListeningBasic(IntelligentSpeechListener IntelligentListener) {
        if (IntelligentListener == null) {
            Log.e("SpeechManager", "IntelligentSpeechListener is null！");
            return;
        }
        this.intelligentListener = IntelligentListener;

        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return;
        }
        applyBasicParameters();
        this.errorCode = recognizer.startListening(recognizerListener);
        if (this.errorCode != 0) {
            Log.e("SpeechManager", "startListening: ErrorCode=" + this.errorCode);
            IntelligentListener.onError("startListening: ErrorCode=" + this.errorCode);
        }
    }

    /**
     * 停止识别
     */
    public void stopListening() {
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return;
        }
        recognizer.stopListening();
    }

    /**
     * 取消识别
     */
    public void cancel() {
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null！");
            return;
        }
        recognizer.cancel();
    }

    /**
     * Internal SDK callback shared by both start methods; each event goes to whatever
     * intelligentListener holds at that moment, or is only logged when none is set.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        // The raw audio payload is dropped; only the volume level is forwarded.
        public void onVolumeChanged(int volume, byte[] payload) {
            if (intelligentListener != null) {
                intelligentListener.onVolumeChanged(volume);
            } else {
                Log.e("SpeechManager", "onVolumeChanged()：IntelligentSpeechListener is null！");
            }

        }

        /**
         * 事件回调，无需处理
         */
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        /**
         * 开始录制
         */
        public void onBeginOfSpeech() {

            if (intelligentListener != null) {
                intelligentListener.onBeginOfSpeech();
            } else {
                Log.e("SpeechManager", "onBeginOfSpeech()：IntelligentSpeechListener is null！");
            }

        }

        /**
         * 结束录音
         */
        public void onEndOfSpeech() {
            if (intelligentListener != null) {
                intelligentListener.onEndOfSpeech();
            } else {
                Log.e("SpeechManager", "onEndOfSpeech()：IntelligentSpeechListener is null！");
            }

        }

        /**
         * 返回识别结果
         */
        public void onResult(RecognizerResult result, boolean isLast) {
            // A missing result is reported to the caller as an error string rather than as an
            // empty result.
            if (null == result) {
                Log.e("SpeechManager", "onResult()：recognizerResult is null");
                if (intelligentListener != null) {
                    intelligentListener.onError("onResult()：recognizerResult is null！");
                } else {
                    Log.e("SpeechManager", "onResult()：IntelligentSpeechListener is null！");
                }

            } else {
                // Each chunk is converted on its own; isLast is passed on unchanged so the caller
                // can tell which chunk is the final one.
                String text = getResultText(result);
                if (intelligentListener != null) {
                    intelligentListener.onResult(text, isLast);
                } else {
                    Log.e("SpeechManager", "onResult()：IntelligentSpeechListener is null！");
                }

            }

        }

        /**
         * 错误回调
         */
        public void onError(SpeechError error) {
            // The caller receives the SDK's error description text, not the numeric code.
            if (intelligentListener != null && error != null) {
                Log.e("SpeechManager", error.getPlainDescription(true));

                // Code 10407 gets an extra log line saying that the AppId does not match the
                // downloaded SDK.
                if (error.getErrorCode() == 10407) {
                    Log.e("SpeechManager", "AppId与下载的SDK不一致");
                }
                intelligentListener.onError(error.getErrorDescription());
            } else {
                Log.e("SpeechManager", "onError()：IntelligentSpeechListener is null！");
            }
        }
    };

    private String getResultText(RecognizerResult recognizerResult) {
        // 使用json包解析
        return parseResultJson(recognizerResult.getResultString());

    }

    /**
     * 解析返回的json
     *
     * @param recognizerResultText 识别结果的json文本
     * @return 拼接后的识别文字
     */
    private String parseResultJson(String recognizerResultText) {
        // Expects JSON such as {"ws":[{"cw":[{"w":"北京"}]},{"cw":[{"w":"站"}]}]}; the first
        // candidate of each word is appended in order, which gives "北京站".
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(recognizerResultText);
            JSONObject joResult = new JSONObject(tokener);
            // 取出json中的词数组
            JSONArray words = joResult.getJSONArray("ws");

            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            // Any parse error, such as a missing "ws" key or an empty "cw" array, is only printed;
            // the words appended before it are still returned, so a bad first entry yields an
            // empty string.
            e.printStackTrace();
        }
        return ret.toString();
    }


    /**
     * 设置前端点VAD时长，默认3000，单位:ms
     *
     * @param vadTime 前端点VAD时长
     */
    public void setVAD_BOS_Time(int vadTime) {
        // No range check is made: the value is stored as given and written as a decimal string at
        // the next start.
        vadBosTime = vadTime;
    }

    /**
     * 设置后端点VAD时长，默认1800，单位:ms
     *
     * @param vadTime 后端点VAD时长
     */
    public void setVAD_EOS_Time(int vadTime) {
        vadEosTime = vadTime;
    }

    /**
     * 保存录音路径
     *
     * @param path 自定义录音路径
     */
    public void setAudioPath(String path) {
        audioPath = path;
    }

    /**
     * 是否加标点
     *
     * @param enable true：加标点；false:不加标点
     */
    public void setIsPunctuation(boolean enable) {
        punctuationEnabled = enable;
    }

    /**
     * 使用默认参数
     */
    private void applyFullParameters() {
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null");
            return;
        }

        //清空参数
        recognizer.setParameter("params", null);

        //设置引擎
        recognizer.setParameter("engine_type", engineType);
        //设置返回结果格式
        recognizer.setParameter("result_type", "json");

        //设置语言
        recognizer.setParameter("language", "zh_cn");
        //设置语言区域
        recognizer.setParameter("accent", "mandarin");

        // 设置前端点VAD时长，单位:ms
        recognizer.setParameter("vad_bos", String.valueOf(vadBosTime));
        // 设置后端点VAD时长，单位:ms
        recognizer.setParameter("vad_eos", String.valueOf(vadEosTime));
        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        if (punctuationEnabled) {
            // asr_ptt follows setIsPunctuation here, while applyBasicParameters always writes "0".
            recognizer.setParameter("asr_ptt", "1");
        } else {
            recognizer.setParameter("asr_ptt", "0");
        }

        recognizer.setParameter("domain", "poi");
        if (audioPath != null) {
            File file = new File(audioPath);
            // A path is rejected when it is a directory or does not end in "wav". The test is
            // case-sensitive, so "/sdcard/a.WAV" is refused while "/sdcard/a.wav" is set as the
            // save path with wav format. A rejected path is only logged, and recognition still
            // starts without saving audio.
            if (file.isDirectory() || !audioPath.endsWith("wav")) {
                Log.e("SpeechManager", "AudioPath is error!");
            } else {

                recognizer.setParameter("audio_format", "wav");
                recognizer.setParameter("asr_audio_path", audioPath);
            }
        } else {
            Log.d("SpeechManager", "AudioPath is null");
        }
    }

    /**
     * 使用基础参数
     */
    private void applyBasicParameters() {
        // Writes the same engine, language and VAD values as applyFullParameters, but ignores
        // audioPath and punctuationEnabled.
        if (recognizer == null) {
            Log.e("SpeechManager", "SpeechRecognizer is null");
            return;
        }

        //清空参数
        recognizer.setParameter("params", null);

        //设置引擎
        recognizer.setParameter("engine_type", engineType);

        //设置返回结果格式
        recognizer.setParameter("result_type", "json");

        //设置语言
        recognizer.setParameter("language", "zh_cn");
        //设置语言区域
        recognizer.setParameter("accent", "mandarin");

        // 设置前端点VAD时长，单位:ms
        recognizer.setParameter("vad_bos", String.valueOf(vadBosTime));
        // 设置后端点VAD时长，单位:ms
        recognizer.setParameter("vad_eos", String.valueOf(vadEosTime));
        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", "0");


        recognizer.setParameter("domain", "poi");
    }

}
