/*
 * Chooses, for every language, which engine handles speech-to-text, text-to-speech, translation
 * and OCR, and builds those engines on demand. initConfig refreshes the stored engine
 * configuration when the app version or channel differs from the last stored pair. computePolicy
 * turns the stored EngineConfig rows into at most one policy per language, task and online or
 * offline mode, and saves them both to the database and to eight in-memory maps. The engine
 * getters read those maps through loadPolicies, which refills an empty map from the database, and
 * pass the chosen engine code to createEngine, which builds and caches one engine per code. The
 * language-list methods intersect the policy languages of several tasks to tell which languages a
 * feature can offer.
 */
package app.locale;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cloud.DataManager;
import app.tts.BaseEngine;
import link.zhidou.appdata.bean.ApiConfigResp;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.translate.engine.bean.BasePolicyBean;
import link.zhidou.translate.engine.bean.EngineConfig;
import link.zhidou.translate.engine.bean.OcrPolicy;
import link.zhidou.translate.engine.bean.SttPolicy;
import link.zhidou.translate.engine.bean.TransPolicy;
import link.zhidou.translate.engine.bean.TtsPolicy;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.pref.SPUtils;

import app.ocr.CloudOcrEngine;
import app.ocr.MlKitOcrEngine;
import app.ocr.OcrEngine;

import org.xutils.ex.DbException;

import io.reactivex.rxjava3.core.Single;

import offline.OfflineSttEngine;
import offline.CloudSpeechEngine;
import offline.RecognitionEngine;
import offline.WhisperEngine;

import app.translate.AbstractTranslateEngine;
import app.translate.GoogleTranslateEngine;
import app.translate.MlKitTranslateEngine;
import app.translate.OfflineTranslateEngine;

import tts.AbstractTtsEngine;
import tts.IflytekTtsEngine;
import tts.OfflineTtsEngine;
import tts.TtsEngine;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Shares one instance through getInstance; context, getDb() and log() come from BaseEngineManager.
 */
public class TranslateEngineManager extends BaseEngineManager {

    /**
     * The eight policy maps cache, per task and mode, the policy chosen for each language.
     * computePolicy clears and refills all of them. loadPolicies fills one from the database only
     * while it is empty, so a map that computePolicy left empty is queried again on every lookup.
     */
    public final Map<TranslateLanguage2, SttPolicy> sttOnlinePolicies = new HashMap<>();
    public final Map<TranslateLanguage2, SttPolicy> sttOfflinePolicies = new HashMap<>();
    public final Map<TranslateLanguage2, TtsPolicy> ttsOnlinePolicies = new HashMap<>();
    public final Map<TranslateLanguage2, TtsPolicy> ttsOfflinePolicies = new HashMap<>();
    public final Map<TranslateLanguage2, TransPolicy> transOnlinePolicies = new HashMap<>();
    public final Map<TranslateLanguage2, TransPolicy> transOfflinePolicies = new HashMap<>();
    public final Map<TranslateLanguage2, OcrPolicy> ocrOnlinePolicies = new HashMap<>();
    public final Map<TranslateLanguage2, OcrPolicy> ocrOfflinePolicies = new HashMap<>();

    /**
     * Holds one engine per engine code, filled by createEngine and never cleared here, so every
     * caller asking for the same code gets the same object.
     */
    public final Map<String, BaseEngine> engineCache = new HashMap<>(16);

    /**
     * Ordered candidates for getOrDefaultLanguage when a key has no stored value; the first one
     * the caller does not exclude wins.
     */
    public final List<TranslateLanguage2> preferredLanguages = new ArrayList<>(Arrays.asList(TranslateLanguage2.zh_CN, TranslateLanguage2.en_US));

    /**
     * In-memory fallbacks by preference key, which getOrDefaultLanguage consults before the
     * preferred list; they are not persisted.
     */
    public final Map<String, TranslateLanguage2> languageOverrides = new HashMap<>(32);

    /**
     * Languages that online speech synthesis can't speak. Only isAllowed reads this set, for the
     * speech callers: languages in it are refused when offline is false, and any language passes
     * when offline is true.
     */
    public static final Set<TranslateLanguage2> onlineTtsUnsupportedLanguages = EnumSet.of(TranslateLanguage2.hw_CN, TranslateLanguage2.rw_RW, TranslateLanguage2.xh_ZA, TranslateLanguage2.tn_ZA,
            TranslateLanguage2.st_ZA, TranslateLanguage2.ts_ZA, TranslateLanguage2.ve_ZA, TranslateLanguage2.yo_NG, TranslateLanguage2.ig_NG, TranslateLanguage2.nso_ZA, TranslateLanguage2.ss_ZA,
            TranslateLanguage2.bho_IN, TranslateLanguage2.rup_BG, TranslateLanguage2.ast_ES, TranslateLanguage2.ceb_PH, TranslateLanguage2.ckb_IQ, TranslateLanguage2.ff_SN, TranslateLanguage2.lg_UG,
            TranslateLanguage2.kea_CV, TranslateLanguage2.kam_KE, TranslateLanguage2.ln_CD, TranslateLanguage2.luo_KE, TranslateLanguage2.lb_LU, TranslateLanguage2.mi_NZ, TranslateLanguage2.ny_MW,
            TranslateLanguage2.oc_FR, TranslateLanguage2.om_ET, TranslateLanguage2.sn_ZW, TranslateLanguage2.sd_IN, TranslateLanguage2.tg_TJ, TranslateLanguage2.umb_AO, TranslateLanguage2.wo_SN, TranslateLanguage2.ky_KG);

    /**
     * Returns true only when at least one language is given and each one is in getAllLanguages();
     * null or empty input gives false. Each check is a linear search of that list.
     */
    public static boolean isAllSupported(TranslateLanguage2... languages) {
        if (languages == null || languages.length == 0) {
            return false;
        }
        for (TranslateLanguage2 language : languages) {
            if (!getAllLanguages().contains(language)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllowedOnline(TranslateLanguage2 language) {
        return isAllowed(language, false);
    }

    /**
     * Offline requests accept every language. Online requests accept every language except those
     * in onlineTtsUnsupportedLanguages.
     */
    public static boolean isAllowed(TranslateLanguage2 language, boolean offline) {
        if (offline) {
            return true;
        }
        return !onlineTtsUnsupportedLanguages.contains(language);
    }


    public TranslateEngineManager(Context context) {
        super(context);
    }

    public static TranslateEngineManager instance = null;

    /**
     * Lazily creates the shared instance with the context of the first call; later calls return
     * that instance and ignore their argument.
     */
    public static TranslateEngineManager getInstance(Context context) {
        if (instance == null) {
            instance = new TranslateEngineManager(context);
        }
        return instance;
    }

    /**
     * Builds the fixed language list on first use and keeps it in cachedLanguages. The result
     * comes from Arrays.asList, so its elements can be replaced, but adding or removing throws
     * UnsupportedOperationException.
     */
    public static List<TranslateLanguage2> getAllLanguages() {
        List<TranslateLanguage2> languages = cachedLanguages;
        if (languages == null) {
            languages = Arrays.asList(
                    TranslateLanguage2.ar_DZ, TranslateLanguage2.ar_AE, TranslateLanguage2.ar_OM, TranslateLanguage2.ar_EG, TranslateLanguage2.ar_BH,
                    TranslateLanguage2.ar_QA, TranslateLanguage2.ar_KW, TranslateLanguage2.ar_MA, TranslateLanguage2.ar_SA, TranslateLanguage2.ar_IQ,
                    TranslateLanguage2.ar_JO, TranslateLanguage2.ar_YE, TranslateLanguage2.et_EE, TranslateLanguage2.bg_BG,
                    TranslateLanguage2.pl_PL, TranslateLanguage2.da_DK, TranslateLanguage2.de_DE, TranslateLanguage2.ru_RU, TranslateLanguage2.fr_FR,
                    TranslateLanguage2.fr_CA, TranslateLanguage2.fi_FI, TranslateLanguage2.gu_IN, TranslateLanguage2.ko_KR, TranslateLanguage2.nl_NL, TranslateLanguage2.ca_ES, TranslateLanguage2.cs_CZ, TranslateLanguage2.kn_IN, TranslateLanguage2.hr_HR, TranslateLanguage2.lv_LV, TranslateLanguage2.lt_LT,
                    TranslateLanguage2.ro_RO, TranslateLanguage2.mr_IN, TranslateLanguage2.ml_IN, TranslateLanguage2.bn_IN, TranslateLanguage2.nb_NO, TranslateLanguage2.pt_PT, TranslateLanguage2.pt_BR, TranslateLanguage2.zh_CN,
                    TranslateLanguage2.ja_JP, TranslateLanguage2.sv_SE, TranslateLanguage2.sk_SK, TranslateLanguage2.sl_SI,
                    TranslateLanguage2.te_IN, TranslateLanguage2.ta_IN, TranslateLanguage2.th_TH, TranslateLanguage2.tr_TR, TranslateLanguage2.uk_UA, TranslateLanguage2.he_IL, TranslateLanguage2.el_GR, TranslateLanguage2.es_ES, TranslateLanguage2.es_AR,
                    TranslateLanguage2.es_PY, TranslateLanguage2.es_PA, TranslateLanguage2.es_PR, TranslateLanguage2.es_BO, TranslateLanguage2.es_DO, TranslateLanguage2.es_EC, TranslateLanguage2.es_CO, TranslateLanguage2.es_CR, TranslateLanguage2.es_HN,
                    TranslateLanguage2.es_US, TranslateLanguage2.es_PE, TranslateLanguage2.es_MX, TranslateLanguage2.es_NI, TranslateLanguage2.es_SV, TranslateLanguage2.es_GT, TranslateLanguage2.es_VE, TranslateLanguage2.es_UY, TranslateLanguage2.es_CL,
                    TranslateLanguage2.hu_HU, TranslateLanguage2.it_IT, TranslateLanguage2.hi_IN, TranslateLanguage2.id_ID, TranslateLanguage2.en_IE, TranslateLanguage2.en_AU,
                    TranslateLanguage2.en_PH, TranslateLanguage2.en_CA, TranslateLanguage2.en_GH, TranslateLanguage2.en_KE, TranslateLanguage2.en_US, TranslateLanguage2.en_ZA,
                    TranslateLanguage2.en_NG, TranslateLanguage2.en_TZ, TranslateLanguage2.en_NZ, TranslateLanguage2.en_IN, TranslateLanguage2.en_GB, TranslateLanguage2.en_HK,
                    TranslateLanguage2.en_SG, TranslateLanguage2.zh_HK, TranslateLanguage2.zh_TW, TranslateLanguage2.zh_HKT,
                    TranslateLanguage2.vi_VN,

                    TranslateLanguage2.ar_LY, TranslateLanguage2.af_ZA, TranslateLanguage2.sq_AL, TranslateLanguage2.am_ET, TranslateLanguage2.ar_IL, TranslateLanguage2.ar_LB, TranslateLanguage2.ar_PS,
                    TranslateLanguage2.ar_TN, TranslateLanguage2.hy_AM, TranslateLanguage2.az_AZ, TranslateLanguage2.eu_ES, TranslateLanguage2.bs_BA, TranslateLanguage2.my_MM,
                    TranslateLanguage2.nl_BE, TranslateLanguage2.fil_PH, TranslateLanguage2.fr_BE, TranslateLanguage2.fr_CH, TranslateLanguage2.gl_ES, TranslateLanguage2.ka_GE,
                    TranslateLanguage2.de_AT, TranslateLanguage2.de_CH, TranslateLanguage2.is_IS, TranslateLanguage2.zu_ZA, TranslateLanguage2.it_CH, TranslateLanguage2.jv_ID,
                    TranslateLanguage2.kk_KZ, TranslateLanguage2.km_KH, TranslateLanguage2.sw_KE, TranslateLanguage2.sw_TZ, TranslateLanguage2.lo_LA, TranslateLanguage2.mk_MK,
                    TranslateLanguage2.ms_MY, TranslateLanguage2.mn_MN, TranslateLanguage2.ne_NP, TranslateLanguage2.ps_AF, TranslateLanguage2.fa_IR, TranslateLanguage2.sr_RS, TranslateLanguage2.si_LK,
                    TranslateLanguage2.so_SO, TranslateLanguage2.ur_IN, TranslateLanguage2.uz_UZ, TranslateLanguage2.cy_GB, TranslateLanguage2.ar_SY, TranslateLanguage2.es_CU, TranslateLanguage2.es_GQ,
                    TranslateLanguage2.ga_IE, TranslateLanguage2.mt_MT, TranslateLanguage2.pa_Guru_IN
            );
            cachedLanguages = languages;
        }
        return languages;
    }

    /**
     * Cache for getAllLanguages, null until the first call; because it is public and non-final,
     * assigning it changes what getAllLanguages and isAllSupported see.
     */
    public static List<TranslateLanguage2> cachedLanguages = null;

    /**
     * Keeps the elements of the first list that appear in every other list, in the first list's
     * order, and keeps duplicates from the first list. Null or no lists give an empty list; one
     * list gives a copy. Example: [en_US, zh_CN, ja_JP] and [ja_JP, en_US] give [en_US, ja_JP].
     */
    @SafeVarargs
    public static ArrayList<TranslateLanguage2> intersectLanguages(List<TranslateLanguage2>... lists) {
        ArrayList<TranslateLanguage2> common = new ArrayList<>();
        if (lists == null || lists.length == 0) {
            return common;
        }
        List<TranslateLanguage2> first = lists[0];
        if (lists.length == 1) {
            common.addAll(first);
        } else {
            //  遍历第一个列表中的元素
            //  检查当前元素是否在所有其他列表中都存在
            //  如果当前元素在所有其他列表中都存在，将其添加到交集列表中
            //  返回包含所有列表交集的列表
            for (TranslateLanguage2 element : first) {
                boolean existsInAllLists = true;
                for (int i = 1; i < lists.length; i++) {
                    if (!lists[i].contains(element)) {
                        existsInAllLists = false;
                        break;
                    }
                }
                if (existsInAllLists) {
                    common.add(element);
                }
            }
        }
        return common;
    }


    /**
     * Looks up the synthesis policy for the language in the chosen mode, loading that map from the
     * database if it is empty, and returns the engine for its code. Returns null when the language
     * has no policy or createEngine yields null.
     */
    @Nullable
    public AbstractTtsEngine getTtsEngine(@NonNull TranslateLanguage2 language, boolean offline) {
        Map<TranslateLanguage2, TtsPolicy> policies = loadPolicies(offline ? ttsOfflinePolicies : ttsOnlinePolicies, TtsPolicy.class, offline);
        TtsPolicy ttsPolicy = policies.get(language);
        if (ttsPolicy != null) {
            return (AbstractTtsEngine) createEngine(ttsPolicy.engineCode);
        }
        return null;
    }

    /**
     * 初始化配置
     * 如果版本号或渠道与上次不一样，就更新。
     **/
    public Single<ErrorCode> initConfig() {
        int versionCode = DeviceInfos.getVersionCode(context);
        final int oldCode = SPUtils.getInt(context, "API_CONF_VERSION", -1);
        final String channel = DeviceInfos.getTranslatorChannel(context);
        final String oldChannel = SPUtils.getString(context, "API_CONF_CHANNEL", "");
        // Only computePolicy writes these two stored values, so a match means it already ran for
        // this version and channel, and the Single succeeds at once without a request.
        if (versionCode == oldCode && channel.equals(oldChannel)) {
            log("initConfig version done!");
            return Single.just(ErrorCode.ERR_NONE);
        }

        DataManager dataManager = DataManager.getInstance(context);
        // The response is handled on an io thread because the database rewrite runs inside
        // flatMap; an exception thrown there ends the Single with an error.
        return dataManager.getApiConfig(versionCode).observeOn(Schedulers.io())
                .flatMap(apiConfigResp -> {
                    // A valid response replaces all EngineConfig rows and recomputes the policies.
                    // An invalid one still succeeds when a version was stored before, keeping the
                    // old rows and policies; the stored version then stays unchanged, so the next
                    // call fetches again. Only a first run with invalid data reports
                    // ERR_INVALID_SERVER_DATA.
                    if (apiConfigResp.isValid()) {
                        // 更新配置
                        getDb().delete(EngineConfig.class);
                        for (ApiConfigResp.Data.Item item : apiConfigResp.data.list) {
                            // An item is kept only when it is enabled and LocaleLists has locales
                            // for its code, since computePolicy derives policies only from a
                            // code's locale entries.
                            if (item.isEnabled() && LocaleLists.hasLocalesFor(item.code)) {
                                getDb().saveOrUpdate(new EngineConfig(item.code, item.app_id, item.app_secret, item.interface_url, item.key, item.state));
                            }
                        }
                        // 计算生成策略
                        return computePolicy();
                    } else if (oldCode != -1) {
                        // 继续使用之前的配置
                        return Single.just(ErrorCode.ERR_NONE);
                    }
                    log("initConfig ERR_INVALID_SERVER_DATA");
                    return Single.just(ErrorCode.ERR_INVALID_SERVER_DATA);
                });
    }

    /**
     * Reads the agent-mode flag, which is false until setAgentMode stores one.
     */
    public boolean isAgentMode() {
        return SPUtils.getBoolean(context, "USE_AGENT_MODE", false);
    }

    /**
     * After removal of a language key, the next getOrDefaultLanguage(key) picks a default again.
     */
    public void clearSetting(@NonNull String key) {
        SPUtils.remove(context, key);
    }

    /**
     * The override lasts only for this process; getOrDefaultLanguage uses it as the fallback when
     * nothing is stored under key.
     */
    public void putLanguageOverride(@NonNull String key, @NonNull TranslateLanguage2 language2) {
        languageOverrides.put(key, language2);
    }

    /**
     * Stores the enum name, which getOrDefaultLanguage parses back with valueOf.
     */
    public void saveLanguage(@NonNull String key, @NonNull TranslateLanguage2 language2) {
        SPUtils.putString(context, key, language2.name());
    }

    /**
     * Replaces the candidate order for getOrDefaultLanguage; after an empty call the list stays
     * empty and zh_CN becomes the fallback.
     */
    public void setPreferredLanguages(@NonNull TranslateLanguage2... languages) {
        preferredLanguages.clear();
        preferredLanguages.addAll(Arrays.asList(languages));
    }


    /**
     * Stores the flag before recomputing and maps the result to true only for ERR_NONE. An error
     * during the recompute reaches the subscriber as an error, not as false.
     */
    public Single<Boolean> setAgentMode(boolean mode) {
        SPUtils.putBoolean(context, "USE_AGENT_MODE", mode);
        // 重新生成策略
        return computePolicy().map(errorCode -> errorCode == ErrorCode.ERR_NONE);
    }

    /**
     * Derives the policies from the stored EngineConfig rows on an io thread. For each row's
     * locale entries it keeps one winning entry per key and task. It then rebuilds the eight maps,
     * replaces the four policy tables and records the current version and channel, so that
     * initConfig skips the next fetch. It emits ERR_NONE on success; a thrown exception ends the
     * Single with an error.
     */
    public final Single<ErrorCode> computePolicy() {
        log("computePolicy");
        return Single.<ErrorCode>create(emitter -> {
            Map<String, LocaleLists.LocaleEntry> sttMap = new HashMap<>();
            Map<String, LocaleLists.LocaleEntry> ttsMap = new HashMap<>();
            Map<String, LocaleLists.LocaleEntry> transMap = new HashMap<>();
            Map<String, LocaleLists.LocaleEntry> ocrMap = new HashMap<>();
            List<EngineConfig> engineConfigs = getDb().findAll(EngineConfig.class);
            for (EngineConfig ec : engineConfigs) {
                List<LocaleLists.LocaleEntry> languages = LocaleLists.getLocalesByCode(ec.code);
                for (LocaleLists.LocaleEntry entry : languages) {
                    // 离线、在线是独立的
                    String key = entry.locale.name() + (EngineCodes.isOffline(ec.code) ? "_offline" : "");
                    // An entry replaces the held one for a task only when isLowerRankThan prefers
                    // it; otherwise the held entry stays. After a win the loop moves to the next
                    // entry. If the code's task test fails or the entry loses, the same entry is
                    // tried against the next task's test.
                    if (EngineCodes.isStt(ec.code) && (!sttMap.containsKey(key) || entry.isLowerRankThan(sttMap.get(key)))) {
                        sttMap.put(key, entry);
                        continue;
                    }
                    if (EngineCodes.isTts(ec.code) && (!ttsMap.containsKey(key) || entry.isLowerRankThan(ttsMap.get(key)))) {
                        ttsMap.put(key, entry);
                        continue;
                    }
                    if (EngineCodes.isTrans(ec.code) && (!transMap.containsKey(key) || entry.isLowerRankThan(transMap.get(key)))) {
                        transMap.put(key, entry);
                        continue;
                    }
                    if (EngineCodes.isOcr(ec.code) && (!ocrMap.containsKey(key) || entry.isLowerRankThan(ocrMap.get(key)))) {
                        ocrMap.put(key, entry);
                    }
                }
            }
            List<SttPolicy> sttPolicies = new ArrayList<>();
            List<TtsPolicy> ttsPolicies = new ArrayList<>();
            List<TransPolicy> transPolicies = new ArrayList<>();
            List<OcrPolicy> ocrPolicies = new ArrayList<>();
            // Clearing before refilling drops languages that no longer have a winner, which would
            // otherwise linger in the maps.
            sttOnlinePolicies.clear();
            sttOfflinePolicies.clear();
            ttsOnlinePolicies.clear();
            ttsOfflinePolicies.clear();
            transOnlinePolicies.clear();
            transOfflinePolicies.clear();
            ocrOnlinePolicies.clear();
            ocrOfflinePolicies.clear();

            for (LocaleLists.LocaleEntry entry : sttMap.values()) {
                SttPolicy policy = new SttPolicy(entry.locale, entry.code);
                sttPolicies.add(policy);
                // The policy's own isOffline flag picks the map and its language() is the key, so
                // each map holds one policy per language.
                if (policy.isOffline) {
                    sttOfflinePolicies.put(policy.language(), policy);
                } else {
                    sttOnlinePolicies.put(policy.language(), policy);
                }
            }
            for (LocaleLists.LocaleEntry entry : ttsMap.values()) {
                TtsPolicy policy = new TtsPolicy(entry.locale, entry.code);
                ttsPolicies.add(policy);
                if (policy.isOffline) {
                    ttsOfflinePolicies.put(policy.language(), policy);
                } else {
                    ttsOnlinePolicies.put(policy.language(), policy);
                }
            }
            for (LocaleLists.LocaleEntry entry : transMap.values()) {
                TransPolicy policy = new TransPolicy(entry.locale, entry.code);
                transPolicies.add(policy);
                if (policy.isOffline) {
                    transOfflinePolicies.put(policy.language(), policy);
                } else {
                    transOnlinePolicies.put(policy.language(), policy);
                }
            }
            for (LocaleLists.LocaleEntry entry : ocrMap.values()) {
                OcrPolicy policy = new OcrPolicy(entry.locale, entry.code);
                ocrPolicies.add(policy);
                if (policy.isOffline) {
                    ocrOfflinePolicies.put(policy.language(), policy);
                } else {
                    ocrOnlinePolicies.put(policy.language(), policy);
                }
            }
            // Each policy table is emptied and rewritten with the new winners, so the stored
            // tables match what loadPolicies would rebuild into the maps.
            getDb().delete(SttPolicy.class);
            getDb().delete(TtsPolicy.class);
            getDb().delete(TransPolicy.class);
            getDb().delete(OcrPolicy.class);

            getDb().save(sttPolicies);
            getDb().save(ttsPolicies);
            getDb().save(transPolicies);
            getDb().save(ocrPolicies);

            // Written after the tables are saved, so a failure before this point leaves the
            // previously stored pair in place.
            int versionCode = DeviceInfos.getVersionCode(context);
            String channel = DeviceInfos.getTranslatorChannel(context);
            SPUtils.putInt(context, "API_CONF_VERSION", versionCode);
            SPUtils.putString(context, "API_CONF_CHANNEL", channel);

            log("computePolicy done");
            emitter.onSuccess(ErrorCode.ERR_NONE);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the language stored under key. When nothing is stored, the override for key is the
     * fallback given to the read. Without an override it takes the first preferredLanguages entry
     * not listed in defaults, or zh_CN if none remains, and stores that choice. Example: preferred
     * [zh_CN, en_US], defaults {zh_CN}, nothing stored: remains is [en_US], so en_US is saved and
     * returned.
     */
    @NonNull
    public TranslateLanguage2 getOrDefaultLanguage(@NonNull String key, @Nullable TranslateLanguage2... defaults) {
        String def = "";
        TranslateLanguage2 override = languageOverrides.get(key);
        if (override != null) {
            def = override.name();
        }
        String language = SPUtils.getString(context, key, def);
        TranslateLanguage2 selectedLanguage;
        if (TextUtils.isEmpty(language)) {
            List<TranslateLanguage2> excludes = defaults == null ? Collections.emptyList() : Arrays.asList(defaults);
            List<TranslateLanguage2> remains = new ArrayList<>(preferredLanguages);
            remains.removeAll(excludes);
            selectedLanguage = remains.isEmpty() ? TranslateLanguage2.zh_CN : remains.get(0);
            SPUtils.putString(context, key, selectedLanguage.name());
        } else {
            // valueOf throws IllegalArgumentException when the stored text is not an enum constant
            // name, so only names written by saveLanguage or this method belong under these keys.
            selectedLanguage = TranslateLanguage2.valueOf(language);
        }
        return selectedLanguage;
    }

    /**
     * Returns the cached engine for code, or builds one from its EngineConfig row and caches it.
     * An unknown code or a database error gives null and nothing is cached, so the next call tries
     * again.
     */
    public final BaseEngine createEngine(String code) {
        BaseEngine engine = engineCache.get(code);
        if (engine == null) {
            try {
                EngineConfig config = getDb().findById(EngineConfig.class, code);
                switch (code) {
                    case "A9":
                        engine = new CloudSpeechEngine(context, config);
                        break;
                    case "ASH":
                        engine = new WhisperEngine(context, config);
                        break;
                    case "CH":
                        engine = new TtsEngine(context, config);
                        break;
                    case "BE":
                        engine = new GoogleTranslateEngine(context, config);
                        break;
                    case "D6":
                        engine = new CloudOcrEngine(context, config);
                        break;
                    case "D8":
                        engine = new MlKitOcrEngine(context, config);
                        break;
                    case "C9":
                        engine = new OfflineTtsEngine(context, config);
                        break;
                    case "CIF":
                        engine = new IflytekTtsEngine(context, config);
                        break;
                    case "AIF":
                        engine = new OfflineSttEngine(context, config);
                        break;
                    case "BIF":
                        engine = new OfflineTranslateEngine(context, config);
                        break;
                    case "BG":
                        engine = new MlKitTranslateEngine(context, config);
                        break;
                    // Codes not listed leave engine null.
                    default:
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (engine != null) {
                engineCache.put(code, engine);
            }
        }
        return engine;
    }

    /**
     * Collects the languages of the loaded policies for one task and mode, in the map's iteration
     * order rather than any ranking.
     */
    public <T extends BasePolicyBean> ArrayList<TranslateLanguage2> getPolicyLanguages(Map<TranslateLanguage2, T> policies, Class<T> clazz, boolean isOffline) {
        Map<TranslateLanguage2, T> loaded = loadPolicies(policies, clazz, isOffline);
        ArrayList<TranslateLanguage2> languages = new ArrayList<>(loaded.size());
        for (BasePolicyBean policy : loaded.values()) {
            languages.add(policy.language());
        }
        return languages;
    }

    /**
     * Same lookup as getTtsEngine, for OCR: returns null when the source language has no policy in
     * the chosen mode.
     */
    public OcrEngine getOcrEngine(TranslateLanguage2 source, boolean isOffline) {
        Map<TranslateLanguage2, OcrPolicy> policies = loadPolicies(isOffline ? ocrOfflinePolicies : ocrOnlinePolicies, OcrPolicy.class, isOffline);
        OcrPolicy ocrPolicy = policies.get(source);
        if (ocrPolicy != null) {
            return (OcrEngine) createEngine(ocrPolicy.engineCode);
        }
        return null;
    }

    /**
     * Fills the given map in place from the policy table, filtered on the isOffline column, and
     * returns the same map; when the map already has entries it is returned untouched. Passing one
     * of this class's fields therefore caches the rows there. Any exception is printed, and the
     * map is returned as filled so far, possibly empty.
     */
    public final <T extends BasePolicyBean> Map<TranslateLanguage2, T> loadPolicies(Map<TranslateLanguage2, T> policies, Class<T> clazz, boolean isOffline) {
        if (policies.size() <= 0) {
            try {
                List<T> ps = getDb().selector(clazz).where("isOffline", "=", isOffline).findAll();
                for (T p : ps) {
                    policies.put(p.language(), p);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return policies;
    }

    /**
     * Returns the engine for code A9 regardless of policies, or null when the config lookup fails.
     */
    public RecognitionEngine getDefaultEngine() {
        return (RecognitionEngine) createEngine("A9");
    }

    /**
     * Same lookup as getTtsEngine, for speech-to-text.
     */
    @Nullable
    public RecognitionEngine getSttEngine(@NonNull TranslateLanguage2 language, boolean offline) {
        final Map<TranslateLanguage2, SttPolicy> policies = loadPolicies(offline ? sttOfflinePolicies : sttOnlinePolicies, SttPolicy.class, offline);
        SttPolicy sttPolicy = policies.get(language);
        if (sttPolicy != null) {
            return (RecognitionEngine) createEngine(sttPolicy.engineCode);
        }
        return null;
    }

    /**
     * Prefers the engine named by engine when it is a speech-to-text code whose locale entries
     * list the language and it can be built; otherwise it falls back to the policy for the
     * language and mode. A non-empty code that is not speech-to-text gives null without consulting
     * the policies. Example: code X lists ja_JP and ja_JP is requested, so X's engine is returned
     * even when the policy names another engine.
     */
    @Nullable
    public RecognitionEngine getSttEngineFor(TranslateLanguage2 language, boolean offline, String engine) {
        if (TextUtils.isEmpty(engine) || EngineCodes.isStt(engine)) {
            if (!TextUtils.isEmpty(engine)) {
                // 指定的引擎支持该语言时优先使用，否则按策略选择
                List<LocaleLists.LocaleEntry> localeEntries = LocaleLists.getLocalesByCode(engine);
                for (LocaleLists.LocaleEntry entry : localeEntries) {
                    if (entry.locale.equals(language)) {
                        BaseEngine found = createEngine(engine);
                        if (found != null) {
                            return (RecognitionEngine) found;
                        }
                        // Only the first matching entry matters; if that engine can't be built,
                        // the policy lookup below decides.
                        break;
                    }
                }
            }
            RecognitionEngine recognizer = getSttEngine(language, offline);
            if (recognizer != null) {
                return recognizer;
            }
        }
        return null;
    }

    /**
     * Returns the languages that have both an OCR policy and a translation policy in the same
     * mode, in the order of the OCR list.
     */
    public ArrayList<TranslateLanguage2> getOcrTransLanguages(boolean offline) {
        List<TranslateLanguage2> sourceLanguages = getPolicyLanguages(offline ? ocrOfflinePolicies : ocrOnlinePolicies, OcrPolicy.class, offline);
        List<TranslateLanguage2> targetLanguages = getPolicyLanguages(offline ? transOfflinePolicies : transOnlinePolicies, TransPolicy.class, offline);

        return intersectLanguages(sourceLanguages, targetLanguages);
    }

    /**
     * Builds a fixed list, independent of the policies, on each call, so callers may change it.
     */
    public ArrayList<TranslateLanguage2> getDefaultLanguages() {
        ArrayList<TranslateLanguage2> languages = new ArrayList<>();
        languages.add(TranslateLanguage2.zh_CN);
        languages.add(TranslateLanguage2.zh_HK);
        languages.add(TranslateLanguage2.en_US);
        return languages;
    }

    /**
     * Returns the online languages that have both a speech-to-text policy and a translation
     * policy.
     */
    @NonNull
    public ArrayList<TranslateLanguage2> getOnlineLanguages() {
        List<TranslateLanguage2> sttLanguages = getPolicyLanguages(sttOnlinePolicies, SttPolicy.class, false);
        List<TranslateLanguage2> transLanguages = getPolicyLanguages(transOnlinePolicies, TransPolicy.class, false);
        return intersectLanguages(sttLanguages, transLanguages);
    }

    @NonNull
    public ArrayList<TranslateLanguage2> getOfflineLanguages() {
        List<TranslateLanguage2> sttLanguages = getPolicyLanguages(sttOfflinePolicies, SttPolicy.class, true);
        List<TranslateLanguage2> transLanguages = getPolicyLanguages(transOfflinePolicies, TransPolicy.class, true);
        // Offline languages must also appear in the list OfflineModelManager returns, besides
        // having both policies.
        ArrayList<TranslateLanguage2> all = intersectLanguages(sttLanguages, transLanguages, OfflineModelManager.getInstance(context).getSupportedLanguages());
        return all;
    }


    /**
     * Returns one engine that can translate source to target in the chosen mode, or null; both
     * languages need a policy. When both policies name the same engine, that engine is used.
     * Otherwise the source's engine is used if its locale entries include target, else the
     * target's engine if its entries include source. Example: source on engine X, target on engine
     * Y, and X also lists target, so X is returned.
     */
    @Nullable
    public AbstractTranslateEngine getTranslationEngine(TranslateLanguage2 source, TranslateLanguage2 target, boolean offline) {
        Map<TranslateLanguage2, TransPolicy> policies = loadPolicies(offline ? transOfflinePolicies : transOnlinePolicies, TransPolicy.class, offline);
        TransPolicy leftPolicy = policies.get(source), rightPolicy = policies.get(target);
        if (leftPolicy == null || rightPolicy == null) {
            return null;
        }
        if (leftPolicy.engineCode.equals(rightPolicy.engineCode)) {
            return (AbstractTranslateEngine) createEngine(leftPolicy.engineCode);
        }
        String engineCode = leftPolicy.engineCode;
        List<LocaleLists.LocaleEntry> entries = LocaleLists.getLocalesByCode(engineCode);
        List<TranslateLanguage2> languages = LocaleLists.extractLocales(entries);
        if (languages.contains(target)) {
            return (AbstractTranslateEngine) createEngine(leftPolicy.engineCode);
        }
        engineCode = rightPolicy.engineCode;
        entries = LocaleLists.getLocalesByCode(engineCode);
        languages = LocaleLists.extractLocales(entries);
        if (languages.contains(source)) {
            return (AbstractTranslateEngine) createEngine(rightPolicy.engineCode);
        }
        // Neither engine lists the other language, so no single engine covers the pair.
        return null;
    }

}
