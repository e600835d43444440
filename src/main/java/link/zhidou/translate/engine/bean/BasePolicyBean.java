package link.zhidou.translate.engine.bean;

import link.zhidou.translate.engine.TranslateLanguage2;

import link.zhidou.zdlibrary.bean.BaseBean;

public abstract class BasePolicyBean extends BaseBean {
    protected static final String OFFLINE_SUFFIX = "_offline";

    // Primary key: the language name, with a suffix when the engine is offline.
    public static String getQueryKey(TranslateLanguage2 language, boolean isOffline) {
        StringBuilder sb = new StringBuilder();
        sb.append(language.name());
        // Online and offline policies for one language get separate keys: a language named X gives
        // "X" online and "X_offline" offline.
        sb.append(isOffline ? OFFLINE_SUFFIX : "");
        return sb.toString();
    }

    public abstract TranslateLanguage2 language();
}
