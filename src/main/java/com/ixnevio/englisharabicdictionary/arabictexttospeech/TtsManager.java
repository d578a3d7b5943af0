/*
 * Wraps one shared Android TextToSpeech engine and falls back to streaming speech from a network
 * URL when the current language is not usable on the device. init must run first: it keeps the
 * application context, builds the preset voices, loads the URL template and starts the engine,
 * whose asynchronous onInit sets readiness and installs the utterance listener. setLanguage
 * records whether the locale is usable, and speak uses that flag to choose the engine or a
 * MediaPlayer stream. Both paths report start, completion and errors through the optional
 * TtsCallback, with engine events posted to the stored activity's UI thread; stop halts both.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class TtsManager {

    //------------------------------------------------------------------
    // Singleton
    //------------------------------------------------------------------

    private static final TtsManager instance = new TtsManager();

    /**
     * One eagerly created instance shared by all callers; init must be called on it before
     * speaking.
     */
    public static TtsManager getInstance() {
        return instance;
    }

    //------------------------------------------------------------------
    // State
    //------------------------------------------------------------------

    private Context context;
    private TextToSpeech tts;

    /**
     * Reflects the outcome of the most recent engine initialisation, set only inside onInit.
     */
    private boolean ttsReady;
    /**
     * Chooses the speaking path: true sends text to the on-device engine, false streams it from
     * the network. Only setLanguage changes it.
     */
    private boolean languageSupported;

    /**
     * Last locale given to setLanguage; a repeat of the same locale is ignored, and the voice
     * methods require it to be US English.
     */
    private Locale locale;

    /**
     * Filled by loadVoices on API 21 and later; null on older devices.
     */
    public Voice maleVoice;
    public Voice femaleVoice;

    private TtsManager() {
        ttsReady = false;
        languageSupported = false;
        mediaPlayer = null;
    }

    //------------------------------------------------------------------
    // Callbacks
    //------------------------------------------------------------------

    public interface TtsInitListener {
        void onInitSuccess();
        void onInitFailure();
    }

    /**
     * Network playback reports every event with an empty id; engine events carry the engine's
     * utterance id.
     */
    public interface TtsCallback {
        void onStart(String utteranceId);
        void onDone(String utteranceId);
        void onError(String utteranceId);
    }

    //------------------------------------------------------------------
    // Network TTS fallback
    //------------------------------------------------------------------

    private boolean stoppedByUser = false;
    /**
     * When null, no events are reported on either path.
     */
    private TtsCallback callback;
    /**
     * Engine events are forwarded only while this is non-null, since they are posted to its UI
     * thread.
     */
    private Activity activity;
    /**
     * Loaded by init through AssetDecrypter.loadApiKey; buildUrl fills in its placeholders.
     */
    private String urlTemplate;

    /**
     * Only one player is kept at a time; each new playback and each stop releases the previous
     * one.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Streams speech for the message from a URL built from the loaded template; any failure while
     * setting up is reported once through onError with an empty id.
     */
    private void playUrl(String message, String lan) {
        try {
            // Releasing the previous player stops a stream that is still playing before the new
            // one starts.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            String url = buildUrl(message, lan);

            mediaPlayer.setDataSource(url);
            // Preparation finishes later, so playback begins in onPrepared rather than here.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaplayer) {
                    try {
                        if (callback != null) {
                            callback.onStart("");
                        }
                        mediaplayer.start();
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    mediaPlayer.release();
                    if (callback != null) {
                        callback.onError("");
                    }
                    // Returning true marks the error as handled, so the completion listener does
                    // not also fire and onDone is not reported after onError.
                    return true;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    if (callback != null) {
                        callback.onDone("");
                    }
                }
            });

        } catch (IOException ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onError("");
            }
        } catch (Exception ex) {
            // Also covers a template that was never loaded because init did not run, since
            // buildUrl then throws inside this try and the caller gets onError.
            ex.printStackTrace();
            if (callback != null) {
                callback.onError("");
            }
        }
    }

    /**
     * Every "**" becomes the language code and every "##" the form-encoded message; with lan "ur"
     * and message "a b", those become "ur" and "a+b". Needs the template that init loads.
     */
    private String buildUrl(String message, String lan) throws UnsupportedEncodingException {
        return urlTemplate
                .replace("**", lan)
                .replace("##", URLEncoder.encode(message, "UTF-8"));
    }

    //------------------------------------------------------------------
    // Speaking
    //------------------------------------------------------------------

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void speakModern(String message) {
        // QUEUE_FLUSH drops whatever the engine was speaking or had queued. The id is this
        // manager's hash code, so every utterance on this path has the same id.
        if (tts != null) {
            String utteranceId = String.valueOf(this.hashCode());
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        }
    }

    @SuppressWarnings("deprecation")
    private void speakLegacy(String message) {
        if (tts != null) {
            HashMap<String, String> params = new HashMap<>();
            // Older engines take the id through the params map; every utterance here uses the same
            // fixed id.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, params);
        }
    }

    /**
     * Each field is assigned twice, so it ends up holding the second voice of its pair. The female
     * voices get a fresh feature set so the male set keeps only its own tag.
     */
    private void loadVoices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Set<String> features = new HashSet<>();

            features.add("male");
            maleVoice  = new Voice("en-us-x-sfg#male_1-local",   java.util.Locale.US, 400, 200, true, features);
            maleVoice  = new Voice("en-us-x-sfg#male_2-local",   java.util.Locale.US, 400, 200, true, features);

            features = new HashSet<>();
            features.add("female");
            femaleVoice = new Voice("en-us-x-sfg#female_1-local", java.util.Locale.US, 400, 200, true, features);
            femaleVoice = new Voice("en-us-x-sfg#female_2-local", java.util.Locale.US, 400, 200, true, features);
        }
    }

    //------------------------------------------------------------------
    // Utterance listener
    //------------------------------------------------------------------

    private void setUtteranceListener() {
        // Engine callbacks arrive off the main thread, so each event is posted to the activity's
        // UI thread before reaching the callback. Installed only after a successful init.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

            @Override
            public void onDone(String utteranceId) {
                // A completion caused by stop is not reported; the flag is cleared afterwards so
                // the next utterance reports normally.
                if (callback != null && activity != null && !stoppedByUser) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDone(utteranceId);
                        }
                    });
                }
                stoppedByUser = false;
            }

            @Override
            public void onError(String utteranceId) {
                if (callback != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(utteranceId);
                        }
                    });
                }
            }

            @Override
            public void onStart(String utteranceId) {
                if (callback != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart(utteranceId);
                        }
                    });
                }
            }
        });
    }

    //------------------------------------------------------------------
    // Initialisation
    //------------------------------------------------------------------

    public void init(Context context) {
        // The application context is kept so the singleton holds no reference to an activity.
        this.context = context.getApplicationContext();

        loadVoices();
        // Must be loaded before any network playback, since buildUrl reads it.
        this.urlTemplate = AssetDecrypter.loadApiKey(this.context);

        try {
            // Failures while starting the engine are swallowed; readiness shows only through
            // isTtsReady.
            initEngine(null);
        } catch (Exception ignored) {}
    }

    public void initEngine(final TtsInitListener listener) {

        // The engine being replaced is shut down, since nothing else holds it.
        if (tts != null) tts.shutdown();
        // The engine package is named explicitly. onInit runs later, so ttsReady keeps its old
        // value until then, and the optional listener hears success or failure.
        tts = new TextToSpeech(this.context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // No outcome is recorded if the field is null when the callback runs.
                if (tts != null) {
                    if (status == TextToSpeech.SUCCESS) {
                        ttsReady = true;
                        setUtteranceListener();
                        if (listener != null) listener.onInitSuccess();
                    } else {
                        ttsReady = false;
                        if (listener != null) listener.onInitFailure();
                    }
                }
            }
        }, "com.google.android.tts");
    }

    //------------------------------------------------------------------
    // Public API
    //------------------------------------------------------------------

    public void speak(final String text) {
        // Until setLanguage has found a usable locale, every request takes the network path with
        // the Urdu code.
        if (languageSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                speakModern(text);
            } else {
                speakLegacy(text);
            }
        } else {
            // With no network, the user sees a toast and the caller still gets onError, so the UI
            // can reset.
            if (AppUtils.isNetworkConnected(this.context)) {
                playUrl(text, "ur");
            } else {
                AppUtils.showCenteredToast(this.context, "Internet Connection Required");
                if (callback != null) {
                    callback.onError("");
                }
            }
        }
    }

    public void setLanguage(Locale locale) {
        if (tts != null) {
            // A locale equal to the stored one changes nothing, so languageSupported keeps its
            // earlier result. With no engine the call is ignored and the locale is not stored.
            if (this.locale == null || !this.locale.equals(locale)) {
                this.locale = locale;
                tts.setLanguage(this.locale);
                int result = tts.setLanguage(locale);
                // Any result other than missing data or not supported counts as usable.
                languageSupported = true;
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    languageSupported = false;
                    Log.e("TTS", "This Language is not supported");
                }
            }
        }
    }

    public void setLanguageAndVoice(Locale locale, boolean usVoiceEnabled, boolean maleSelected) {
        setLanguage(locale);
        // locale must be non-null here. Voices are switched only for US English with the US voice
        // option on; otherwise the engine keeps its current voice.
        if (usVoiceEnabled && locale.equals(Locale.US)) {
            if (maleSelected) useMaleVoice();
            else useFemaleVoice();
        }
    }

    public boolean isTtsReady() {
        return ttsReady;
    }

    public void useFemaleVoice() {
        // Needs API 21, an engine and a stored US locale; otherwise the call does nothing.
        if (tts != null && locale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && locale.equals(Locale.US)) {
            tts.setVoice(femaleVoice);
        }
    }

    public void useMaleVoice() {
        // Same conditions as useFemaleVoice.
        if (tts != null && locale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && locale.equals(Locale.US)) {
            tts.setVoice(maleVoice);
        }
    }

    public void stop() {
        try {
            // The flag is set only when the engine is actually speaking, so the completion that
            // follows is not reported.
            if (tts != null && tts.isSpeaking()) {
                stoppedByUser = true;
                tts.stop();
            }
            // The player is released whether it is playing or still preparing, so streamed audio
            // cannot start after the stop.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (IllegalArgumentException ex) {
            // Exceptions from stopping are logged and swallowed so stop does not throw them to the
            // caller.
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
