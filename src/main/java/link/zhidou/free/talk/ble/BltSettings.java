/*
 * Holds constants and static accessors for device settings. DeviceTypes gives integer codes for
 * product lines with equality helpers, plus some preference key names. Prefs names the preference
 * keys and wraps SPUtils with typed getters that carry defaults, and with setters. Some setters
 * also broadcast ACTION_BLT_TRANS_SETTINGS or ACTION_END_PICKUP with no extras, so receivers must
 * read the new values back through these getters; the other setters write without notice.
 */
package link.zhidou.free.talk.ble;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;

import link.zhidou.zdlibrary.locale.SysLocale;
import link.zhidou.zdlibrary.pref.SPUtils;

/**
 * <p>description：设备设置</p>
 */
public class BltSettings {
    /**
     * 是否为3、12系列设备或者蓝牙系列设备
     */
    public static class DeviceTypes{
        /**
         * Key names only; no accessor in this class reads or writes them.
         */
        public static final String KEY_FONT_SIZE = "FONT_SIZE";
        public static final String KEY_FONT_SCALE = "FONT_SCALE";
        public static final String KEY_ELECTRICITY = "ELECTRICITY";

        /**
         * NONE is -1, which matches none of the isTypeX helpers.
         */
        public static final int NONE = -1;
        public static final int ONE = 1;
        public static final int TWO = 2;
        public static final int THREE = 3;
        public static final int FOUR = 4;
        public static final int TWELVE = 12;
        public static final int THIRTEEN = 13;


        /**
         * Plain equality test: any value other than 12, including NONE, gives false.
         */
        public static boolean isTypeTwelve(int lineType){
            return lineType == TWELVE;
        }

        /**
         * Returns the constant, so callers can use the code without naming the field.
         */
        public static int getTypeTwelve(){
            return TWELVE;
        }

        public static boolean isTypeThree(int lineType){
            return lineType == THREE;
        }

        public static int getTypeThree(){
            return THREE;
        }

        public static boolean isTypeFour(int lineType){
            return lineType == FOUR;
        }

        public static int getTypeFour(){
            return FOUR;
        }

        public static boolean isTypeThirteen(int lineType){
            return lineType == THIRTEEN;
        }

        public static int getTypeThirteen(){
            return THIRTEEN;
        }

        /**
         * One-line versions of the same equality test, with no matching getter.
         */
        public static boolean isTypeTwo(int lineType) { return lineType == TWO; }
        public static boolean isTypeOne(int lineType) { return lineType == ONE; }
    }


    /**
     * Each getter reads one key with a fixed default that applies until the matching setter has
     * written it.
     */
    public static class Prefs{
        public static final String KEY_ORIG_LANG = "PREF_BLT_ORIG_LANG";
        public static final String KEY_TRANS_LANG = "PREF_BLT_TRANS_LANG";
        public static final String KEY_ENABLE_TRANS = "PREF_ENABLE_TRANS";

        public static final String KEY_ENABLE_TTS = "PREF_ENABLE_TTS";

        public static final String KEY_END_PICKUP = "END_PICKUP";

        /**
         * 横竖屏切换
         */
        public static final String KEY_SCREEN_ROTATION = "HT_SCREEN_ROTATION";

        /**
         * 只显示翻译文本
         */
        public static final String KEY_SHOW_TRANS_ONLY = "PREF_ENABLE_SHOW_TRANS_ONLY";

        /*
        * 显示悬浮窗
        * */
        public static final String KEY_SHOW_FLOAT = "PREF_ENABLE_SHOW_FLOAT";
        public static final String KEY_SHOW_PIP = "PREF_ENABLE_SHOW_PIP";
        /*
        * 悬浮窗显示
        * */
        public static final String KEY_SHOW_FLOAT_ORIG = "PREF_ENABLE_SHOW_FLOAT_ORIG";
        /**
         * 显示窗口语言
         */
        public static final String KEY_DISPLAY_LOCALE = "PREF_SWITCH_DISPLAY_LOCALE";


        /**
         * 屏幕旋转状态
         */
        public static final String KEY_ROTATE = "ROTATE";

        /**
         * Returned by getSilenceSeconds while KEY_SILENCE_SECONDS has never been written.
         */
        public static final float DEFAULT_SILENCE_SECONDS = 1.0f;


        //media_button_sound_effect_enabled
        public static final String KEY_MEDIA_BUTTON_SOUND = "media_button_sound_effect_enabled";
        //open_prompt_enabled
        public static final String KEY_OPEN_PROMPT = "open_prompt_enabled";
        // end_of_silence_seconds
        public static final String KEY_SILENCE_SECONDS = "end_of_silence_seconds";
        //auto_adjust_speaker_volume_to_maximum
        public static final String KEY_AUTO_ADJUST_VOLUME = "auto_adjust_speaker_volume_to_maximum";

        public static final String KEY_SHOW_GUIDE = "PREF_SHOW_GUIDE";

        public static final String KEY_ACCEPT_TYPE = "PREF_ACCEPT_TYPE";

        /**
         * 触碰双耳 获取TTS
         */
        public static final String KEY_TOUCH_DOUBLE_EAR_TTS = "PREF_TOUCH_DOUBLE_EAR_TTS";

        /**
         * 双耳不用连接App进行TTS获取
         */
        public static final String KEY_FREE_DOUBLE_EAR_TTS = "PREF_FREE_DOUBLE_EAR_TTS";


        /**
         * Stores an int mode under KEY_SHOW_FLOAT_ORIG; getShowFloatOrig returns 0 when nothing
         * has been stored, and no broadcast is sent.
         */
        public static void setShowFloatOrig(Context context, int type) {
            SPUtils.putInt(context, KEY_SHOW_FLOAT_ORIG, type);
        }

        public static int getShowFloatOrig(Context context){
            return SPUtils.getInt(context,KEY_SHOW_FLOAT_ORIG,0);
        }
        /**
         * Floating window, picture-in-picture and translation-only display all default to off.
         */
        public static boolean isShowFloat(Context context){
            return SPUtils.getBoolean(context,KEY_SHOW_FLOAT,false);
        }
        public static boolean isShowPip(Context context){
            return SPUtils.getBoolean(context,KEY_SHOW_PIP,false);
        }
        public static boolean isShowTransOnly(Context context){
            return SPUtils.getBoolean(context,KEY_SHOW_TRANS_ONLY,false);
        }
        /**
         * Translation and TTS default to on, so they stay enabled until a setter writes false.
         */
        public static boolean isEnableTrans(Context context) {
            return SPUtils.getBoolean(context, KEY_ENABLE_TRANS, true);
        }


        public static boolean isEnableTts(Context context) {
            return SPUtils.getBoolean(context, KEY_ENABLE_TTS, true);
        }

        /**
         * Defaults to true.
         */
        public static boolean isEndPickup(Context context){
            return SPUtils.getBoolean(context,KEY_END_PICKUP,true);
        }

        public static boolean isRotate(Context context) {
            return SPUtils.getBoolean(context,KEY_ROTATE,false);
        }


        public static boolean isShowGuide(Context context){
            return SPUtils.getBoolean(context,KEY_SHOW_GUIDE,true);
        }

        /**
         * Defaults to "tws", one of the link names BltDeviceMgr reports; any string written by
         * setAcceptType is returned as stored.
         */
        public static String getAcceptType(Context context) {
            return SPUtils.getString(context, KEY_ACCEPT_TYPE, "tws");
        }

        /**
         * Writes first and broadcasts afterwards, so a receiver that reads on receipt sees the new
         * value.
         */
        public static void setShowFloat(Context context,boolean isShow){
            SPUtils.putBoolean(context,KEY_SHOW_FLOAT,isShow);
            context.sendBroadcast(new Intent(ACTION_BLT_TRANS_SETTINGS));
        }
        public static void setShowPip(Context context,boolean isShow){
            SPUtils.putBoolean(context,KEY_SHOW_PIP,isShow);
            context.sendBroadcast(new Intent(ACTION_BLT_TRANS_SETTINGS));
        }
        public static void setShowTransOnly(Context context,boolean isShow){
            SPUtils.putBoolean(context,KEY_SHOW_TRANS_ONLY,isShow);
            context.sendBroadcast(new Intent(ACTION_BLT_TRANS_SETTINGS));
        }
        public static void setEnableTrans(Context context, boolean isEnableTrans) {
            SPUtils.putBoolean(context, KEY_ENABLE_TRANS, isEnableTrans);
            context.sendBroadcast(new Intent(ACTION_BLT_TRANS_SETTINGS));
        }

        public static void setEnableTts(Context context, boolean isEnableTts) {
            SPUtils.putBoolean(context, KEY_ENABLE_TTS,  isEnableTts);
            context.sendBroadcast(new Intent(ACTION_BLT_TRANS_SETTINGS));
        }


        /**
         * Sends ACTION_END_PICKUP rather than the translation-settings action, so it reaches a
         * different set of receivers.
         */
        public static void setEndPickup(Context mContext, boolean end_pickup){
            SPUtils.putBoolean(mContext,KEY_END_PICKUP,end_pickup);
            mContext.sendBroadcast(new Intent(ACTION_END_PICKUP));
        }

        /**
         * Writes without a broadcast, so any change has to be noticed by reading isRotate again.
         */
        public static void setRotate(Context context, boolean rotate) {
            SPUtils.putBoolean(context,KEY_ROTATE,rotate);
        }

        /**
         * Plain action strings, and the intents carry no extras.
         */
        public static final String ACTION_BLT_TRANS_SETTINGS = "ACTION_BLT_TRANS_SETTINGS";
        public static final String ACTION_END_PICKUP = "ACTION_END_PICKUP_SETTINGS";

        /**
         * True only when a non-empty value has been stored, which tells an explicit choice apart
         * from the fallback used by getDisplayLocale.
         */
        public static boolean hasDisplayLocale(Context context){
            return !TextUtils.isEmpty(SPUtils.getString(context, KEY_DISPLAY_LOCALE,""));
        }
        public static SysLocale getDisplayLocale(Context context){
            // When unset, the default is the name of the SysLocale built from the system locale,
            // and it is parsed back through SysLocale.from.
            return SysLocale.from(SPUtils.getString(context, KEY_DISPLAY_LOCALE, SysLocale.from(Locale.getDefault()).name()));
        }
        public static void setDisplayLocale(Context context, SysLocale locale){
            // Stores locale.name() so that getDisplayLocale can rebuild it with SysLocale.from.
            SPUtils.putString(context, KEY_DISPLAY_LOCALE, locale.name());
        }

        public static final float getSilenceSeconds(Context context){
            // Returns 1.0 seconds until setSilenceSeconds has written a value; setSilenceSeconds
            // stores any float as given.
            return SPUtils.getFloat(context,KEY_SILENCE_SECONDS, DEFAULT_SILENCE_SECONDS);
        }
        public static final void setSilenceSeconds(Context context, float silence_seconds){
            SPUtils.putFloat(context,KEY_SILENCE_SECONDS, silence_seconds);
        }

        /**
         * These three setters do not broadcast; their getters default to true.
         */
        public static final void setMediaButtonSoundEnabled(Context context, boolean enabled){
            SPUtils.putBoolean(context,KEY_MEDIA_BUTTON_SOUND, enabled);
        }
        public static final void setOpenPromptEnabled(Context context, boolean enabled){
            SPUtils.putBoolean(context,KEY_OPEN_PROMPT, enabled);
        }
        public static final void setAutoAdjustVolumeToMaximum(Context context, boolean enabled){
            SPUtils.putBoolean(context,KEY_AUTO_ADJUST_VOLUME, enabled);
        }
        public static final boolean isMediaButtonSoundEnabled(Context context){
            return SPUtils.getBoolean(context,KEY_MEDIA_BUTTON_SOUND,true);
        }
        public static final boolean isOpenPromptEnabled(Context context){
            return SPUtils.getBoolean(context,KEY_OPEN_PROMPT,true);
        }
        public static final boolean isAutoAdjustVolumeToMaximum(Context context){
            return SPUtils.getBoolean(context,KEY_AUTO_ADJUST_VOLUME,true);
        }
        /**
         * The guide flag defaults to true until set to false here.
         */
        public static void setShowGuide(Context context, boolean isShow) {
            SPUtils.putBoolean(context,KEY_SHOW_GUIDE,isShow);
        }
        public static void setAcceptType(Context context, String acceptType) {
            SPUtils.putString(context, KEY_ACCEPT_TYPE, acceptType);
        }

        /**
         * Defaults to false.
         */
        public static boolean isTouchDoubleEarTts(Context context) {
            return SPUtils.getBoolean(context, KEY_TOUCH_DOUBLE_EAR_TTS, false);
        }

        public static void setTouchDoubleEarTts(Context context,boolean isTouchDouble) {
            SPUtils.putBoolean(context, KEY_TOUCH_DOUBLE_EAR_TTS, isTouchDouble);
        }

        /**
         * Writes without a broadcast; isFreeDoubleEarTts defaults to false.
         */
        public static void setFreeDoubleEarTts(Context mContext, boolean free) {
            SPUtils.putBoolean(mContext, KEY_FREE_DOUBLE_EAR_TTS, free);
        }

        public static boolean isFreeDoubleEarTts(Context context) {
            return SPUtils.getBoolean(context, KEY_FREE_DOUBLE_EAR_TTS, false);
        }

    }


}
