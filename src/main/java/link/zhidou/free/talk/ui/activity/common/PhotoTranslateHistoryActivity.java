/*
 * Shows a saved photo translation pair and lets the user edit the original text and translate it
 * again on a connected device. createContentView reads the languages, both texts, the offline flag
 * and the device type from the launching intent. bindViews fills and wires the two text fields.
 * The Done action on the original field sends that text to TranslationManager with this activity
 * as the callback. onResult writes the new translation into the second field and closes the
 * loading dialog, and releaseDisposables cancels outstanding TranslationManager work.
 */
package link.zhidou.free.talk.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.locale.TranslationManager;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityCameraHistoryNewBinding;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.share.ShareUtils;

import app.ocr.OcrMessage;

import toast.ToastUtils;

import offline.RecognitionResult;

import app.translate.TranslateResult;

import tts.TtsResult;

import app.ble.ota.DeviceLoginFactory;
import app.ble.ota.DeviceManager;

import loading.LoadingDialog;

public class PhotoTranslateHistoryActivity extends BaseActivity implements TranslationManager.TranslateCallback {
    ActivityCameraHistoryNewBinding binding;
    private String origText;
    private String transText;
    private String deviceType;
    private TranslateLanguage2 origLang;
    private TranslateLanguage2 transLang;
    private boolean isOffline;

    /**
     * Starts whatever intent the caller built. To open this screen it must target this activity
     * and carry the extras origLang, transLang, isOffline, origStr, transStr and deviceType read
     * in createContentView.
     */
    public static void startWithIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        origLang = (TranslateLanguage2) getIntent().getSerializableExtra("origLang");
        transLang = (TranslateLanguage2) getIntent().getSerializableExtra("transLang");
        // isOffline defaults to false when the extra is absent. A missing string extra leaves its
        // field null.
        isOffline = getIntent().getBooleanExtra("isOffline", false);
        origText = getIntent().getStringExtra("origStr");
        transText = getIntent().getStringExtra("transStr");
        deviceType = getIntent().getStringExtra("deviceType");
        binding = ActivityCameraHistoryNewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void bindViews() {
        binding.tvOrig.setText(origText);
        binding.tvTrans.setText(transText);

        // The action bar's settings button shares both texts.
        binding.vActionBar.setSettingsClickListener(v -> shareText());

        // Single-line mode makes Enter fire an editor action instead of inserting a newline.
        // Unlimited max lines and no horizontal scrolling still let long text wrap.
        binding.tvOrig.setSingleLine();
        binding.tvOrig.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.tvOrig.setMaxLines(Integer.MAX_VALUE);
        binding.tvOrig.setHorizontallyScrolling(false);
        binding.tvOrig.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        binding.tvOrig.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // IME_NULL also covers a hardware Enter key. The checks run in order: the device is
            // connected, the device has a login record, the text is not empty. The first failed
            // check shows a toast and still consumes the action.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_NULL) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (!MApp.getBleManager().isConnected(deviceType)) {
                    ToastUtils.show(this, R.string.device_not_connected);
                    return true;
                }
                if (!DeviceManager.getInstance().hasLoginRecord(deviceType)) {
                    ToastUtils.show(this, R.string.device_unauthorized);
                    return true;
                }
                if (TextUtils.isEmpty(binding.tvOrig.getText())) {
                    ToastUtils.show(this, R.string.common_input_empty);
                    return true;
                }
                // The dialog stays open until onResult dismisses it, on result code 20020 or on an
                // error other than ERR_STOP_ALL.
                LoadingDialog.show(this, 0, R.string.common_loading, true, 30 * 1000L, 0.3f);
                // The request uses the current text of the original field and the languages taken
                // from the intent.
                TranslationManager.getInstance(MApp.getInstance2())
                        .translateAndSpeakSimple(DeviceLoginFactory.forType(deviceType),
                                origLang, transLang,
                                isOffline, false,
                                binding.tvOrig.getText().toString(),
                                PhotoTranslateHistoryActivity.this);
                return true;
            }
            return false;
        });
        binding.tvTrans.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_NULL) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The translation field only hides the keyboard on Done; editing it sends no
                // request.
                return true;
            }
            return false;
        });
    }

    @Override
    public void releaseDisposables() {
        super.releaseDisposables();
        // Cancels outstanding work on the shared TranslationManager and closes any loading dialog
        // left open.
        TranslationManager.getInstance(MApp.getInstance2()).cancelAll();
        LoadingDialog.dismiss(this);
    }

    private void shareText() {
        try {
            // Both texts are joined with a blank line between them. Any failure is rethrown
            // unchecked out of the click handler.
            ShareUtils.shareInFile(this, binding.tvOrig.getText() + "\n\n" + binding.tvTrans.getText());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResult(ErrorCode errorCode, int what, RecognitionResult recognitionResult, TranslateResult translateResult, TtsResult ttsResult, OcrMessage ocrMessage, Object... extra) {
        // Under ERR_NONE only result code 20020 is handled: it puts translateResult.result into
        // the second field. Other codes leave the dialog open. ERR_STOP_ALL is ignored, and any
        // other error shows its message resource and closes the dialog.
        switch (errorCode) {
            case ERR_NONE:
                switch (what) {
                    case 20020:
                        binding.tvTrans.setText(translateResult.result);
                        LoadingDialog.dismiss(this);
                        break;
                }
                break;
            case ERR_STOP_ALL:
                break;
            default:
                ToastUtils.show(this, errorCode.errorMsgRes);
                LoadingDialog.dismiss(this);
        }
    }
}
