package asr;

import android.content.Context;

import com.k2fsa.sherpa.onnx.VadModelConfig;

import java.io.File;

import app.locale.OfflineModelManager;

/**
 * The voice activity detector that cuts recorded audio into speech segments: the silero model the
 * offline packs install beside the Whisper model, at the recorder's 16 kHz.
 */
public final class VadConfigs {
    public static final String MODEL = "silero_vad.onnx";

    public static VadModelConfig create(Context context) {
        File model = new File(OfflineModelManager.getInstance(context).getAsrModelDir(null), MODEL);
        return new VadModelConfig(model.getAbsolutePath(), 16000);
    }
}
