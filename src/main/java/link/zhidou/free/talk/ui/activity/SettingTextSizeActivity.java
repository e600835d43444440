/*
 * Lets the user choose a font scale on a four-position seek bar and save it. bindViews loads
 * "FONT_SCALE" (default 1.0) and shows it, then the seek listener maps each position through
 * RaeSeekBar.getSpeed to a scale and shows it. The chosen scale stays in memory until Save stores
 * it, broadcasts the text-size change and closes the screen.
 */
package link.zhidou.free.talk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.databinding.ActivitySettingsTextSizeBinding;
import link.zhidou.free.talk.ui.view.RaeSeekBar;
import link.zhidou.zdlibrary.pref.SPUtils;

/**
 * 自定义字体大小
 */
public class SettingTextSizeActivity extends BaseActivity
        implements View.OnClickListener {

    public ActivitySettingsTextSizeBinding textSizeBinding;
    public RaeSeekBar seekBar;
    public TextView scaleText;
    public float fontScaleDefault;
    public float fontScale;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingTextSizeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        textSizeBinding = ActivitySettingsTextSizeBinding.inflate(getLayoutInflater());
        return textSizeBinding.getRoot();
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void setupData() {
        textSizeBinding.btSave.setOnClickListener(this);
    }

    @Override
    public void bindViews() {
        seekBar = findViewById(R.id.seekBar);
        scaleText = findViewById(R.id.text);
        fontScale = (float) SPUtils.get(this, "FONT_SCALE", 1.0f);
        // Max 3 gives four positions, 0 to 3, each turned into a scale by getSpeed.
        seekBar.setMax(3);
        showScale(fontScale);
        seekBar.setTextSize(fontScale);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only updates the field and label; nothing is stored until Save is pressed.
                fontScale = SettingTextSizeActivity.this.seekBar.getSpeed(progress);
                showScale(fontScale);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public final void showScale(float scale) {
        // Shows the float as it is, so a scale of 1.0 reads "1.0".
        scaleText.setText("" + scale);
    }

    @Override
    public void onClick(View v) {
        if (textSizeBinding.btSave == v) {
            // Saves the chosen scale, then notifies listeners of the size change.
            SPUtils.put(this, "FONT_SCALE", fontScale);
            sendBroadcast(new Intent("link.zhidou.appdata.ACTION_DEVICE_TEXT_SIZE_CHANGED"));
            // Closes the screen right after saving, so the page shows no saved-state feedback.
            finish();
        }
    }
}
