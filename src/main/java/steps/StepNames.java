package steps;

/**
 * Names the step codes that TranslationManager hands its callbacks, for the logs. The first digit is
 * the stage (1 recognition, 2 translation, 3 speech, 4 text recognition in images); an unknown code
 * is named by its number.
 */
public class StepNames {

    public static String nameOf(int step) {
        switch (step) {
            case 10030: return "ASR_VOLUME";
            case 10040: return "ASR_LISTEN_END";
            case 10050: return "ASR_RESULT";
            case 10060: return "ASR_END";
            case 10070: return "ASR_FINAL";
            case 10080: return "ASR_ERROR";
            case 20010: return "MT_START";
            case 20020: return "MT_RESULT";
            case 20030: return "MT_ERROR";
            case 30010: return "TTS_PREPARE";
            case 30020: return "TTS_PLAY";
            case 30030: return "TTS_END";
            case 30040: return "TTS_ERROR";
            case 40010: return "OCR_START";
            case 40020: return "OCR_RESULT";
            case 40030: return "OCR_END";
            default: return String.valueOf(step);
        }
    }
}
