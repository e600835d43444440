/*
 * Records which engine code translates a given language, with online and offline use kept apart,
 * in the TransPolicy table.
 */
package link.zhidou.translate.engine.bean;

import app.locale.EngineCodes;

import link.zhidou.translate.engine.TranslateLanguage2;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "TransPolicy")
public class TransPolicy extends BasePolicyBean {
    /**
     * Built by getQueryKey, so a second policy for the same language and mode lands on the same
     * row.
     */
    @Column(name = "primaryKey", isId = true, autoGen = false)
    public String primaryKey;
    @Column(name = "language")
    public String language;
    @Column(name = "isOffline")
    public boolean isOffline;
    @Column(name = "engineCode")
    public String engineCode;

    @Override
    public TranslateLanguage2 language() {
        return TranslateLanguage2.valueOf(language);
    }

    public TransPolicy() {
        super();
    }

    /**
     * isOffline must be assigned first because the key is computed from it.
     */
    public TransPolicy(TranslateLanguage2 language, String engineCode) {
        this.isOffline = EngineCodes.isOffline(engineCode);
        this.primaryKey = getQueryKey(language, isOffline);
        this.language = language.name();
        this.engineCode = engineCode;
    }
}
