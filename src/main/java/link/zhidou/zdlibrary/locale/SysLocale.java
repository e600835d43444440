package link.zhidou.zdlibrary.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The languages the app's own texts can be shown in. languageName is the matching
 * TranslateLanguage2 name, displayName the language's name in itself.
 */
public enum SysLocale {
    en("en_US", "English", Locale.US),
    zh("zh_CN", "简体中文", Locale.SIMPLIFIED_CHINESE),
    zh_TW("zh_TW", "繁體中文", Locale.TRADITIONAL_CHINESE),
    ja("ja_JP", "日本語", Locale.JAPAN),
    ko("ko_KR", "한국어", Locale.KOREA),
    fr("fr_FR", "Français", Locale.FRANCE),
    de("de_DE", "Deutsch", Locale.GERMANY),
    es("es_ES", "Español", new Locale("es", "ES")),
    it("it_IT", "Italiano", Locale.ITALY),
    pt("pt_PT", "Português", new Locale("pt", "PT")),
    ru("ru_RU", "Русский", new Locale("ru", "RU"));

    public final String languageName;
    public final String displayName;
    public final Locale locale;

    SysLocale(String languageName, String displayName, Locale locale) {
        this.languageName = languageName;
        this.displayName = displayName;
        this.locale = locale;
    }

    /**
     * Chinese written in traditional characters (Taiwan, Hong Kong, Macau or the Hant script) is
     * zh_TW, other Chinese zh; any other language by its code; English when none matches.
     */
    public static SysLocale from(Locale locale) {
        if (locale == null) return en;
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            return traditional ? zh_TW : zh;
        }
        for (SysLocale value : values()) {
            if (value.locale.getLanguage().equals(locale.getLanguage())) return value;
        }
        return en;
    }

    /**
     * The constant of that name, or English when there is none.
     */
    public static SysLocale from(String name) {
        for (SysLocale value : values()) {
            if (value.name().equals(name)) return value;
        }
        return en;
    }

    public static SysLocale fromDefaultLocale() {
        return from(Locale.getDefault());
    }

    public static SysLocale getResourceLocale(Context context) {
        return from(context.getResources().getConfiguration().getLocales().get(0));
    }

    public static void setResourceToLocale(Context context, SysLocale sysLocale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(sysLocale.locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
