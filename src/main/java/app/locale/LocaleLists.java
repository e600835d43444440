/*
 * Hard-coded catalogs of translation locales, with one static factory per catalog code. Each
 * factory returns a newly built list of LocaleEntry values, each pairing the code with a
 * TranslateLanguage2 constant and a rank of 0 or 1. Callers either call a specific factory or go
 * through getLocalesByCode, which maps a code string to its factory and otherwise returns an empty
 * list. hasLocalesFor and extractLocales build on that lookup. The only shared state read here is
 * the static featureGateEnabled flag, which decides whether the C8 catalog is empty, so it must be
 * set before C8 is requested. Nothing is cached: every call allocates new entries.
 */
package app.locale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import link.zhidou.translate.engine.TranslateLanguage2;

/**
 * Static-only holder: every member is static, so nothing here needs an instance. The public static
 * fields are plain mutable globals shared by every caller in the process, and each factory reads
 * them afresh on every call rather than capturing them once.
 */
public class LocaleLists {
    /**
     * Rank value for a flagged entry. Every catalog factory passes either this or FLAG_OFF as the
     * rank, so every rank produced in this class is 0 or 1. Rank 1 entries are the ones
     * isLowerRankThan places above rank 0 entries: comparing a FLAG_OFF entry against a FLAG_ON
     * entry gives 0 < 1, which is true.
     */
    public static final int FLAG_ON = 1;
    /**
     * Default rank. Every entry in D6, BE, D8, AIF, BIF, CIF, ASH and C9 carries it. A9, CH and C8
     * mix it with FLAG_ON, and BG never uses it.
     */
    public static final int FLAG_OFF = 0;

    public static boolean useAltCatalog;
    public static boolean betaEnabled;
    /**
     * Gate read only by getLocalesC8 in this class. As a static boolean it starts false, so C8
     * yields an empty list, and hasLocalesFor("C8") is false, until some caller sets it true. The
     * flag is read on every call. Changing it alters what the next C8 request returns, but not
     * lists already handed out.
     */
    public static boolean featureGateEnabled;


    /**
     * Immutable triple tying a catalog code to one locale and its rank. The class does not
     * override equals or hashCode, so two entries built from identical arguments are still
     * unequal. Every factory call builds new entries, so entries from separate calls never compare
     * equal, and list.contains with a freshly made entry finds nothing. To look an entry up,
     * compare its locale field (and code if needed) instead of the entry itself.
     */
    public static final class LocaleEntry {
        /**
         * Catalog code repeated on every entry of a list; for example, all 185 entries from
         * getLocalesA9 carry "A9". getLocalesByCode uses the same strings as its switch labels,
         * but nothing links the two at compile time, so a typo in either place goes unnoticed.
         */
        public final String code;
        /**
         * Engine language constant for this entry. extractLocales collects exactly this field, in
         * list order, and nothing here checks a locale for duplicates within a catalog.
         */
        public final TranslateLanguage2 locale;
        /**
         * Ordering weight compared by isLowerRankThan. In every catalog built here it is FLAG_ON
         * (1) or FLAG_OFF (0), but the constructor accepts any int, and the comparison would order
         * larger values in the same way.
         */
        public final int rank;

        /**
         * Stores the three arguments as given, with no validation. A null code or locale is
         * accepted and only fails later, when some caller dereferences it. Because all fields are
         * final and assigned once here, an entry cannot change after construction.
         */
        public LocaleEntry(String code, TranslateLanguage2 locale, int rank) {
            this.code = code;
            this.locale = locale;
            this.rank = rank;
        }

        /**
         * Returns true when this entry's rank is strictly smaller than the other's, or when the
         * other entry is null. Examples: a FLAG_OFF entry (0) against a FLAG_ON entry (1) gives 0
         * < 1, true. Two FLAG_OFF entries give 0 < 0, false. A FLAG_ON entry against a FLAG_OFF
         * one gives 1 < 0, false. Equal ranks never return true, so the relation is strict. A null
         * argument yields true whatever this entry's rank is.
         */
        public boolean isLowerRankThan(LocaleEntry other) {
            // The null test comes first in the ||, so other.rank is never read when other is null.
            // With the operands reversed, a null argument would throw NullPointerException instead
            // of returning true.
            return other == null || this.rank < other.rank;
        }
    }

    /**
     * Builds the D6 catalog: 76 entries, all ranked FLAG_OFF, beginning zh_CN, zh_HK, zh_HKT,
     * zh_TW, en_US and ending th_TH, vi_VN, sl_SI. No entry outranks another, so isLowerRankThan
     * is false for every pair drawn from it. Each call allocates a new array and new entries.
     */
    public static List<LocaleEntry> getLocalesD6() {
        // Arrays.asList returns a fixed-size list backed by the varargs array. set replaces an
        // element, but add or remove throws UnsupportedOperationException. A caller that needs to
        // grow or shrink the result must copy it first; extractLocales does this, but only for the
        // locale values.
        return Arrays.asList(new LocaleEntry("D6", TranslateLanguage2.zh_CN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.zh_HK, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.zh_HKT, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.zh_TW, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.en_US, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.fr_FR, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.de_DE, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ja_JP, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ru_RU, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.es_ES, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ko_KR, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ar_EG, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.sq_AL, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.am_ET, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.az_AZ, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.et_EE, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.eu_ES, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.bs_BA, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.fa_IR, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.km_KH, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ka_GE, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.gu_IN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.kk_KZ, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.gl_ES, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.kn_IN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.lo_LA, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.lt_LT, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ml_IN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ms_MY, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.mk_MK, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.mn_MN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.my_MM, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.pa_Guru_IN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.si_LK, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.sw_TZ, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.te_IN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.uz_UZ, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.uk_UA, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.su_ID, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.hy_AM, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.jv_ID, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.zu_ZA, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ar_LY, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ur_PK, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.cs_CZ, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.da_DK, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.nl_NL, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.fi_FI, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.el_GR, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.it_IT, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.nb_NO, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.pl_PL, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.pt_PT, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.sv_SE, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.tr_TR, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ro_RO, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.sk_SK, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.af_ZA, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.bn_BD, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.bg_BG, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ca_ES, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.hr_HR, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.fil_PH, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.he_IL, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.hi_IN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.hu_HU, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.is_IS, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.id_ID, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.lv_LV, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.mr_IN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ne_NP, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.ta_IN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.sr_RS, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.th_TH, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.vi_VN, FLAG_OFF),
                new LocaleEntry("D6", TranslateLanguage2.sl_SI, FLAG_OFF));
    }

    /**
     * Builds the A9 catalog of 185 entries. Only the first five (zh_CN, zh_TW, zh_HK, zh_HKT and
     * en_US) carry FLAG_ON, and every later entry is FLAG_OFF. Order matters to callers that walk
     * the list, because extractLocales keeps it verbatim. This makes those five locales lead the
     * extracted list as well as outrank the rest.
     */
    public static List<LocaleEntry> getLocalesA9() {
        // Same fixed-size contract as the other factories. The list is rebuilt on every call, so
        // changing an element through set on one result never affects what the next call returns.
        return Arrays.asList(new LocaleEntry("A9", TranslateLanguage2.zh_CN, FLAG_ON),
                new LocaleEntry("A9", TranslateLanguage2.zh_TW, FLAG_ON),
                new LocaleEntry("A9", TranslateLanguage2.zh_HK, FLAG_ON),
                new LocaleEntry("A9", TranslateLanguage2.zh_HKT, FLAG_ON),
                new LocaleEntry("A9", TranslateLanguage2.en_US, FLAG_ON),
                new LocaleEntry("A9", TranslateLanguage2.en_AU, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_CA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_GB, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_GH, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_IE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_KE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_NG, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_PH, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_ZA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_TZ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_NZ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_EG, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_SA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_IL, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_JO, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_AE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_BH, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_DZ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_IQ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_KW, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_MA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_TN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_OM, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_PS, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_QA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_LB, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_LY, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.da_DK, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.de_DE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ca_ES, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_MX, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_AR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_BO, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_CL, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_CO, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_CR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_EC, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_SV, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_US, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_GT, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_HN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_NI, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_PY, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_PE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_PR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_DO, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_UY, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_VE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.eu_ES, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.fil_PH, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.gl_ES, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.pt_BR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.pt_PT, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ru_RU, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sv_SE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.cs_CZ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.hu_HU, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ro_RO, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.th_TH, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.vi_VN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.el_GR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.bg_BG, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_PA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sl_SI, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_ES, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.nb_NO, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.hi_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sk_SK, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ko_KR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ja_JP, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.de_AT, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.de_CH, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.fr_FR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.fr_CH, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.fr_CA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.he_IL, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.id_ID, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.tr_TR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.uk_UA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.bn_BD, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.bn_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ms_MY, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.fa_IR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sr_RS, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ur_PK, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ur_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.af_ZA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.am_ET, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.hy_AM, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.az_AZ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ka_GE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.gu_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.hr_HR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.zu_ZA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.is_IS, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.it_IT, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.jv_ID, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.kn_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.km_KH, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.lv_LV, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.lt_LT, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ml_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.mr_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.nl_NL, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ne_NP, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.pl_PL, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.si_LK, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.su_ID, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sw_TZ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sw_KE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.fi_FI, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ta_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ta_SG, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ta_LK, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ta_MY, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.te_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.my_MM, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.lo_LA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sq_AL, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_YE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.bs_BA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.nl_BE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_SG, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_PK, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.en_HK, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.et_EE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.fr_BE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.it_CH, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.kk_KZ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.mk_MK, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.mn_MN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.pa_Guru_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.uz_UZ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_CU, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ga_IE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.cy_GB, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ps_AF, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.rw_RW, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_SY, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.es_GQ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.mt_MT, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.so_SO, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ar_MR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.xh_ZA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.tn_ZA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.st_ZA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ts_ZA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ve_ZA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.yo_NG, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ig_NG, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.nso_ZA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ss_ZA, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ha_NG, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.or_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.as_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.bho_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sr_ME, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sr_XK, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.rup_BG, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ast_ES, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ceb_PH, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ckb_IQ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ff_SN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.lg_UG, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.kea_CV, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.kam_KE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ln_CD, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.luo_KE, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.lb_LU, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.mi_NZ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ny_MW, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.oc_FR, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.om_ET, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sn_ZW, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.sd_IN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.tg_TJ, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.umb_AO, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.wo_SN, FLAG_OFF),
                new LocaleEntry("A9", TranslateLanguage2.ky_KG, FLAG_OFF));
    }

    /**
     * Builds the BE catalog: 185 entries listing the same locales in the same order as A9, but
     * with every rank FLAG_OFF. isLowerRankThan therefore returns false between any two of its
     * entries, whereas in A9 the first five outrank the rest.
     */
    public static List<LocaleEntry> getLocalesBE() {
        // No entries are shared with A9's list: each is built here with "BE" as its code. A locale
        // added to or removed from one of these catalogs does not appear in or disappear from the
        // other.
        return Arrays.asList(
                new LocaleEntry("BE", TranslateLanguage2.zh_CN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.zh_TW, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.zh_HK, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.zh_HKT, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_US, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_AU, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_CA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_GB, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_GH, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_IE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_KE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_NG, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_PH, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_ZA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_TZ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_NZ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_EG, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_SA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_IL, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_JO, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_AE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_BH, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_DZ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_IQ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_KW, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_MA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_TN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_OM, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_PS, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_QA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_LB, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_LY, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.da_DK, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.de_DE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ca_ES, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_MX, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_AR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_BO, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_CL, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_CO, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_CR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_EC, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_SV, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_US, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_GT, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_HN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_NI, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_PY, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_PE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_PR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_DO, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_UY, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_VE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.eu_ES, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.fil_PH, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.gl_ES, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.pt_BR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.pt_PT, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ru_RU, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sv_SE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.cs_CZ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.hu_HU, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ro_RO, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.th_TH, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.vi_VN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.el_GR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.bg_BG, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_PA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sl_SI, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_ES, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.nb_NO, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.hi_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sk_SK, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ko_KR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ja_JP, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.de_AT, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.de_CH, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.fr_FR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.fr_CH, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.fr_CA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.he_IL, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.id_ID, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.tr_TR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.uk_UA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.bn_BD, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.bn_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ms_MY, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.fa_IR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sr_RS, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ur_PK, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ur_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.af_ZA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.am_ET, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.hy_AM, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.az_AZ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ka_GE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.gu_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.hr_HR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.zu_ZA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.is_IS, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.it_IT, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.jv_ID, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.kn_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.km_KH, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.lv_LV, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.lt_LT, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ml_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.mr_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.nl_NL, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ne_NP, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.pl_PL, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.si_LK, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.su_ID, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sw_TZ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sw_KE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.fi_FI, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ta_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ta_SG, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ta_LK, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ta_MY, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.te_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.my_MM, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.lo_LA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sq_AL, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_YE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.bs_BA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.nl_BE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_SG, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_PK, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.en_HK, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.et_EE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.fr_BE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.it_CH, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.kk_KZ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.mk_MK, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.mn_MN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.pa_Guru_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.uz_UZ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_CU, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ga_IE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.cy_GB, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ps_AF, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.rw_RW, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_SY, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.es_GQ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.mt_MT, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.so_SO, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ar_MR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.xh_ZA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.tn_ZA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.st_ZA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ts_ZA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ve_ZA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.yo_NG, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ig_NG, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.nso_ZA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ss_ZA, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ha_NG, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.or_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.as_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.bho_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sr_ME, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sr_XK, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.rup_BG, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ast_ES, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ceb_PH, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ckb_IQ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ff_SN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.lg_UG, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.kea_CV, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.kam_KE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ln_CD, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.luo_KE, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.lb_LU, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.mi_NZ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ny_MW, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.oc_FR, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.om_ET, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sn_ZW, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.sd_IN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.tg_TJ, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.umb_AO, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.wo_SN, FLAG_OFF),
                new LocaleEntry("BE", TranslateLanguage2.ky_KG, FLAG_OFF));
    }

    /**
     * Builds the CH catalog: 185 entries with the same locales as A9 after the first four, but
     * those four are ordered zh_CN, zh_HKT, zh_TW, zh_HK. Only zh_HKT is ranked FLAG_ON. Of the
     * three catalogs of this size, this is the one where a single entry outranks all the others.
     */
    public static List<LocaleEntry> getLocalesCH() {
        // zh_CN is first in the list yet ranked FLAG_OFF. Code that takes the first entry
        // therefore gets zh_CN at index 0, while code that takes the highest rank gets zh_HKT at
        // index 1.
        return Arrays.asList(new LocaleEntry("CH", TranslateLanguage2.zh_CN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.zh_HKT, FLAG_ON),
                new LocaleEntry("CH", TranslateLanguage2.zh_TW, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.zh_HK, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_US, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_AU, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_CA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_GB, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_GH, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_IE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_KE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_NG, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_PH, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_ZA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_TZ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_NZ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_EG, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_SA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_IL, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_JO, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_AE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_BH, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_DZ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_IQ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_KW, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_MA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_TN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_OM, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_PS, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_QA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_LB, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_LY, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.da_DK, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.de_DE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ca_ES, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_MX, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_AR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_BO, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_CL, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_CO, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_CR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_EC, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_SV, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_US, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_GT, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_HN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_NI, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_PY, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_PE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_PR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_DO, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_UY, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_VE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.eu_ES, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.fil_PH, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.gl_ES, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.pt_BR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.pt_PT, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ru_RU, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sv_SE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.cs_CZ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.hu_HU, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ro_RO, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.th_TH, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.vi_VN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.el_GR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.bg_BG, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_PA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sl_SI, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_ES, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.nb_NO, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.hi_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sk_SK, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ko_KR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ja_JP, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.de_AT, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.de_CH, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.fr_FR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.fr_CH, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.fr_CA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.he_IL, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.id_ID, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.tr_TR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.uk_UA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.bn_BD, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.bn_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ms_MY, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.fa_IR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sr_RS, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ur_PK, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ur_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.af_ZA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.am_ET, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.hy_AM, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.az_AZ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ka_GE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.gu_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.hr_HR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.zu_ZA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.is_IS, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.it_IT, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.jv_ID, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.kn_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.km_KH, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.lv_LV, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.lt_LT, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ml_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.mr_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.nl_NL, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ne_NP, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.pl_PL, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.si_LK, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.su_ID, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sw_TZ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sw_KE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.fi_FI, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ta_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ta_SG, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ta_LK, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ta_MY, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.te_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.my_MM, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.lo_LA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sq_AL, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_YE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.bs_BA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.nl_BE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_SG, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_PK, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.en_HK, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.et_EE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.fr_BE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.it_CH, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.kk_KZ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.mk_MK, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.mn_MN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.pa_Guru_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.uz_UZ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_CU, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ga_IE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.cy_GB, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ps_AF, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.rw_RW, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_SY, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.es_GQ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.mt_MT, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.so_SO, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ar_MR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.xh_ZA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.tn_ZA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.st_ZA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ts_ZA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ve_ZA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.yo_NG, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ig_NG, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.nso_ZA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ss_ZA, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ha_NG, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.or_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.as_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.bho_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sr_ME, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sr_XK, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.rup_BG, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ast_ES, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ceb_PH, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ckb_IQ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ff_SN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.lg_UG, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.kea_CV, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.kam_KE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ln_CD, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.luo_KE, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.lb_LU, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.mi_NZ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ny_MW, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.oc_FR, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.om_ET, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sn_ZW, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.sd_IN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.tg_TJ, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.umb_AO, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.wo_SN, FLAG_OFF),
                new LocaleEntry("CH", TranslateLanguage2.ky_KG, FLAG_OFF));
    }

    /**
     * Builds the D8 catalog: 17 entries, all FLAG_OFF. It begins zh_CN, zh_TW, en_US, ja_JP, ko_KR
     * and ends cs_CZ, pl_PL, hu_HU.
     */
    public static List<LocaleEntry> getLocalesD8() {
        // Like every factory here, the result has exactly as many elements as constructor calls
        // below, so its size is fixed at 17 until an entry is added to or removed from this list.
        return Arrays.asList(
                new LocaleEntry("D8", TranslateLanguage2.zh_CN, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.zh_TW, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.en_US, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.ja_JP, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.ko_KR, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.fr_FR, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.es_ES, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.de_DE, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.hi_IN, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.vi_VN, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.pt_PT, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.id_ID, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.ro_RO, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.tr_TR, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.cs_CZ, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.pl_PL, FLAG_OFF),
                new LocaleEntry("D8", TranslateLanguage2.hu_HU, FLAG_OFF));
    }

    /**
     * Returns an empty catalog. getLocalesByCode routes "A6" here, so that code is listed in the
     * switch yet still makes hasLocalesFor return false.
     */
    public static List<LocaleEntry> getEmptyLocales() {
        // Collections.emptyList returns a shared immutable instance. Any add on it throws
        // UnsupportedOperationException, so callers must copy rather than fill the returned list
        // in place.
        return Collections.emptyList();
    }

    /**
     * Builds the BG catalog of 24 entries; it is the only factory in which every rank is FLAG_ON.
     * Its locales are the 16 of AIF in AIF's order, followed by the 8 of ASH in ASH's order. Since
     * all ranks are equal, isLowerRankThan is false for every pair taken from it.
     */
    public static List<LocaleEntry> getLocalesBG() {
        // Uses ar_SA as its Arabic entry, as AIF, BIF and CIF do, whereas D6 lists ar_EG and
        // ar_LY. A caller extracting locales from different catalogs can therefore get different
        // Arabic constants.
        return Arrays.asList(new LocaleEntry("BG", TranslateLanguage2.zh_CN, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.zh_TW, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.en_US, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.ja_JP, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.ko_KR, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.ru_RU, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.fr_FR, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.es_ES, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.de_DE, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.th_TH, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.ar_SA, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.hi_IN, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.vi_VN, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.pt_PT, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.id_ID, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.it_IT, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.ro_RO, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.tr_TR, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.cs_CZ, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.pl_PL, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.sk_SK, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.sl_SI, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.hu_HU, FLAG_ON),
                new LocaleEntry("BG", TranslateLanguage2.bg_BG, FLAG_ON));
    }

    /**
     * Builds the C8 catalog of 27 entries, but only when featureGateEnabled is true; otherwise it
     * returns an empty list. As in CH, zh_HKT at index 1 is the only FLAG_ON entry, while zh_CN
     * comes first.
     */
    public static List<LocaleEntry> getLocalesC8() {
        // The gate is checked before any allocation, so with the flag false no entries are built.
        // The result is then the same kind of empty list that getLocalesByCode returns for unknown
        // codes.
        if (!featureGateEnabled) {
            // This method can return two kinds of list: this immutable empty one, or a 27-element
            // fixed-size list from Arrays.asList. Both reject add and remove, so callers need not
            // handle them differently for that purpose.
            return Collections.emptyList();
        }
        // Reached only with the gate on. The list is rebuilt on each call, so after a caller
        // toggles featureGateEnabled, the next request reflects the new value.
        return Arrays.asList(new LocaleEntry("C8", TranslateLanguage2.zh_CN, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.zh_HKT, FLAG_ON),
                new LocaleEntry("C8", TranslateLanguage2.zh_TW, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.de_DE, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.en_US, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.en_GB, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.fr_FR, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.it_IT, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.ja_JP, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.ko_KR, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.nl_NL, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.pt_PT, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.ru_RU, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.sv_SE, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.fi_FI, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.da_DK, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.nb_NO, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.hu_HU, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.vi_VN, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.cs_CZ, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.pl_PL, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.tr_TR, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.fil_PH, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.id_ID, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.es_ES, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.uk_UA, FLAG_OFF),
                new LocaleEntry("C8", TranslateLanguage2.el_GR, FLAG_OFF));
    }

    /**
     * Builds the AIF catalog: 16 entries, all FLAG_OFF, from zh_CN through it_IT. BIF holds the
     * same locales in the same order and differs only in its code string. CIF is this list without
     * its last two entries, and BG begins with these same 16 locales.
     */
    public static List<LocaleEntry> getLocalesAIF() {
        // Every entry's code is "AIF". Apart from that field, the entries match BIF's one for one,
        // so code is the only way to tell which of the two catalogs an entry came from.
        return Arrays.asList(new LocaleEntry("AIF", TranslateLanguage2.zh_CN, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.zh_TW, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.en_US, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.ja_JP, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.ko_KR, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.ru_RU, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.fr_FR, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.es_ES, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.de_DE, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.th_TH, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.ar_SA, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.hi_IN, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.vi_VN, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.pt_PT, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.id_ID, FLAG_OFF),
                new LocaleEntry("AIF", TranslateLanguage2.it_IT, FLAG_OFF));
    }

    /**
     * Builds the BIF catalog: the same 16 locales and FLAG_OFF ranks as AIF, in the same order,
     * with "BIF" as the code on each entry.
     */
    public static List<LocaleEntry> getLocalesBIF() {
        // These entries are separate objects from AIF's, so even identical locale and rank values
        // never make an AIF entry equal to a BIF entry.
        return Arrays.asList(new LocaleEntry("BIF", TranslateLanguage2.zh_CN, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.zh_TW, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.en_US, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.ja_JP, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.ko_KR, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.ru_RU, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.fr_FR, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.es_ES, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.de_DE, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.th_TH, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.ar_SA, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.hi_IN, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.vi_VN, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.pt_PT, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.id_ID, FLAG_OFF),
                new LocaleEntry("BIF", TranslateLanguage2.it_IT, FLAG_OFF));
    }

    /**
     * Builds the CIF catalog: 14 entries, all FLAG_OFF, matching AIF's first 14 and stopping at
     * pt_PT. id_ID and it_IT are therefore absent from this catalog.
     */
    public static List<LocaleEntry> getLocalesCIF() {
        // The last element is pt_PT at index 13. Code that assumes AIF, BIF and CIF have equal
        // sizes would read past the end of this list at index 14 or 15.
        return Arrays.asList(new LocaleEntry("CIF", TranslateLanguage2.zh_CN, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.zh_TW, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.en_US, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.ja_JP, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.ko_KR, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.ru_RU, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.fr_FR, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.es_ES, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.de_DE, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.th_TH, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.ar_SA, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.hi_IN, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.vi_VN, FLAG_OFF),
                new LocaleEntry("CIF", TranslateLanguage2.pt_PT, FLAG_OFF));
    }

    /**
     * Builds the ASH catalog: 8 entries, all FLAG_OFF, from ro_RO through bg_BG. These same eight
     * locales, in this order, form the tail of both BG and C9.
     */
    public static List<LocaleEntry> getLocalesASH() {
        // The list starts at ro_RO rather than a Chinese or English locale, unlike every other
        // catalog here. Code that treats index 0 as a default therefore gets ro_RO for this code.
        return Arrays.asList(new LocaleEntry("ASH", TranslateLanguage2.ro_RO, FLAG_OFF),
                new LocaleEntry("ASH", TranslateLanguage2.tr_TR, FLAG_OFF),
                new LocaleEntry("ASH", TranslateLanguage2.cs_CZ, FLAG_OFF),
                new LocaleEntry("ASH", TranslateLanguage2.pl_PL, FLAG_OFF),
                new LocaleEntry("ASH", TranslateLanguage2.sk_SK, FLAG_OFF),
                new LocaleEntry("ASH", TranslateLanguage2.sl_SI, FLAG_OFF),
                new LocaleEntry("ASH", TranslateLanguage2.hu_HU, FLAG_OFF),
                new LocaleEntry("ASH", TranslateLanguage2.bg_BG, FLAG_OFF));
    }

    /**
     * Builds the C9 catalog: 10 entries, all FLAG_OFF, namely id_ID and it_IT followed by ASH's
     * eight locales in ASH's order.
     */
    public static List<LocaleEntry> getLocalesC9() {
        // The first element is id_ID, so a caller that takes the head of the list as a default
        // gets a different locale here than for AIF, BIF, CIF or BG.
        return Arrays.asList(new LocaleEntry("C9", TranslateLanguage2.id_ID, FLAG_OFF),
                new LocaleEntry("C9", TranslateLanguage2.it_IT, FLAG_OFF),
                new LocaleEntry("C9", TranslateLanguage2.ro_RO, FLAG_OFF),
                new LocaleEntry("C9", TranslateLanguage2.tr_TR, FLAG_OFF),
                new LocaleEntry("C9", TranslateLanguage2.cs_CZ, FLAG_OFF),
                new LocaleEntry("C9", TranslateLanguage2.pl_PL, FLAG_OFF),
                new LocaleEntry("C9", TranslateLanguage2.sk_SK, FLAG_OFF),
                new LocaleEntry("C9", TranslateLanguage2.sl_SI, FLAG_OFF),
                new LocaleEntry("C9", TranslateLanguage2.hu_HU, FLAG_OFF),
                new LocaleEntry("C9", TranslateLanguage2.bg_BG, FLAG_OFF));
    }

    /**
     * Maps a catalog code to its factory's newly built list. Matching is exact and case-sensitive,
     * because a String switch compares with equals: "A9" returns 185 entries, while "a9", " A9" or
     * any unlisted code falls through to an empty list. A null code throws NullPointerException
     * before any case is tested, because the switch first calls hashCode on it.
     */
    public static List<LocaleEntry> getLocalesByCode(String code) {
        // Each case returns directly, so cases never fall through into one another. A new catalog
        // needs both a factory and a case here; otherwise lookups for its code silently return an
        // empty list.
        switch (code) {
            // Yields 185 entries whose first five are FLAG_ON.
            case "A9":
                return getLocalesA9();
            // Yields 185 entries in which only zh_HKT is FLAG_ON.
            case "CH":
                return getLocalesCH();
            // Yields 185 entries, all FLAG_OFF.
            case "BE":
                return getLocalesBE();
            // Yields 76 entries, all FLAG_OFF.
            case "D6":
                return getLocalesD6();
            // Yields 17 entries, all FLAG_OFF.
            case "D8":
                return getLocalesD8();
            // Yields 24 entries, all FLAG_ON.
            case "BG":
                return getLocalesBG();
            // AIF and BIF both yield 16 entries, all FLAG_OFF, differing only in the code string
            // on each entry.
            case "AIF":
                return getLocalesAIF();
            case "BIF":
                return getLocalesBIF();
            // Yields 14 entries, all FLAG_OFF.
            case "CIF":
                return getLocalesCIF();
            // The only case whose result depends on state. With featureGateEnabled false this
            // returns an empty list, so hasLocalesFor("C8") reports false even though "C8" is a
            // listed code.
            case "C8":
                return getLocalesC8();
            // Yields 8 entries, all FLAG_OFF.
            case "ASH":
                return getLocalesASH();
            // Yields 10 entries, all FLAG_OFF.
            case "C9":
                return getLocalesC9();
            // Listed explicitly, but returns the same empty result as an unlisted code. From the
            // returned list alone a caller cannot distinguish "A6" from an unrecognised string.
            case "A6":
                return getEmptyLocales();
        }
        // Default for any code with no case. emptyList is immutable, so callers get a list they
        // can read and iterate but not fill.
        return Collections.emptyList();
    }

    /**
     * Reports whether the lookup for code yields at least one entry. It builds the full list just
     * to test it, for example 185 new entries for "A9", and then discards them. Results: true for
     * A9, CH, BE, D6, D8, BG, AIF, BIF, CIF, ASH and C9; true for C8 only while featureGateEnabled
     * is set; false for A6 and unknown codes. A null code throws NullPointerException from the
     * switch inside getLocalesByCode.
     */
    public static boolean hasLocalesFor(String code) {
        // The answer for C8 can change between this call and a later getLocalesByCode call if
        // featureGateEnabled is toggled in between, since each call reads the flag again.
        return !getLocalesByCode(code).isEmpty();
    }

    /**
     * Returns a new, growable ArrayList of the entries' locale values in input order. Duplicates
     * are kept and nothing is filtered or sorted by rank. A BG list yields 24 locales, and a C8
     * list yields 27 or 0 depending on the gate. An empty input gives an empty list. A null list,
     * or a null element, throws NullPointerException when it is iterated or dereferenced.
     */
    public static ArrayList<TranslateLanguage2> extractLocales(List<LocaleEntry> entries) {
        // A fresh ArrayList is built even when the input is fixed-size or immutable, so the caller
        // may add or remove locales without touching the source list or the shared empty instance.
        ArrayList<TranslateLanguage2> result = new ArrayList<>();
        // The enhanced for loop uses the list's iterator, so a null argument throws
        // NullPointerException here before anything is added.
        for (LocaleEntry entry : entries) {
            // A null locale inside an entry is copied as null, because ArrayList accepts null
            // elements. A downstream consumer of the result must handle that case itself.
            result.add(entry.locale);
        }
        // The returned list is owned by the caller. Later calls build a separate list, so changes
        // to it are never visible to anyone else.
        return result;
    }
}
