package model;

import com.k2fsa.sherpa.onnx.OfflineTtsConfig;

import java.io.File;

/**
 * Builds the sherpa-onnx speech synthesis configuration of one model folder: the VITS model file,
 * and the lexicon and espeak-ng data inside the folder. The acoustic model, vocoder, voices,
 * dictionary and rule files belong to other model kinds; the VITS models here use none.
 */
public final class ModelConfigs {

    public static OfflineTtsConfig create(String modelDir, String modelName, String acousticModelName, String vocoder,
                                          String voices, String lexicon, String dataDir, String dictDir,
                                          String ruleFsts, String ruleFars, int numThreads) {
        return new OfflineTtsConfig(inFolder(modelDir, modelName), inFolder(modelDir, lexicon), inFolder(modelDir, dataDir), numThreads);
    }

    /** A name in the model folder; an empty or missing name stays empty. */
    private static String inFolder(String modelDir, String name) {
        return name == null || name.isEmpty() ? "" : new File(modelDir, name).getPath();
    }
}
