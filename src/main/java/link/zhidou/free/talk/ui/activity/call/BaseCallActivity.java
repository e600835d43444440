/*
 * Sends call-control and caption messages to the other party of a call, and keeps CallManager from
 * handling accept callbacks while a call screen is alive. Each publish method builds a small JSON
 * object whose "type" field tells the receiver what kind of message it is. It serialises that
 * object and hands it to CallManager's singleton together with the caller and callee ids. The
 * publish result arrives through an ICallback stub and is only logged. onCreate disables the
 * accept callback and onDestroy re-enables it, so a subclass screen holds that switch off from
 * creation to destruction.
 */
package link.zhidou.free.talk.ui.activity.call;

import android.os.Bundle;
import android.os.RemoteException;

import io.agora.rtm.PublishOptions;

import app.locale.TranslateEngineManager;

import link.zhidou.app.base.BaseApp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.call.CallManager;
import link.zhidou.free.talk.call.CallResult;
import link.zhidou.free.talk.call.ICallback;
import link.zhidou.free.talk.call.MsgConfig;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.log.LogUtils;

import toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCallActivity extends BaseRtmActivity {
    private static final String TAG = BaseCallActivity.class.getSimpleName();
    /**
     * Preference key for the language that publishLanguage reports to the peer.
     */
    public static final String VIDEO_CALL_LANG_LEFT_KEY = "PREF_KEY_VIDEO_CALL_LANG_LEFT";
    public static final String VIDEO_CALL_LANG_RIGHT_KEY = "PREF_KEY_VIDEO_CALL_LANG_RIGHT";

    /**
     * Sends a "callback" message carrying whether the call is video. A JSONException is only
     * logged, so whatever fields were added before it are still published.
     */
    public void publishCallbackMessage(String caller, String callee, boolean isVideo) {
        PublishOptions publishOptions = new PublishOptions();
        String custom = "";
        publishOptions.setCustomType(custom);
        JSONObject json = new JSONObject();
        try {
            json.put("type", "callback");
            json.put("isVideo", isVideo);
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
        }
        CallManager.getInstance().publish(caller, callee, json.toString(), new ICallback.Stub() {
            @Override
            public void onCallback(CallResult result) throws RemoteException {
                LogUtils.d("publish: " + result);
            }
        });
    }

    /**
     * Sends a message that carries nothing but the given type string, for signals that need no
     * payload.
     */
    public void publishTypeMessage(String caller, String callee, String type) {
        PublishOptions publishOptions = new PublishOptions();
        String custom = "";
        publishOptions.setCustomType(custom);
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
        }
        CallManager.getInstance().publish(caller, callee, json.toString(), new ICallback.Stub() {
            @Override
            public void onCallback(CallResult result) throws RemoteException {
                LogUtils.d(TAG, "publish: " + result);
            }
        });
    }

    /**
     * Sends one caption update with the recognised text and its translation. The receiver must
     * read isFinal as the string "1" or "0", not a JSON boolean; for example, isFinal=true yields
     * "isFinal":"1".
     */
    public void publishTextMessage(String caller, String callee, String text, String translate, boolean isFinal) {
        PublishOptions publishOptions = new PublishOptions();
        String custom = "";
        publishOptions.setCustomType(custom);
        JSONObject json = new JSONObject();
        try {
            json.put("type", MsgConfig.CALL_NORMAL);
            json.put("text", text);
            json.put("translate", translate);
            json.put("isFinal", isFinal ? "1" : "0");
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
        }
        CallManager.getInstance().publish(caller, callee, json.toString(), new ICallback.Stub() {
            @Override
            public void onCallback(CallResult result) throws RemoteException {
                LogUtils.d("publish: " + result);
            }
        });
    }

    public void publishLanguage(String caller, String callee) {
        PublishOptions publishOptions = new PublishOptions();
        String custom = "";
        publishOptions.setCustomType(custom);
        // Only the left-side language is sent. Underscores in the enum constant's name become
        // hyphens, so a constant named EN_US would go out as "EN-US".
        TranslateLanguage2 leftLanguage = TranslateEngineManager.getInstance(MApp.getInstance()).getOrDefaultLanguage(VIDEO_CALL_LANG_LEFT_KEY);
        JSONObject json = new JSONObject();
        try {
            json.put("type", "language");
            json.put("languageCode", leftLanguage.name().replace("_", "-"));
        } catch (JSONException e) {
            LogUtils.w(TAG, e);
        }
        CallManager.getInstance().publish(caller, callee, json.toString(), new ICallback.Stub() {
            @Override
            public void onCallback(CallResult result) throws RemoteException {
                LogUtils.d("publish: " + result);
            }
        });
    }

    /**
     * Tells the peer that this side's RTM connection came back, using the CALL_RTM_RECONNECTED
     * type so it can be told apart from ordinary caption messages.
     */
    public void publishRtmReconnected(String caller, String callee) {
        PublishOptions publishOptions = new PublishOptions();
        String custom = "";
        publishOptions.setCustomType(custom);
        JSONObject json = new JSONObject();
        try {
            json.put("type", MsgConfig.CALL_RTM_RECONNECTED);
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
        }
        CallManager.getInstance().publish(caller, callee, json.toString(), new ICallback.Stub() {
            @Override
            public void onCallback(CallResult result) throws RemoteException {
                LogUtils.d("publish: " + result);
            }
        });
    }

    /**
     * Posts the toast to the UI thread, so it may be called from publish callbacks or other
     * background threads.
     */
    public void showToast(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(BaseApp.getAppContext(), text);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with enableAcceptCallback in onDestroy; removing either call leaves CallManager's
        // accept callback switched off or on at the wrong time.
        CallManager.getInstance().disableAcceptCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallManager.getInstance().enableAcceptCallback();
    }
}
