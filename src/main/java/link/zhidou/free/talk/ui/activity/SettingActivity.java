/*
 * Shows and edits the translator settings: media volume, font size, the silence timeout, voice and
 * pickup switches, rows that depend on the device type, clearing history and background running.
 * bindViews reads the mode and deviceType fields, which initBeforeCreate fills from the launch
 * intent. It uses them to choose which rows are visible and which preference the double-ear switch
 * shows. Every switch goes through onCheckedChanged and every button through onClick, and each
 * writes at once to BltSettings.Prefs, SPUtils or MApp. The seek bar drives the music stream
 * volume, and VolumeReceiver keeps it in step with changes made elsewhere until onDestroy
 * unregisters it.
 */
package link.zhidou.free.talk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import app.media.PromptDialog;

import androidx.annotation.NonNull;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.beans.TransResultBean;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.databinding.ActivitySettingBinding;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.pref.SPUtils;

import dialog.AlertDialogBuilder;
import loading.LoadingDialog;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding>
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Bounds and step for the silence timeout in seconds; from 1.0 the plus button gives 1.5, 2.0,
     * 2.5 and then stays at 3.0.
     */
    public static final float MIN_TIME_SIZE = 1.0F;
    public static final float MAX_TIME_SIZE = 3.0F;
    public static final float TIME_SIZE_STEP = 0.5F;
    public AudioManager audioManager;
    /**
     * Launch mode from EXTRA_MODE, 0 when absent; it picks the visible rows, the double-ear
     * preference and the history scope that clearHistory removes.
     */
    public int mode;
    /**
     * Last known music stream volume; tvAdd and tvSub step it by one between 0 and the seek bar
     * max, and VolumeReceiver overwrites it.
     */
    public int volume;
    /**
     * Font size kept between 14 and 22 by the buttons and stored under "FONT_SIZE".
     */
    public int fontSize = 18;
    public float timeSize;
    public static final String EXTRA_MODE = "extra-mode";
    public static final String EXTRA_DEVICE_TYPE = "extra-device-type";
    //设备类型
    public String deviceType;

    public ContentObserver volumeObserver;

    /**
     * Keeps the volume field and the seek bar matched to the music stream when the system
     * announces a volume change, for example from the hardware keys.
     */
    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // Setting the progress also fires the seek listener, which applies the same
                    // volume to the stream again.
                    binding.seek.setProgress(volume);
                }
            }
        }
    }

    public VolumeReceiver volumeReceiver;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the device type and mode; start() leaves both out, so mode becomes 0 and deviceType
     * is null, which hides the device-specific rows.
     */
    public static void startWithMode(Context context, String deviceType, int mode) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void setupData() {
        binding.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes as well as drags, since fromUser is not checked;
                // flag 0 shows no system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        volumeObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                binding.seek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
            }
        };
    }

    @Override
    public void bindViews() {
        //音量
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Seeds the volume field so the first plus or minus step starts from the real stream
        // level.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //绑定
        binding.tvAdd.setOnClickListener(this);
        binding.tvSub.setOnClickListener(this);
        binding.typeface.setOnClickListener(this);
        binding.clear.setOnClickListener(this);
        binding.ibAdd.setOnClickListener(this);
        binding.ibSub.setOnClickListener(this);
        binding.ibTimeAdd.setOnClickListener(this);
        binding.ibTimeSub.setOnClickListener(this);
        binding.scRota.setOnCheckedChangeListener(this);
        binding.clEndPickup.setOnClickListener(this);
        binding.imEndPickupHelp.setOnClickListener(this);
        binding.vActionBar.setTitleRes(R.string.common_settings);
        // Makes the seek range equal to the stream's index range, so progress maps one to one to
        // volume.
        binding.seek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        binding.seek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // 语音播报设置
        binding.swTts.setOnCheckedChangeListener(this);
        // The switch is stored inverted: checked means TTS is disabled. The listener is already
        // attached, so this setChecked writes the same value back.
        binding.swTts.setChecked(!BltSettings.Prefs.isEnableTts(MApp.getInstance2()));

        // Mode 2 reads the touch preference and every other mode reads the free one, but
        // onCheckedChanged stores the switch only in modes 4 and 2.
        binding.swDoubleEarTts.setOnCheckedChangeListener(this);
        // 双耳播报设置
        binding.swDoubleEarTts.setChecked(mode == 2
                ? BltSettings.Prefs.isTouchDoubleEarTts(MApp.getInstance2())
                : BltSettings.Prefs.isFreeDoubleEarTts(MApp.getInstance2()));

        // 结束拾音
        binding.swEndPickup.setOnCheckedChangeListener(this);
        // 媒体音效
        binding.scMediaButtonEffect.setOnCheckedChangeListener(this);
        // 提示音
        binding.scOpenPrompt.setOnCheckedChangeListener(this);
        // 自动调整扬声器
        binding.scAutoAdjustSpeaker.setOnCheckedChangeListener(this);

        // The listener fires here and sets clSetTime visibility; the next line sets it again for
        // the case where the state does not change.
        binding.swEndPickup.setChecked(BltSettings.Prefs.isEndPickup(MApp.getInstance2()));
        binding.clSetTime.setVisibility(BltSettings.Prefs.isEndPickup(MApp.getInstance2()) ? View.VISIBLE : View.GONE);

        // Paired with the unregister in onDestroy.
        registerVolumeReceiver();

        //字体大小
        fontSize = SPUtils.getInt(this, "FONT_SIZE", 18);
        // Default 18 matches getFontSize.
        binding.fontSize.setText(fontSize + "");

        timeSize = BltSettings.Prefs.getSilenceSeconds(this);
        binding.tvTimeSize.setText(String.valueOf(timeSize));

        // Only a "tws" or "bg" device type (case ignored) shows the prompt and media-effect rows;
        // null or any other type hides them together with the rotation, end-pickup and timeout
        // rows.
        if ("tws".equalsIgnoreCase(deviceType) || "bg".equalsIgnoreCase(deviceType)) {
            binding.clOpenPrompt.setVisibility(View.VISIBLE);
            binding.scOpenPrompt.setChecked(BltSettings.Prefs.isOpenPromptEnabled(this));
            binding.clMediaSoundEffect.setVisibility(View.VISIBLE);
            int drawableRes = "tws".equalsIgnoreCase(deviceType)
                    ? R.mipmap.ic_earphone_media_sound_effect
                    : R.mipmap.ic_glasses_media_sound_effect;
            int textRes = "tws".equalsIgnoreCase(deviceType)
                    ? R.string.earphone_media_button_press_sound_effect
                    : R.string.glasses_media_button_press_sound_effect;
            binding.tvMediaSoundEffect.setIcon(drawableRes);
            binding.tvMediaSoundEffect.setText(textRes);
            binding.scMediaButtonEffect.setChecked(BltSettings.Prefs.isMediaButtonSoundEnabled(this));

            // Rotation and speaker auto-adjust rows appear only in modes 0 and 1.
            if (mode == 0 || 1 == mode) {
                binding.clRota.setVisibility(View.VISIBLE);
                binding.clAutoAdjustSpeaker.setVisibility(View.VISIBLE);
                binding.scAutoAdjustSpeaker.setChecked(BltSettings.Prefs.isAutoAdjustVolumeToMaximum(this));
            } else {
                binding.clRota.setVisibility(View.GONE);
                binding.clAutoAdjustSpeaker.setVisibility(View.GONE);
            }
            // Modes 4 and 5 hide the clear-history button.
            if (5 == mode || 4 == mode) {
                binding.clear.setVisibility(View.GONE);
            } else {
                binding.clear.setVisibility(View.VISIBLE);
            }
            // Shown only in modes 4 and 2, the two modes in which the switch is stored.
            binding.vDoubleEarTts.setVisibility(4 == mode || 2 == mode ? View.VISIBLE : View.GONE);
        } else {
            binding.clOpenPrompt.setVisibility(View.GONE);
            binding.clMediaSoundEffect.setVisibility(View.GONE);
            binding.clRota.setVisibility(View.GONE);
            binding.clEndPickup.setVisibility(View.GONE);
            binding.clSetTime.setVisibility(View.GONE);
        }
        // Set for every device type, even when the row is hidden.
        binding.scRota.setChecked(BltSettings.Prefs.isRotate(this));
        // The listener is attached after the initial state is set, so opening the screen with
        // background mode on does not bring up the confirmation dialog.
        binding.scBackgroundUse.setChecked(MApp.initialized);
        binding.scBackgroundUse.setOnCheckedChangeListener(this);

        // 仅华为荣耀渠道显示
        binding.clBackgroundUse.setVisibility(DeviceInfos.isTranslatorChannelHuaweiOrHonor(this)
                && (4 == mode
                || 10 == mode) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initBeforeCreate() {
        // Defaults to 0 when the activity was opened through start().
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
    }

    @Override
    public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
        // Finds the sender by comparing it with each bound switch.
        if (binding.swTts == buttonView) {
            // Stores the opposite of the switch, matching the inverted read in bindViews.
            BltSettings.Prefs.setEnableTts(MApp.getInstance2(), !isChecked);
        } else if (binding.swEndPickup == buttonView) {
            BltSettings.Prefs.setEndPickup(MApp.getInstance2(), isChecked);
            binding.clSetTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        } else if (binding.scMediaButtonEffect == buttonView) {
            BltSettings.Prefs.setMediaButtonSoundEnabled(MApp.getInstance2(), isChecked);
        } else if (binding.scOpenPrompt == buttonView) {
            BltSettings.Prefs.setOpenPromptEnabled(MApp.getInstance2(), isChecked);
        } else if (binding.scRota == buttonView) {
            BltSettings.Prefs.setRotate(this, isChecked);
        } else if (binding.scAutoAdjustSpeaker == buttonView) {
            BltSettings.Prefs.setAutoAdjustVolumeToMaximum(MApp.getInstance2(), isChecked);
        } else if (binding.swDoubleEarTts == buttonView) {
            // In any other mode the change is not persisted.
            if (4 == mode) {
                BltSettings.Prefs.setFreeDoubleEarTts(MApp.getInstance2(), isChecked);
            } else if (2 == mode) {
                BltSettings.Prefs.setTouchDoubleEarTts(MApp.getInstance2(), isChecked);
            }
        } else if (binding.scBackgroundUse == buttonView) {
            // Turning it off only clears the flag; turning it on needs both permission checks to
            // pass and then a confirmation.
            if (isChecked) { // 开启背景运行模式时确认, 关闭时直接生效
                // 权限满足时才弹出确认框, 否则恢复关闭状态
                if (requestPermissions(link.zhidou.app.base.BaseActivity.NEARBY_DEVICE_PERMISSIONS)
                        && requestPermissions(link.zhidou.app.base.BaseActivity.RECORD_AUDIO_PERMISSIONS)) {
                    new AlertDialogBuilder(this).setMessage(R.string.huawei_forground_service_notice)
                            .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                                // 保持关闭状态
                                dialog.dismiss();
                                // Unchecking re-enters this method with false, which sets
                                // MApp.initialized to false.
                                binding.scBackgroundUse.setChecked(false);
                            }).setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                                // 打开背景运行模式
                                dialog.dismiss();
                                // Only this confirm path sets the flag and starts the background
                                // service.
                                MApp.initialized = true;
                                MApp.getBleManager().startBackgroundService();
                            }).show();
                } else {
                    // Unchecking here also re-enters this method and clears MApp.initialized.
                    binding.scBackgroundUse.setChecked(false);
                }
            } else {
                MApp.initialized = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by comparing the view with each bound control.
        if (binding.imEndPickupHelp == v) {
            PromptDialog dialog = new PromptDialog(this);
            // Joins the general prompt, the automatic section and the manual section; a "bg"
            // device gets its own automatic and manual texts.
            dialog.setContentText(String.format("%s\n\n%s\n%s\n\n%s\n%s",
                    getString(R.string.turn_off_pickup_prompt),
                    getString(R.string.automatic_end_pickup_title),
                    getString(deviceType.equals("bg") ? R.string.automatic_end_pickup_bg_prompt : R.string.automatic_end_pickup_prompt),
                    getString(R.string.manual_end_of_pickup),
                    getString(deviceType.equals("bg") ? R.string.manual_end_pickup_bg_prompt : R.string.manual_end_pickup_prompt)
            ));
            dialog.setNeverPromptVisible(false);
            dialog.show();
        } else if (binding.tvAdd == v) {
            // Stops at the seek bar max, so the volume cannot go past the stream's top index.
            if (volume != binding.seek.getMax()) {
                volume = volume + 1;
                binding.seek.setProgress(volume);
            }
        } else if (binding.tvSub == v) {
            if (volume != 0) {
                volume = volume - 1;
                binding.seek.setProgress(volume);
            }
        } else if (binding.ibAdd == v) {
            // Upper limit 22; the stored value is parsed back from the label, which equals
            // fontSize, and the broadcast tells listeners that the text size changed.
            if (fontSize != 22) {
                fontSize = fontSize + 1;
                binding.fontSize.setText(fontSize + "");
                SPUtils.putInt(this, "FONT_SIZE", Integer.parseInt(binding.fontSize.getText().toString()));
                sendBroadcast(new Intent("link.zhidou.appdata.ACTION_DEVICE_TEXT_SIZE_CHANGED"));
            }
        } else if (binding.ibSub == v) {
            // Lower limit 14; stored and broadcast the same way as the increase.
            if (fontSize != 14) {
                fontSize = fontSize - 1;
                binding.fontSize.setText(fontSize + "");
                SPUtils.putInt(this, "FONT_SIZE", Integer.parseInt(binding.fontSize.getText().toString()));
                sendBroadcast(new Intent("link.zhidou.appdata.ACTION_DEVICE_TEXT_SIZE_CHANGED"));
            }
        } else if (binding.clear == v) {
            // Clears only after confirmation; cancel just closes the dialog.
            new AlertDialogBuilder(this)
                    .setMessage(R.string.common_clear_hint)
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                        // 清屏
                        clearHistory();
                        dialog.dismiss();
                    }).show();
        } else if (binding.ibTimeAdd == v) {
            // A step past the top is clamped, for example 3.0 plus 0.5 is 3.5, which is stored as
            // 3.0.
            timeSize = timeSize + TIME_SIZE_STEP;

            if (timeSize > MAX_TIME_SIZE) {
                timeSize = MAX_TIME_SIZE;
            }

            binding.tvTimeSize.setText(String.valueOf(timeSize));
            BltSettings.Prefs.setSilenceSeconds(this, timeSize);
        } else if (binding.ibTimeSub == v) {
            // A step below the bottom is clamped, for example 1.0 minus 0.5 is 0.5, which is
            // stored as 1.0.
            timeSize = timeSize - TIME_SIZE_STEP;

            if (timeSize < MIN_TIME_SIZE) {
                timeSize = MIN_TIME_SIZE;
            }

            binding.tvTimeSize.setText(String.valueOf(timeSize));
            BltSettings.Prefs.setSilenceSeconds(this, timeSize);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when bindViews never ran; an unregister failure is logged rather than thrown.
        if (volumeReceiver != null) {
            try {
                unregisterReceiver(volumeReceiver);
            } catch (Exception e) {
                loge(e);
            }
        }
    }

    private void clearHistory() {
        // The loading dialog covers the clear and is dismissed on both success and error.
        LoadingDialog.show(this, 0, "", true, 5000L, 0.3f);
        // Mode 7 clears the history of mode 6, and every other mode clears its own; the
        // subscription is tracked through addDisposable.
        addDisposable(TransResultBean.clear(deviceType, mode == 7 ? 6 : mode).subscribe(result -> {
            LoadingDialog.dismiss(SettingActivity.this);
        }, throwable -> LoadingDialog.dismiss(SettingActivity.this)));
    }

    public final void registerVolumeReceiver() {
        // Kept in a field so onDestroy can unregister the same instance.
        volumeReceiver = new VolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
    }

    public static int getFontSize() {
        // Reads the same key and default as bindViews without needing an activity instance.
        return SPUtils.getInt(MApp.getInstance2(), "FONT_SIZE", 18);
    }

}
