package asr;

import com.k2fsa.sherpa.onnx.OfflineRecognizerConfig;

/**
 * The sherpa-onnx recogniser configuration of a Whisper model: its encoder, decoder and tokens,
 * decoding in the given language ("en", "zh", ...).
 */
public final class RecognizerConfigs {
    public static OfflineRecognizerConfig create(String language, String encoder, String decoder, String tokens) {
        return new OfflineRecognizerConfig(language, encoder, decoder, tokens);
    }
}
