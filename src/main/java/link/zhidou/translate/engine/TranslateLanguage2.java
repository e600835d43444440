/*
 * Catalogs languages and regional variants as enum constants, each carrying three Android resource
 * ids for a display name, a description and a flag image. A constant's name is also its tag: toTag
 * swaps underscores for hyphens, from reverses that and looks the result up with valueOf, and
 * split breaks the name into segments. The single-code fromBCP47LanguageCode turns a bare language
 * code such as "en" into one chosen constant. Its list overload runs several codes through that
 * mapping against a caller's supported list, falling back by language prefix and finally to the
 * first supported entry. getPriority assigns each constant a fixed rank number, with 20000 for any
 * constant it does not list.
 */
package link.zhidou.translate.engine;

import java.io.Serializable;
import java.util.List;

/**
 * 语言管理
 */
public enum TranslateLanguage2 implements Serializable {

  /**
   * Each constant passes, in order, its name string id, its description string id and its flag
   * image id. Constant names double as tags, since toTag, from, split and Java's enum
   * serialization all go by the exact name, so renaming one changes its tag. Declaration order
   * sets ordinal() and the order of values(). The five Chinese_ entries break the language_REGION
   * pattern: split gives ["Chinese", "Sichuanese"], and from cannot reach them because it
   * upper-cases the last segment, turning "Chinese-Sichuanese" into Chinese_SICHUANESE, which
   * valueOf rejects.
   */
  Chinese_Sichuanese(R.string.tranenN_Chinese_Sichuanese,R.string.tranenD_Chinese_Sichuanese, R.mipmap.tranen_flag_china),
  Chinese_DongBei(R.string.tranenN_Chinese_DongBei,R.string.tranenD_Chinese_DongBei, R.mipmap.tranen_flag_china),
  Chinese_HeNan(R.string.tranenN_Chinese_HeNan,R.string.tranenD_Chinese_HeNan, R.mipmap.tranen_flag_china),
  Chinese_huNan(R.string.tranenN_Chinese_huNan,R.string.tranenD_Chinese_huNan, R.mipmap.tranen_flag_china),
  Chinese_ShanXi(R.string.tranenN_Chinese_ShanXi,R.string.tranenD_Chinese_ShanXi, R.mipmap.tranen_flag_china),
  /**
   * zh_CN is the result for "zh", "zh_Latn" and "hmn" in the single-code lookup, and it holds the
   * smallest rank number, 100, in getPriority.
   */
  zh_CN(R.string.tranenN_zh_CN,R.string.tranenD_zh_CN, R.mipmap.tranen_flag_china),
  zh_TW(R.string.tranenN_zh_TW,R.string.tranenD_zh_TW, R.mipmap.tranen_flag_china),
  /**
   * zh_HK, zh_HKT and en_HK pass the same flag id, so code that needs to tell them apart must use
   * the name or description ids.
   */
  zh_HK(R.string.tranenN_zh_HK,R.string.tranenD_zh_HK, R.mipmap.tranen_flag_hongkongchina),
  zh_HKT(R.string.tranenN_zh_HKT,R.string.tranenD_zh_HKT, R.mipmap.tranen_flag_hongkongchina),
  en_US(R.string.tranenN_en_US,R.string.tranenD_en_US, R.mipmap.tranen_flag_america),
  en_AU(R.string.tranenN_en_AU,R.string.tranenD_en_AU, R.mipmap.tranen_flag_australia),
  en_CA(R.string.tranenN_en_CA,R.string.tranenD_en_CA, R.mipmap.tranen_flag_canada),
  en_GB(R.string.tranenN_en_GB,R.string.tranenD_en_GB, R.mipmap.tranen_flag_england),
  en_GH(R.string.tranenN_en_GH,R.string.tranenD_en_GH, R.mipmap.tranen_flag_ghana),
  en_IE(R.string.tranenN_en_IE,R.string.tranenD_en_IE, R.mipmap.tranen_flag_ireland),
  en_KE(R.string.tranenN_en_KE,R.string.tranenD_en_KE, R.mipmap.tranen_flag_kenya),
  en_NG(R.string.tranenN_en_NG,R.string.tranenD_en_NG, R.mipmap.tranen_flag_nigeria),
  en_PH(R.string.tranenN_en_PH,R.string.tranenD_en_PH, R.mipmap.tranen_flag_philippines),
  en_ZA(R.string.tranenN_en_ZA,R.string.tranenD_en_ZA, R.mipmap.tranen_flag_southafrica),
  en_TZ(R.string.tranenN_en_TZ,R.string.tranenD_en_TZ, R.mipmap.tranen_flag_tanzania),
  en_IN(R.string.tranenN_en_IN,R.string.tranenD_en_IN, R.mipmap.tranen_flag_india),
  en_NZ(R.string.tranenN_en_NZ,R.string.tranenD_en_NZ, R.mipmap.tranen_flag_newzealand),
  ar_EG(R.string.tranenN_ar_EG,R.string.tranenD_ar_EG, R.mipmap.tranen_flag_egypt),
  ar_SA(R.string.tranenN_ar_SA,R.string.tranenD_ar_SA, R.mipmap.tranen_flag_saudi_arabia),
  ar_IL(R.string.tranenN_ar_IL,R.string.tranenD_ar_IL, R.mipmap.tranen_flag_israel),
  ar_JO(R.string.tranenN_ar_JO,R.string.tranenD_ar_JO, R.mipmap.tranen_flag_jordan),
  ar_AE(R.string.tranenN_ar_AE,R.string.tranenD_ar_AE, R.mipmap.tranen_flag_uae),
  ar_BH(R.string.tranenN_ar_BH,R.string.tranenD_ar_BH, R.mipmap.tranen_flag_bahrain),
  ar_DZ(R.string.tranenN_ar_DZ,R.string.tranenD_ar_DZ, R.mipmap.tranen_flag_algeria),
  ar_IQ(R.string.tranenN_ar_IQ,R.string.tranenD_ar_IQ, R.mipmap.tranen_flag_iraq),
  ar_KW(R.string.tranenN_ar_KW,R.string.tranenD_ar_KW, R.mipmap.tranen_flag_kuwait),
  ar_MA(R.string.tranenN_ar_MA,R.string.tranenD_ar_MA, R.mipmap.tranen_flag_morocco),
  ar_TN(R.string.tranenN_ar_TN,R.string.tranenD_ar_TN, R.mipmap.tranen_flag_tunisia),
  ar_OM(R.string.tranenN_ar_OM,R.string.tranenD_ar_OM, R.mipmap.tranen_flag_oman),
  ar_PS(R.string.tranenN_ar_PS,R.string.tranenD_ar_PS, R.mipmap.tranen_flag_palestinianstate),
  ar_QA(R.string.tranenN_ar_QA,R.string.tranenD_ar_QA, R.mipmap.tranen_flag_qatar),
  ar_LB(R.string.tranenN_ar_LB,R.string.tranenD_ar_LB, R.mipmap.tranen_flag_lebanon),
  ar_LY(R.string.tranenN_ar_LY,R.string.tranenD_ar_LY, R.mipmap.tranen_flag_lebanon),
  da_DK(R.string.tranenN_da_DK,R.string.tranenD_da_DK, R.mipmap.tranen_flag_denmark),
  de_DE(R.string.tranenN_de_DE,R.string.tranenD_de_DE, R.mipmap.tranen_flag_germany),
  ca_ES(R.string.tranenN_ca_ES,R.string.tranenD_ca_ES, R.mipmap.tranen_flag_spain),
  es_MX(R.string.tranenN_es_MX,R.string.tranenD_es_MX, R.mipmap.tranen_flag_mexico),
  es_AR(R.string.tranenN_es_AR,R.string.tranenD_es_AR, R.mipmap.tranen_flag_argentina),
  es_BO(R.string.tranenN_es_BO,R.string.tranenD_es_BO, R.mipmap.tranen_flag_bolivia),
  es_CL(R.string.tranenN_es_CL,R.string.tranenD_es_CL, R.mipmap.tranen_flag_chile),
  es_CO(R.string.tranenN_es_CO,R.string.tranenD_es_CO, R.mipmap.tranen_flag_colombia),
  es_CR(R.string.tranenN_es_CR,R.string.tranenD_es_CR, R.mipmap.tranen_flag_costarica),
  es_EC(R.string.tranenN_es_EC,R.string.tranenD_es_EC, R.mipmap.tranen_flag_ecuador),
  es_SV(R.string.tranenN_es_SV,R.string.tranenD_es_SV, R.mipmap.tranen_flag_salvatore),
  es_US(R.string.tranenN_es_US,R.string.tranenD_es_US, R.mipmap.tranen_flag_america),
  es_GT(R.string.tranenN_es_GT,R.string.tranenD_es_GT, R.mipmap.tranen_flag_guatemala),
  es_HN(R.string.tranenN_es_HN,R.string.tranenD_es_HN, R.mipmap.tranen_flag_honduras),
  es_NI(R.string.tranenN_es_NI,R.string.tranenD_es_NI, R.mipmap.tranen_flag_nicaragua),
  es_PY(R.string.tranenN_es_PY,R.string.tranenD_es_PY, R.mipmap.tranen_flag_paraguay),
  es_PE(R.string.tranenN_es_PE,R.string.tranenD_es_PE, R.mipmap.tranen_flag_peru),
  es_PR(R.string.tranenN_es_PR,R.string.tranenD_es_PR, R.mipmap.tranen_flag_puerto_rico),
  es_DO(R.string.tranenN_es_DO,R.string.tranenD_es_DO, R.mipmap.tranen_flag_dominican_republic),
  es_UY(R.string.tranenN_es_UY,R.string.tranenD_es_UY, R.mipmap.tranen_flag_uruguay),
  es_VE(R.string.tranenN_es_VE,R.string.tranenD_es_VE, R.mipmap.tranen_flag_venezuela),
  eu_ES(R.string.tranenN_eu_ES,R.string.tranenD_eu_ES, R.mipmap.tranen_flag_spain),
  fil_PH(R.string.tranenN_fil_PH,R.string.tranenD_fil_PH, R.mipmap.tranen_flag_philippines),
  gl_ES(R.string.tranenN_gl_ES,R.string.tranenD_gl_ES, R.mipmap.tranen_flag_spain),
  pt_BR(R.string.tranenN_pt_BR,R.string.tranenD_pt_BR, R.mipmap.tranen_flag_brazil),
  pt_PT(R.string.tranenN_pt_PT,R.string.tranenD_pt_PT, R.mipmap.tranen_flag_portugal),
  ru_RU(R.string.tranenN_ru_RU,R.string.tranenD_ru_RU, R.mipmap.tranen_flag_russia),
  sv_SE(R.string.tranenN_sv_SE,R.string.tranenD_sv_SE, R.mipmap.tranen_flag_sweden),
  cs_CZ(R.string.tranenN_cs_CZ,R.string.tranenD_cs_CZ, R.mipmap.tranen_flag_czech_republic),
  hu_HU(R.string.tranenN_hu_HU,R.string.tranenD_hu_HU, R.mipmap.tranen_flag_hungary),
  ro_RO(R.string.tranenN_ro_RO,R.string.tranenD_ro_RO, R.mipmap.tranen_flag_romania),
  th_TH(R.string.tranenN_th_TH,R.string.tranenD_th_TH, R.mipmap.tranen_flag_thailand),
  vi_VN(R.string.tranenN_vi_VN,R.string.tranenD_vi_VN, R.mipmap.tranen_flag_vietnam),
  el_GR(R.string.tranenN_el_GR,R.string.tranenD_el_GR, R.mipmap.tranen_flag_greece),
  bg_BG(R.string.tranenN_bg_BG,R.string.tranenD_bg_BG, R.mipmap.tranen_flag_bulgaria),
  es_PA(R.string.tranenN_es_PA,R.string.tranenD_es_PA, R.mipmap.tranen_flag_panama),
  sl_SI(R.string.tranenN_sl_SI,R.string.tranenD_sl_SI, R.mipmap.tranen_flag_slovenia),
  es_ES(R.string.tranenN_es_ES,R.string.tranenD_es_ES, R.mipmap.tranen_flag_spain),
  nb_NO(R.string.tranenN_nb_NO,R.string.tranenD_nb_NO, R.mipmap.tranen_flag_norway),
  hi_IN(R.string.tranenN_hi_IN,R.string.tranenD_hi_IN, R.mipmap.tranen_flag_india),
  sk_SK(R.string.tranenN_sk_SK,R.string.tranenD_sk_SK, R.mipmap.tranen_flag_slovakia),
  ko_KR(R.string.tranenN_ko_KR,R.string.tranenD_ko_KR, R.mipmap.tranen_flag_korea),
  ja_JP(R.string.tranenN_ja_JP,R.string.tranenD_ja_JP, R.mipmap.tranen_flag_japan),
  de_AT(R.string.tranenN_de_AT,R.string.tranenD_de_AT, R.mipmap.tranen_flag_china),
  de_CH(R.string.tranenN_de_CH,R.string.tranenD_de_CH, R.mipmap.tranen_flag_china),
  fr_FR(R.string.tranenN_fr_FR,R.string.tranenD_fr_FR, R.mipmap.tranen_flag_france),
  fr_CH(R.string.tranenN_fr_CH,R.string.tranenD_fr_CH, R.mipmap.tranen_flag_china),
  fr_CA(R.string.tranenN_fr_CA,R.string.tranenD_fr_CA, R.mipmap.tranen_flag_canada),
  he_IL(R.string.tranenN_he_IL,R.string.tranenD_he_IL, R.mipmap.tranen_flag_israel),
  id_ID(R.string.tranenN_id_ID,R.string.tranenD_id_ID, R.mipmap.tranen_flag_indonesia),
  tr_TR(R.string.tranenN_tr_TR,R.string.tranenD_tr_TR, R.mipmap.tranen_flag_turkey),
  uk_UA(R.string.tranenN_uk_UA,R.string.tranenD_uk_UA, R.mipmap.tranen_flag_ukraine),
  bn_BD(R.string.tranenN_bn_BD,R.string.tranenD_bn_BD, R.mipmap.tranen_flag_bangladesh),
  bn_IN(R.string.tranenN_bn_IN,R.string.tranenD_bn_IN, R.mipmap.tranen_flag_india),
  ms_MY(R.string.tranenN_ms_MY,R.string.tranenD_ms_MY, R.mipmap.tranen_flag_malaysia),
  fa_IR(R.string.tranenN_fa_IR,R.string.tranenD_fa_IR, R.mipmap.tranen_flag_iran),
  sr_RS(R.string.tranenN_sr_RS,R.string.tranenD_sr_RS, R.mipmap.tranen_flag_serbia),
  ur_PK(R.string.tranenN_ur_PK,R.string.tranenD_ur_PK, R.mipmap.tranen_flag_pakistan),
  ur_IN(R.string.tranenN_ur_IN,R.string.tranenD_ur_IN, R.mipmap.tranen_flag_india),
  af_ZA(R.string.tranenN_af_ZA,R.string.tranenD_af_ZA, R.mipmap.tranen_flag_southafrica),
  am_ET(R.string.tranenN_am_ET,R.string.tranenD_am_ET, R.mipmap.tranen_flag_ethiopia),
  hy_AM(R.string.tranenN_hy_AM,R.string.tranenD_hy_AM, R.mipmap.tranen_flag_armenia),
  az_AZ(R.string.tranenN_az_AZ,R.string.tranenD_az_AZ, R.mipmap.tranen_flag_azerbaijan),
  ka_GE(R.string.tranenN_ka_GE,R.string.tranenD_ka_GE, R.mipmap.tranen_flag_georgia),
  gu_IN(R.string.tranenN_gu_IN,R.string.tranenD_gu_IN, R.mipmap.tranen_flag_india),
  hr_HR(R.string.tranenN_hr_HR,R.string.tranenD_hr_HR, R.mipmap.tranen_flag_croatia),
  zu_ZA(R.string.tranenN_zu_ZA,R.string.tranenD_zu_ZA, R.mipmap.tranen_flag_southafrica),
  is_IS(R.string.tranenN_is_IS,R.string.tranenD_is_IS, R.mipmap.tranen_flag_iceland),
  it_IT(R.string.tranenN_it_IT,R.string.tranenD_it_IT, R.mipmap.tranen_flag_italy),
  jv_ID(R.string.tranenN_jv_ID,R.string.tranenD_jv_ID, R.mipmap.tranen_flag_indonesia),
  kn_IN(R.string.tranenN_kn_IN,R.string.tranenD_kn_IN, R.mipmap.tranen_flag_india),
  km_KH(R.string.tranenN_km_KH,R.string.tranenD_km_KH, R.mipmap.tranen_flag_cambodia),
  /**
   * split() gives "l1" as this constant's first segment, so the list overload's prefix fallback
   * pairs it only with itself, and no case in the single-code lookup returns it.
   */
  l1_LA(R.string.tranenN_l1_LA,R.string.tranenD_l1_LA, R.mipmap.tranen_flag_china),
  lv_LV(R.string.tranenN_lv_LV,R.string.tranenD_lv_LV, R.mipmap.tranen_flag_latvia),
  lt_LT(R.string.tranenN_lt_LT,R.string.tranenD_lt_LT, R.mipmap.tranen_flag_lithuania),
  ml_IN(R.string.tranenN_ml_IN,R.string.tranenD_ml_IN, R.mipmap.tranen_flag_india),
  mr_IN(R.string.tranenN_mr_IN,R.string.tranenD_mr_IN, R.mipmap.tranen_flag_india),
  nl_NL(R.string.tranenN_nl_NL,R.string.tranenD_nl_NL, R.mipmap.tranen_flag_netherlands),
  ne_NP(R.string.tranenN_ne_NP,R.string.tranenD_ne_NP, R.mipmap.tranen_flag_nepal),
  pl_PL(R.string.tranenN_pl_PL,R.string.tranenD_pl_PL, R.mipmap.tranen_flag_poland),
  si_LK(R.string.tranenN_si_LK,R.string.tranenD_si_LK, R.mipmap.tranen_flag_srilanka),
  su_ID(R.string.tranenN_su_ID,R.string.tranenD_su_ID, R.mipmap.tranen_flag_indonesia),
  sw_TZ(R.string.tranenN_sw_TZ,R.string.tranenD_sw_TZ, R.mipmap.tranen_flag_tanzania),
  sw_KE(R.string.tranenN_sw_KE,R.string.tranenD_sw_KE, R.mipmap.tranen_flag_kenya),
  fi_FI(R.string.tranenN_fi_FI,R.string.tranenD_fi_FI, R.mipmap.tranen_flag_finland),
  ta_IN(R.string.tranenN_ta_IN,R.string.tranenD_ta_IN, R.mipmap.tranen_flag_india),
  ta_SG(R.string.tranenN_ta_SG,R.string.tranenD_ta_SG, R.mipmap.tranen_flag_singapore),
  ta_LK(R.string.tranenN_ta_LK,R.string.tranenD_ta_LK, R.mipmap.tranen_flag_srilanka),
  ta_MY(R.string.tranenN_ta_MY,R.string.tranenD_ta_MY, R.mipmap.tranen_flag_malaysia),
  te_IN(R.string.tranenN_te_IN,R.string.tranenD_te_IN, R.mipmap.tranen_flag_india),
  my_MM(R.string.tranenN_my_MM,R.string.tranenD_my_MM, R.mipmap.tranen_flag_myanmar),
  lo_LA(R.string.tranenN_lo_LA,R.string.tranenD_lo_LA, R.mipmap.tranen_flag_laos),
  sq_AL(R.string.tranenN_sq_AL,R.string.tranenD_sq_AL, R.mipmap.tranen_flag_albania),
  ar_YE(R.string.tranenN_ar_YE,R.string.tranenD_ar_YE, R.mipmap.tranen_flag_yemen),
  bs_BA(R.string.tranenN_bs_BA,R.string.tranenD_bs_BA, R.mipmap.tranen_flag_bosnia),
  nl_BE(R.string.tranenN_nl_BE,R.string.tranenD_nl_BE, R.mipmap.tranen_flag_belgium),
  en_SG(R.string.tranenN_en_SG,R.string.tranenD_en_SG, R.mipmap.tranen_flag_singapore),
  en_PK(R.string.tranenN_en_PK,R.string.tranenD_en_PK, R.mipmap.tranen_flag_pakistan),
  en_HK(R.string.tranenN_en_HK,R.string.tranenD_en_HK, R.mipmap.tranen_flag_hongkongchina),
  et_EE(R.string.tranenN_et_EE,R.string.tranenD_et_EE, R.mipmap.tranen_flag_estonia),
  fr_BE(R.string.tranenN_fr_BE,R.string.tranenD_fr_BE, R.mipmap.tranen_flag_belgium),
  it_CH(R.string.tranenN_it_CH,R.string.tranenD_it_CH, R.mipmap.tranen_flag_swiss),
  kk_KZ(R.string.tranenN_kk_KZ,R.string.tranenD_kk_KZ, R.mipmap.tranen_flag_kazakhstan),
  mk_MK(R.string.tranenN_mk_MK,R.string.tranenD_mk_MK, R.mipmap.tranen_flag_macedonia),
  mn_MN(R.string.tranenN_mn_MN,R.string.tranenD_mn_MN, R.mipmap.tranen_flag_mongolia),
  /**
   * This is the only name with three segments. split() yields ["pa", "Guru", "IN"] and toTag gives
   * "pa-Guru-IN". from("pa-Guru-in") keeps "pa_Guru_" up to the last underscore and upper-cases
   * "in", so the tag still resolves to this constant.
   */
  pa_Guru_IN(R.string.tranenN_pa_Guru_IN,R.string.tranenD_pa_Guru_IN, R.mipmap.tranen_flag_india),
  uz_UZ(R.string.tranenN_uz_UZ,R.string.tranenD_uz_UZ, R.mipmap.tranen_flag_uzbekistan),
  hw_CN(R.string.tranenN_hw_CN,R.string.tranenD_hw_CN, R.mipmap.tranen_flag_china),
  ug_CN(R.string.tranenN_ug_CN,R.string.tranenD_ug_CN, R.mipmap.tranen_flag_china),
  es_CU(R.string.tranenN_es_CU,R.string.tranenD_es_CU, R.mipmap.tranen_flag_cuba),
  ga_IE(R.string.tranenN_ga_IE,R.string.tranenD_ga_IE, R.mipmap.tranen_flag_ireland),
  cy_GB(R.string.tranenN_cy_GB,R.string.tranenD_cy_GB, R.mipmap.tranen_flag_england),
  ps_AF(R.string.tranenN_ps_AF,R.string.tranenD_ps_AF, R.mipmap.tranen_flag_afghanistan),
  rw_RW(R.string.tranenN_rw_RW,R.string.tranenD_rw_RW, R.mipmap.tranen_flag_rwanda),
  ar_SY(R.string.tranenN_ar_SY,R.string.tranenD_ar_SY, R.mipmap.tranen_flag_china),
  es_GQ(R.string.tranenN_es_GQ,R.string.tranenD_es_GQ, R.mipmap.tranen_flag_china),
  mt_MT(R.string.tranenN_mt_MT,R.string.tranenD_mt_MT, R.mipmap.tranen_flag_china),
  so_SO(R.string.tranenN_so_SO,R.string.tranenD_so_SO, R.mipmap.tranen_flag_china),
  ar_MR(R.string.tranenN_ar_MR,R.string.tranenD_ar_MR, R.mipmap.tranen_flag_china),
  xh_ZA(R.string.tranenN_xh_ZA,R.string.tranenD_xh_ZA, R.mipmap.tranen_flag_china),
  tn_ZA(R.string.tranenN_tn_ZA,R.string.tranenD_tn_ZA, R.mipmap.tranen_flag_southafrica),
  st_ZA(R.string.tranenN_st_ZA,R.string.tranenD_st_ZA, R.mipmap.tranen_flag_southafrica),
  ts_ZA(R.string.tranenN_ts_ZA,R.string.tranenD_ts_ZA, R.mipmap.tranen_flag_southafrica),
  ve_ZA(R.string.tranenN_ve_ZA,R.string.tranenD_ve_ZA, R.mipmap.tranen_flag_southafrica),
  yo_NG(R.string.tranenN_yo_NG,R.string.tranenD_yo_NG, R.mipmap.tranen_flag_nigeria),
  ig_NG(R.string.tranenN_ig_NG,R.string.tranenD_ig_NG, R.mipmap.tranen_flag_nigeria),
  nso_ZA(R.string.tranenN_nso_ZA,R.string.tranenD_nso_ZA, R.mipmap.tranen_flag_southafrica),
  ss_ZA(R.string.tranenN_ss_ZA,R.string.tranenD_ss_ZA, R.mipmap.tranen_flag_southafrica),
  ha_NG(R.string.tranenN_ha_NG,R.string.tranenD_ha_NG, R.mipmap.tranen_flag_nigeria),
  or_IN(R.string.tranenN_or_IN,R.string.tranenD_or_IN, R.mipmap.tranen_flag_india),
  as_IN(R.string.tranenN_as_IN,R.string.tranenD_as_IN, R.mipmap.tranen_flag_india),
  bho_IN(R.string.tranenN_bho_IN,R.string.tranenD_bho_IN, R.mipmap.tranen_flag_india),
  sr_ME(R.string.tranenN_sr_ME,R.string.tranenD_sr_ME, R.mipmap.tranen_flag_serbia),
  sr_XK(R.string.tranenN_sr_XK,R.string.tranenD_sr_XK, R.mipmap.tranen_flag_serbia),
  rup_BG(R.string.tranenN_rup_BG,R.string.tranenD_rup_BG, R.mipmap.tranen_flag_bulgaria),
  ast_ES(R.string.tranenN_ast_ES,R.string.tranenD_ast_ES, R.mipmap.tranen_flag_spain),
  ceb_PH(R.string.tranenN_ceb_PH,R.string.tranenD_ceb_PH, R.mipmap.tranen_flag_philippines),
  ckb_IQ(R.string.tranenN_ckb_IQ,R.string.tranenD_ckb_IQ, R.mipmap.tranen_flag_iraq),
  ff_SN(R.string.tranenN_ff_SN,R.string.tranenD_ff_SN, R.mipmap.tranen_flag_china),
  lg_UG(R.string.tranenN_lg_UG,R.string.tranenD_lg_UG, R.mipmap.tranen_flag_china),
  kea_CV(R.string.tranenN_kea_CV,R.string.tranenD_kea_CV, R.mipmap.tranen_flag_china),
  kam_KE(R.string.tranenN_kam_KE,R.string.tranenD_kam_KE, R.mipmap.tranen_flag_kenya),
  ln_CD(R.string.tranenN_ln_CD,R.string.tranenD_ln_CD, R.mipmap.tranen_flag_china),
  luo_KE(R.string.tranenN_luo_KE,R.string.tranenD_luo_KE, R.mipmap.tranen_flag_kenya),
  lb_LU(R.string.tranenN_lb_LU,R.string.tranenD_lb_LU, R.mipmap.tranen_flag_china),
  mi_NZ(R.string.tranenN_mi_NZ,R.string.tranenD_mi_NZ, R.mipmap.tranen_flag_newzealand),
  ny_MW(R.string.tranenN_ny_MW,R.string.tranenD_ny_MW, R.mipmap.tranen_flag_china),
  oc_FR(R.string.tranenN_oc_FR,R.string.tranenD_oc_FR, R.mipmap.tranen_flag_france),
  om_ET(R.string.tranenN_om_ET,R.string.tranenD_om_ET, R.mipmap.tranen_flag_ethiopia),
  sn_ZW(R.string.tranenN_sn_ZW,R.string.tranenD_sn_ZW, R.mipmap.tranen_flag_china),
  sd_IN(R.string.tranenN_sd_IN,R.string.tranenD_sd_IN, R.mipmap.tranen_flag_india),
  tg_TJ(R.string.tranenN_tg_TJ,R.string.tranenD_tg_TJ, R.mipmap.tranen_flag_china),
  umb_AO(R.string.tranenN_umb_AO,R.string.tranenD_umb_AO, R.mipmap.tranen_flag_china),
  wo_SN(R.string.tranenN_wo_SN,R.string.tranenD_wo_SN, R.mipmap.tranen_flag_china),
  ky_KG(R.string.tranenN_ky_KG,R.string.tranenD_ky_KG, R.mipmap.tranen_flag_china),
  /**
   * Sentinel for codes with no mapping: the single-code lookup returns it by default and for many
   * listed codes. Its three resource ids are 0, which is not a valid Android resource id, so check
   * for none_none before resolving them. from cannot produce it, because "none-none" becomes
   * none_NONE, and getPriority gives it the default 20000.
   */
  none_none(0,0,0),

  ;

  /**
   * String resource id of the display name, fixed per constant when the enum class initializes;
   * none_none passes 0.
   */
  public final int resIdName;
  /**
   * String resource id of the longer description, paired with resIdName; none_none passes 0.
   */
  public final int resIdDesc;
  /**
   * Several variants reuse one image, for example es_ES, ca_ES, eu_ES, gl_ES and ast_ES all pass
   * tranen_flag_spain, so the flag id alone does not identify a constant.
   */
  public final int resIdFlag;

  /**
   * Stores the three ids as given. It runs once per constant when the class initializes, and
   * nothing here checks them.
   */
  TranslateLanguage2 (int resIdName, int resIdDesc, int resIdFlag) {
    this.resIdName = resIdName;
    this.resIdDesc = resIdDesc;
    this.resIdFlag = resIdFlag;
  }

  /**
   * Returns the name's underscore-separated segments, for example ["en", "US"] for en_US. Index 0
   * is the language part that the list overload compares. A new array is built on every call.
   */
  public String[] split () {
    return name().split("_");
  }

  /**
   * Turns a tag like "en-us" or "en_US" into a constant. Hyphens become underscores, everything up
   * to and including the last underscore is kept as given, and the rest is upper-cased. For
   * example, "en-us" becomes "en_us", the last underscore is at 2, so sepIndex is 3 and the lookup
   * name is "en_" + "US" = en_US. valueOf is exact and case-sensitive, so "EN-us" fails on
   * "EN_US".
   */
  public static TranslateLanguage2 from (String tag) {
    // A null tag throws NullPointerException here, before any lookup.
    tag = tag.replace("-", "_");
    // With no separator, lastIndexOf returns -1, so sepIndex is 0 and the whole tag is
    // upper-cased: "en" becomes "EN", which matches no constant.
    int sepIndex = tag.lastIndexOf("_") + 1;
    // valueOf throws IllegalArgumentException for any name that is not a constant. Nothing here
    // catches it, so an unknown tag raises an exception instead of yielding none_none.
    return valueOf(tag.substring(0, sepIndex) + tag.substring(sepIndex).toUpperCase());
  }

  /**
   * Picks one constant from supportLang for an ordered list of codes. For each tag, an exact hit
   * wins first, then the first supported entry sharing its first name segment. Only after every
   * tag misses does it fall back to supportLang.get(0). Because the prefix fallback runs per tag,
   * an earlier tag's loose match beats a later tag's exact one. With tags ["pt", "en"] and
   * supportLang [pt_BR, en_US], "pt" maps to pt_PT, misses, matches pt_BR by prefix, and pt_BR is
   * returned without "en" being tried.
   */
  public static TranslateLanguage2 fromBCP47LanguageCode (List<String> tags, List<TranslateLanguage2> supportLang) {
    // Tags are consulted strictly in list order; an empty list skips straight to the final
    // fallback.
    for (String tag : tags) {
      // Codes the switch does not know arrive as none_none. The same holds for listed codes it
      // maps there, such as "ga", so that code cannot reach ga_IE by prefix, since its segment is
      // "none".
      TranslateLanguage2 lang = fromBCP47LanguageCode(tag);
      // contains compares with equals, which for enum constants is identity. Order in supportLang
      // does not matter for this step but does for the prefix scan below, where the first match
      // wins: "en" maps to en_US, and with supportLang [en_GB, en_AU] the result is en_GB.
      if (supportLang.contains(lang)) {
        return lang;
      }

      // When there is no exact hit, a supported entry that shares the language segment of its
      // name also ends the search. The value returned is that supported entry p1, so the result
      // is always an element of supportLang.
      for (TranslateLanguage2 p1 : supportLang) {
        // The whole first segment of the name is compared, so fil_PH does not match fi_FI, and
        // none_none matches only itself. split() always yields at least one element.
        if (p1.split()[0].equals(lang.split()[0])) {
          return p1;
        }
      }
    }

    // Reached when tags is empty or no tag matched. An empty supportLang throws
    // IndexOutOfBoundsException here. For example, tags ["xx"] with supportLang [en_US] gives
    // none_none, finds no exact or prefix match, and returns en_US.
    return supportLang.get(0);
  }

  /**
   * Maps a bare language code, or one of a few code_Latn forms, to one representative constant,
   * for example "en" to en_US, "nl" to nl_BE, "pt" to pt_PT and "ta" to ta_LK. Matching is exact
   * and case-sensitive, and the script forms use an underscore, so "ja-Latn", "EN" or "en_US" all
   * fall to default and give none_none. A null code throws NullPointerException at the switch.
   */
  public static TranslateLanguage2 fromBCP47LanguageCode (String bcp47LanguageCode) {
    switch (bcp47LanguageCode) {
      // Each _Latn code here, and hi_Latn and ru_Latn further down, returns the same constant as
      // its bare code.
      case "ja_Latn":
        return TranslateLanguage2.ja_JP;
      case "el_Latn":
        return TranslateLanguage2.el_GR;
      case "ar_Latn":
        return TranslateLanguage2.ar_SA;
      case "zh_Latn":
        return TranslateLanguage2.zh_CN;
      case "bg_Latn":
        return TranslateLanguage2.bg_BG;
      case "af":
        return TranslateLanguage2.af_ZA;
      case "am":
        return TranslateLanguage2.am_ET;
      case "ar":
        return TranslateLanguage2.ar_SA;
      case "az":
        return TranslateLanguage2.az_AZ;
      // A listed code can return none_none just as an unlisted one does, and the list overload
      // then treats it the same way.
      case "be":
        return TranslateLanguage2.none_none;
      case "bg":
        return TranslateLanguage2.bg_BG;
      case "bn":
        return TranslateLanguage2.bn_BD;
      case "bs":
        return TranslateLanguage2.bs_BA;
      case "ca":
        return TranslateLanguage2.ca_ES;
      case "co":
        return TranslateLanguage2.none_none;
      case "cs":
        return TranslateLanguage2.cs_CZ;
      case "cy":
        return TranslateLanguage2.none_none;
      case "da":
        return TranslateLanguage2.da_DK;
      case "de":
        return TranslateLanguage2.de_DE;
      case "el":
        return TranslateLanguage2.el_GR;
      case "en":
        return TranslateLanguage2.en_US;
      case "eo":
        return TranslateLanguage2.none_none;
      case "es":
        return TranslateLanguage2.es_ES;
      case "et":
        return TranslateLanguage2.et_EE;
      case "eu":
        return TranslateLanguage2.eu_ES;
      case "fa":
        return TranslateLanguage2.fa_IR;
      case "fi":
        return TranslateLanguage2.fi_FI;
      case "fr":
        return TranslateLanguage2.fr_FR;
      case "fy":
        return TranslateLanguage2.none_none;
      case "ga":
        return TranslateLanguage2.none_none;
      case "gd":
        return TranslateLanguage2.none_none;
      case "gl":
        return TranslateLanguage2.gl_ES;
      case "gu":
        return TranslateLanguage2.gu_IN;
      case "ha":
        return TranslateLanguage2.none_none;
      case "he":
        return TranslateLanguage2.he_IL;
      case "hi":
        return TranslateLanguage2.hi_IN;
      case "hr":
        return TranslateLanguage2.hr_HR;
      case "ht":
        return TranslateLanguage2.none_none;
      case "hu":
        return TranslateLanguage2.hu_HU;
      case "hy":
        return TranslateLanguage2.hy_AM;
      case "id":
        return TranslateLanguage2.id_ID;
      case "ig":
        return TranslateLanguage2.none_none;
      case "is":
        return TranslateLanguage2.is_IS;
      case "it":
        return TranslateLanguage2.it_IT;
      case "ja":
        return TranslateLanguage2.ja_JP;
      case "jv":
        return TranslateLanguage2.jv_ID;
      case "ka":
        return TranslateLanguage2.ka_GE;
      case "kk":
        return TranslateLanguage2.kk_KZ;
      case "km":
        return TranslateLanguage2.km_KH;
      case "kn":
        return TranslateLanguage2.kn_IN;
      case "ko":
        return TranslateLanguage2.ko_KR;
      case "ku":
        return TranslateLanguage2.none_none;
      case "ky":
        return TranslateLanguage2.none_none;
      case "la":
        return TranslateLanguage2.none_none;
      case "lb":
        return TranslateLanguage2.none_none;
      case "lo":
        return TranslateLanguage2.lo_LA;
      case "lt":
        return TranslateLanguage2.lt_LT;
      case "lv":
        return TranslateLanguage2.lv_LV;
      case "mg":
        return TranslateLanguage2.none_none;
      case "mi":
        return TranslateLanguage2.none_none;
      case "mk":
        return TranslateLanguage2.mk_MK;
      case "ml":
        return TranslateLanguage2.ml_IN;
      case "mn":
        return TranslateLanguage2.mn_MN;
      case "mr":
        return TranslateLanguage2.mr_IN;
      case "ms":
        return TranslateLanguage2.ms_MY;
      case "mt":
        return TranslateLanguage2.none_none;
      case "my":
        return TranslateLanguage2.my_MM;
      case "ne":
        return TranslateLanguage2.ne_NP;
      // The regional pick matters only for an exact hit in the list overload. Otherwise the prefix
      // scan takes the first supported entry with the same language, so "nl" still reaches nl_NL
      // when only nl_NL is supported.
      case "nl":
        return TranslateLanguage2.nl_BE;
      // The result's first segment is "nb", not "no", so the list overload's prefix fallback for
      // this code looks among nb_ entries.
      case "no":
        return TranslateLanguage2.nb_NO;
      case "ny":
        return TranslateLanguage2.none_none;
      case "pa":
        return TranslateLanguage2.pa_Guru_IN;
      case "pl":
        return TranslateLanguage2.pl_PL;
      case "ps":
        return TranslateLanguage2.none_none;
      case "pt":
        return TranslateLanguage2.pt_PT;
      case "ro":
        return TranslateLanguage2.ro_RO;
      case "ru":
        return TranslateLanguage2.ru_RU;
      case "sd":
        return TranslateLanguage2.none_none;
      case "si":
        return TranslateLanguage2.si_LK;
      case "sk":
        return TranslateLanguage2.sk_SK;
      case "sl":
        return TranslateLanguage2.sl_SI;
      case "sm":
        return TranslateLanguage2.none_none;
      case "sn":
        return TranslateLanguage2.none_none;
      case "so":
        return TranslateLanguage2.none_none;
      case "sq":
        return TranslateLanguage2.sq_AL;
      case "sr":
        return TranslateLanguage2.sr_RS;
      case "st":
        return TranslateLanguage2.none_none;
      case "su":
        return TranslateLanguage2.none_none;
      case "sv":
        return TranslateLanguage2.sv_SE;
      case "sw":
        return TranslateLanguage2.sw_KE;
      case "ta":
        return TranslateLanguage2.ta_LK;
      case "te":
        return TranslateLanguage2.te_IN;
      case "tg":
        return TranslateLanguage2.none_none;
      case "th":
        return TranslateLanguage2.th_TH;
      case "tr":
        return TranslateLanguage2.tr_TR;
      case "uk":
        return TranslateLanguage2.uk_UA;
      case "ur":
        return TranslateLanguage2.ur_PK;
      case "uz":
        return TranslateLanguage2.uz_UZ;
      case "vi":
        return TranslateLanguage2.vi_VN;
      case "xh":
        return TranslateLanguage2.none_none;
      case "yi":
        return TranslateLanguage2.none_none;
      case "yo":
        return TranslateLanguage2.none_none;
      case "zh":
        return TranslateLanguage2.zh_CN;
      case "zu":
        return TranslateLanguage2.zu_ZA;
      case "ceb":
        return TranslateLanguage2.none_none;
      case "fil":
        return TranslateLanguage2.fil_PH;
      case "haw":
        return TranslateLanguage2.none_none;
      // The returned constant's language segment is "zh", so the list overload's prefix fallback
      // for "hmn" looks among zh_ entries.
      case "hmn":
        return TranslateLanguage2.zh_CN;
      case "hi_Latn":
        return TranslateLanguage2.hi_IN;
      case "ru_Latn":
        return TranslateLanguage2.ru_RU;
      default:
        return TranslateLanguage2.none_none;
    }

  }

  /**
   * Inverse of from for names whose last segment is upper case: en_US gives "en-US", which from
   * turns back into en_US. Every underscore is replaced, so pa_Guru_IN gives "pa-Guru-IN" and
   * none_none gives "none-none". A null language throws NullPointerException.
   */
  public static String toTag (TranslateLanguage2 language) {
    return language.name().replace("_", "-");
  }

  /**
   * Returns a fixed rank number per constant, mostly in steps of 100 from 100 up to 13800. The
   * five Chinese_ constants and every constant from es_CU onward, none_none included, have no case
   * and share the default 20000, so they tie with each other. A null language throws
   * NullPointerException at the switch.
   */
  public static int getPriority (TranslateLanguage2 language) {
    switch (language) {
      // zh_CN has 100, the smallest number here, followed by en_US 200, ja_JP 300, ko_KR 400,
      // fr_FR 500, de_DE 600 and es_ES 700.
      case zh_CN:
        return 100;
      case zh_TW:
        return 1400;
      case zh_HK:
        return 1500;
      // 1501 places zh_HKT directly after zh_HK's 1500 in ascending order without shifting any
      // hundred-step value. ar_LY's 2501 next to ar_LB's 2500 works the same way.
      case zh_HKT:
        return 1501;
      case en_US:
        return 200;
      case en_AU:
        return 4700;
      case en_CA:
        return 4800;
      case en_GB:
        return 6100;
      case en_GH:
        return 4900;
      case en_IE:
        return 5200;
      case en_KE:
        return 5300;
      case en_NG:
        return 5500;
      case en_PH:
        return 5700;
      case en_ZA:
        return 5900;
      case en_TZ:
        return 6000;
      case en_IN:
        return 5100;
      case en_NZ:
        return 5400;
      case ar_EG:
        return 1300;
      case ar_SA:
        return 3000;
      case ar_IL:
        return 2200;
      case ar_JO:
        return 2300;
      case ar_AE:
        return 3200;
      case ar_BH:
        return 2000;
      case ar_DZ:
        return 1900;
      case ar_IQ:
        return 2100;
      case ar_KW:
        return 2400;
      case ar_MA:
        return 2600;
      case ar_TN:
        return 3100;
      case ar_OM:
        return 2700;
      case ar_PS:
        return 2800;
      case ar_QA:
        return 2900;
      case ar_LB:
        return 2500;
      case ar_LY:
        return 2501;
      case da_DK:
        return 4500;
      case de_DE:
        return 600;
      case ca_ES:
        return 4200;
      case es_MX:
        return 11400;
      case es_AR:
        return 10400;
      case es_BO:
        return 10500;
      case es_CL:
        return 10600;
      case es_CO:
        return 10700;
      case es_CR:
        return 10800;
      case es_EC:
        return 11000;
      case es_SV:
        return 11100;
      case es_US:
        return 12100;
      case es_GT:
        return 11200;
      case es_HN:
        return 11300;
      case es_NI:
        return 11500;
      case es_PY:
        return 11700;
      case es_PE:
        return 11800;
      case es_PR:
        return 11900;
      case es_DO:
        return 10900;
      case es_UY:
        return 12000;
      case es_VE:
        return 12200;
      case eu_ES:
        return 3600;
      case fil_PH:
        return 6300;
      case gl_ES:
        return 6800;
      case pt_BR:
        return 9700;
      case pt_PT:
        return 1000;
      case ru_RU:
        return 900;
      case sv_SE:
        return 12600;
      case cs_CZ:
        return 4400;
      case hu_HU:
        return 7600;
      case ro_RO:
        return 9900;
      case th_TH:
        return 13200;
      case vi_VN:
        return 1200;
      case el_GR:
        return 7200;
      case bg_BG:
        return 4000;
      case es_PA:
        return 11600;
      case sl_SI:
        return 10300;
      case es_ES:
        return 700;
      case nb_NO:
        return 9400;
      case hi_IN:
        return 7500;
      case sk_SK:
        return 10200;
      case ko_KR:
        return 400;
      case ja_JP:
        return 300;
      case de_AT:
        return 7000;
      case de_CH:
        return 7100;
      case fr_FR:
        return 500;
      case fr_CH:
        return 6700;
      case fr_CA:
        return 6600;
      case he_IL:
        return 7400;
      case id_ID:
        return 7800;
      case tr_TR:
        return 13300;
      case uk_UA:
        return 13400;
      case bn_BD:
        return 3700;
      case bn_IN:
        return 3800;
      case ms_MY:
        return 8900;
      case fa_IR:
        return 9500;
      case sr_RS:
        return 10000;
      case ur_PK:
        return 13500;
      case ur_IN:
        return 13600;
      case af_ZA:
        return 1600;
      case am_ET:
        return 1800;
      case hy_AM:
        return 3400;
      case az_AZ:
        return 3500;
      case ka_GE:
        return 6900;
      case gu_IN:
        return 7300;
      case hr_HR:
        return 4300;
      case zu_ZA:
        return 13800;
      case is_IS:
        return 7700;
      case it_IT:
        return 800;
      case jv_ID:
        return 8000;
      case kn_IN:
        return 8100;
      case km_KH:
        return 8300;
      case l1_LA:
        return 8400;
      case lv_LV:
        return 8600;
      case lt_LT:
        return 8700;
      case ml_IN:
        return 9000;
      case mr_IN:
        return 9100;
      case nl_NL:
        return 1100;
      case ne_NP:
        return 9300;
      case pl_PL:
        return 9600;
      case si_LK:
        return 10100;
      case su_ID:
        return 12300;
      case sw_TZ:
        return 12500;
      case sw_KE:
        return 12400;
      case fi_FI:
        return 6400;
      case ta_IN:
        return 12700;
      case ta_SG:
        return 12900;
      case ta_LK:
        return 13000;
      case ta_MY:
        return 12800;
      case te_IN:
        return 13100;
      case my_MM:
        return 4100;
      case lo_LA:
        return 8500;
      case sq_AL:
        return 1700;
      case ar_YE:
        return 3300;
      case bs_BA:
        return 3900;
      case nl_BE:
        return 4600;
      case en_SG:
        return 5800;
      case en_PK:
        return 5600;
      case en_HK:
        return 5000;
      case et_EE:
        return 6200;
      case fr_BE:
        return 6500;
      case it_CH:
        return 7900;
      case kk_KZ:
        return 8200;
      case mk_MK:
        return 8800;
      case mn_MN:
        return 9200;
      case pa_Guru_IN:
        return 9800;
      case uz_UZ:
        return 13700;
      // 101 here and ug_CN's 102 fall between zh_CN's 100 and en_US's 200.
      case hw_CN:
        return 101;
      case ug_CN:
        return 102;
      // 20000 exceeds every explicit value, the largest being zu_ZA's 13800, so in ascending order
      // all unlisted constants come after the listed ones.
      default:
        return 20000;
    }
  }

}
