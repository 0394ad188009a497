/*
 * Text-to-speech in one shared instance. getInstance builds it once, on the application context.
 * Engine setup finishes asynchronously in onInit, which sets mAvailable only when Chinese is
 * supported. startSpeaking and stopSpeaking do nothing until then. destory shuts the engine down
 * and clears the singleton, so a later getInstance builds a fresh engine.
 */
package com.fennovel.carthings.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import io.reactivex.annotations.NonNull;

import java.util.Locale;

public class TTSHelper {

    private static final String TAG = "TTSHelper";

    private static TTSHelper INSTANCE;
    private TextToSpeech mTextToSpeech;
    /**
     * Written on the TTS callback and read by callers; stays false until init succeeds with a
     * usable language, and again after destory.
     */
    private boolean mAvailable;
    /**
     * No-op progress callbacks, attached once the engine is ready.
     */
    private UtteranceProgressListener mListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
        }

        @Override
        public void onError(String utteranceId) {
        }
    };

    public static TTSHelper getInstance(Context context) {
        // The lock makes concurrent first calls create only one engine.
        synchronized (TTSHelper.class) {
            if (INSTANCE == null) {
                INSTANCE = new TTSHelper(context);
            }
        }

        return INSTANCE;
    }

    private TTSHelper(Context context) {
        // The application context keeps the engine from holding on to an activity. The last
        // argument names the engine package to bind to.
        mTextToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {

                    int result = mTextToSpeech.setLanguage(Locale.CHINA);

                    // Either language result means Chinese cannot be spoken, so the helper stays
                    // silent instead of speaking in a fallback voice.
                    mAvailable = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
                    Logger.e(TAG, "onInit >>>" + result);

                    if (mAvailable) {
                        mTextToSpeech.setPitch(1); //设置音调
                        mTextToSpeech.setSpeechRate(1); //设置语速
                        mTextToSpeech.setOnUtteranceProgressListener(mListener);
                    }
                }
            }
        }, "com.iflytek.speechcloud");
    }

    public void startSpeaking(@NonNull CharSequence text) {
        Logger.e(TAG, "startSpeaking >>>" + text + "," + mAvailable);
        if (mAvailable) {
            // QUEUE_FLUSH drops anything still queued or speaking and starts this text at once.
            mTextToSpeech.speak(text.toString(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void stopSpeaking() {
        if (mAvailable) {
            mTextToSpeech.stop();
        }
    }

    public void destory() {
        mAvailable = false;
        mTextToSpeech.shutdown();
        synchronized (TTSHelper.class) {
            // Only clears the singleton if it still points at this instance, so destroying an old
            // helper cannot remove a newer one.
            if (INSTANCE == this) {
                INSTANCE = null;
            }
        }
    }
}
