package app.tts;

/**
 * One live subtitle of a call from StreamingTranslator: what was said, its translation, and
 * whether the service has settled the text (interim results are replaced by later ones).
 */
public class TranslateResult {
    private final String text;
    private final String translate;
    private final boolean isFinal;

    public TranslateResult(String text, String translate, boolean isFinal) {
        this.text = text;
        this.translate = translate;
        this.isFinal = isFinal;
    }

    public String getText() {
        return text;
    }

    public String getTranslate() {
        return translate;
    }

    public boolean isFinal() {
        return isFinal;
    }
}
