/*
 * Persists the app's settings, flags, counters and cached strings in Android SharedPreferences
 * through static accessors, each tied to one key constant declared at the top. Most accessors go
 * through the WithSRName helpers, which keep every value as a String in the single
 * "pictorial.prefs" file, with numbers as decimal text and booleans as "1" or "0". The typed
 * helpers further down instead store native types, either in a file the caller names or in the
 * default preferences file. Several switch methods read no local value: they ask Proxy for the
 * live state and, when needed, call a Proxy notify method, sometimes also writing a local record.
 * Writes use apply(), so new values are visible in memory at once and reach disk later.
 */
package com.gartelin.pictorial.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.managers.GuideManager;

/**
 * Holds only static members and keeps no preferences object, so every call takes a Context and
 * opens the file again.
 */
public class Prefs {
    /**
     * Log tag used by every SLog call in the helpers below.
     */
    private static final String TAG = "Prefs";

    /**
     * File used by all the WithSRName helpers, so every key they read or write shares this one
     * namespace and must be unique within it.
     */
    private static final String SR_NAME = "pictorial.prefs";

    /**
     * Each constant's string value is the key stored on disk, so changing the text makes existing
     * installs read the default instead of their saved value.
     */
    public static final String AOSP_SHOW_BANNER_SWITCH = "aosp_show_banner";
    public static final String PICTORIAL_SWITCH = "pictorial_switch";
    // 是否开启slide拿独立的开关
    public static final String IS_SLIDE_PICTORIAL = "is_slide_pictorial";//true表示已经改写过
    public static final String QUIK_FIND_SWITCH = "quik_find";
    public static final String ROOT_VERSION_CODE = "root_version_code";
    public static final String HAS_REPORT_OPEN_PICTORIAL_STATE_WHEN_INIT_SYSTEM = "has_report_open_pictorial_state_when_init_system";//开机/升级上报状态
    public static final String TIME_INTO_PICTORIAL = "time_into_pictorial";
    public static final String COUNT_TIP_GOTO_PICTORIAL = "count_tip_goto_pictorial";

    public static final String LAST_UPDATE_TIME = "last_update_time";
    public static final String USER_AGREEMENT_SWITCH = "user_agreement";

    public static final String LAST_LOCKSCREEN_IMAGE_ID = "last_lockscreen_first_image_id";//真正上锁屏的id

    public static final String USER_ID = "user_id";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_NICKNAME = "user_nickname";
    public static final String USER_ISGUEST = "user_isguest";
    public static final String GAID = "gaid";
    public static final String DEEPLINK_CACHE_PERSONCENTER = "deeplink_cache_personcenter";//根据deeplink跳转到个人中心的
    public static final String DEEPLINK_CACHE_PERSONCENTER_2 = "deeplink_cache_personcenter_2";
    public static final String DEEPLINK_CACHE_SUBSCRIBECENTER = "deeplink_cache_subscribecenter";//根据deeplink跳转到subscribecenter
    public static final String HAS_SHOW_DATA_DIALOG = "has_show_data_dialog";
    public static final String HAS_SHOW_BGUIDE_DIALOG = "has_show_bguide_dialog";
    public static final String HAS_SHOW_GUIDE_LOGIN_DIALOG = "has_show_guide_login_dialog";
    public static final String HAS_NEW_NORMAL_MSG = "has_new_normal_msg";
    public static final String LAST_RESUME_MAGZINE_DIALOG_SHOW_TIME = "last_resume_magzine_dialog_show_time";//上次让用户续配时弹框的时间
    public static final String RESUME_MAGZINE_DIALOG_SHOW_COUNT = "resume_magzine_dialog_show_count";//让用户续配的弹框一共弹的次数
    public static final String RESUME_DIALOG_RECORD_SHOWTIME = "resume_dialog_record_showtime";
    public static final String REQUEST_TIMES_ONE_DAY = "request_times_one_day";//一天内请求的次数
    public static final String HAS_AGREE_OTA_PRIVACY = "has_agree_ota_privacy";//用于控制是否同意ota合规弹框

    public static final String HOLIDAY_WALLPAPER_SWITCH = "holiday_wallpaper_switch";
    public static final String HOLIDAY_WALLPAPER_RECORD_TIME = "holiday_wallpaper_record_time";
    public static final String HOLIDAY_DIALOG_CLICK = "holiday_dialog_click";
    public static final String HOLIDAY_WALLPAPER_AUTO_PLAY = "holiday_wallpaper_auto_play";

    public static final String WALLPAPER_GUIDE_CLICK_CONFIRM = "wallpaper_guide_click_confirm";//用户是否点击确认开关过引导
    public static final String WALLPAPER_GUIDE_NO_PROMPT = "wallpaper_guide_no_prompt";//用户在引导界面点选不再提示
    public static final String IS_AGREE_OPEN_MAGAZINE = "is_agree_open_magazine";//pictorial用户是否同意开启杂志
    public static final String MOBILE_AUTO_UPDATE_SWITCH_LAST = "mobile_auto_update_switch_last";

    public static final String IS_CLEAR_USERINFO = "is_clear_userinfo";//用于判断是否清理了杂志开关打开后账号，即账号联动

    public static final String WILL_STORY_IMAGE_ID = "will_story_image_id";
    /**
     * Held in memory only: no method here reads or writes it and nothing persists it, so it is
     * back to null after the process restarts.
     */
    public static String inputImgId;
    /**
     * Private, so the serial number is reachable only through getSerialNum and putSerialNum.
     */
    private static final String SERIAL_NUM = "serial_num";

    /**
     * Saved as decimal text; def comes back when the key is missing, empty or not a valid int.
     */
    public static int get_resume_magzine_dialog_show_count(Context context, int def) {
        return getIntWithSRName(context, RESUME_MAGZINE_DIALOG_SHOW_COUNT, def);
    }

    public static void set_resume_magzine_dialog_show_count(Context context, int num){
        putIntWithSRName(context, RESUME_MAGZINE_DIALOG_SHOW_COUNT, num);
    }

    /**
     * The int default widens to long and is returned when the saved text is missing or does not
     * parse.
     */
    public static long get_last_resume_magzine_dialog_show_time(Context context, int def) {
        return getLongWithSRName(context, LAST_RESUME_MAGZINE_DIALOG_SHOW_TIME, def);
    }

    public static void set_last_resume_magzine_dialog_show_time(Context context, long time){
        putLongWithSRName(context, LAST_RESUME_MAGZINE_DIALOG_SHOW_TIME, time);
    }

    /**
     * The account fields (id, token, nickname, guest flag) all live in the shared SR_NAME file, so
     * clearing that file drops the login state along with the settings.
     */
    public static String getUSER_ID(Context context, String def) {
        return getStringWithSRName(context, USER_ID, def);
    }

    /**
     * A null id is saved as "", and a later getUSER_ID then returns "" rather than def.
     */
    public static boolean putUSER_ID(Context context, String user_id) {
        return putStringWithSRName(context, USER_ID, user_id);
    }

    public static String getUSER_TOKEN(Context context, String def) {
        return getStringWithSRName(context, USER_TOKEN, def);
    }

    public static boolean putUSER_TOKEN(Context context, String token) {
        return putStringWithSRName(context, USER_TOKEN, token);
    }

    public static  String getUSER_NICKNAME(Context context, String def) {
        return getStringWithSRName(context, USER_NICKNAME, def);
    }

    public static boolean putUSER_NICKNAME(Context context, String nickname) {
        return putStringWithSRName(context, USER_NICKNAME, nickname);
    }

    /**
     * Saved as "1" or "0"; any other saved text reads as false.
     */
    public static boolean getUSER_ISGUEST(Context context, boolean def) {
        return getBooleanWithSRName(context, USER_ISGUEST, def);
    }

    public static boolean putUSER_ISGUEST(Context context, boolean user_isguest) {
        return putBooleanWithSRName(context, USER_ISGUEST, user_isguest);
    }

    public static String getGAID(Context context, String def) {
        return getStringWithSRName(context, GAID, def);
    }

    public static boolean putGAID(Context context, String gaid) {
        return putStringWithSRName(context, GAID, gaid);
    }

    /**
     * Reading does not remove the cached deeplink data; it stays until a put overwrites it or the
     * file is cleared.
     */
    public static String getDeeplinkCacheOfPersoncenter(Context context, String def) {
        return getStringWithSRName(context, DEEPLINK_CACHE_PERSONCENTER, def);
    }

    public static boolean putDeeplinkCacheOfPersoncenter(Context context, String data) {
        return putStringWithSRName(context, DEEPLINK_CACHE_PERSONCENTER, data);
    }

    public static String getDeeplinkCacheOfPersoncenter2(Context context, String def) {
        return getStringWithSRName(context, DEEPLINK_CACHE_PERSONCENTER_2, def);
    }

    public static boolean putDeeplinkCacheOfPersoncenter2(Context context, String data) {
        return putStringWithSRName(context, DEEPLINK_CACHE_PERSONCENTER_2, data);
    }

    public static String getDeeplinkCacheOfSubscribeCenter(Context context, String def) {
        return getStringWithSRName(context, DEEPLINK_CACHE_SUBSCRIBECENTER, def);
    }

    public static boolean putDeeplinkCacheOfSubscribeCenter(Context context, String data) {
        return putStringWithSRName(context, DEEPLINK_CACHE_SUBSCRIBECENTER, data);
    }

    /**
     * 是否已经上报开关状态　
     */
    public static boolean hasReportOpenPictorialStateWhenInitSystem(Context context, boolean def) {
        return getBooleanWithSRName(context, HAS_REPORT_OPEN_PICTORIAL_STATE_WHEN_INIT_SYSTEM, def);
    }

    /**
     * The boolean returned only reports that the write was queued.
     */
    public static boolean setReportOpenPictorialStateWhenInitSystem(Context context, boolean has) {
        return putBooleanWithSRName(context, HAS_REPORT_OPEN_PICTORIAL_STATE_WHEN_INIT_SYSTEM, has);
    }

    /**
     * The caller's def is used only when no value has been saved yet.
     */
    public static boolean isSlidePictorial(Context context, boolean def) {
        return getBooleanWithSRName(context, IS_SLIDE_PICTORIAL, def);
    }

    public static boolean setSlidePictorialStatus(Context context, boolean isChange) {
        return putBooleanWithSRName(context, IS_SLIDE_PICTORIAL, isChange);
    }

    /**
     * 是否展示恢复杂志的选项，即杂志续配开关未打开
     */
    public static boolean isShowResumeMagazineItem(Context context, boolean isS){
        // The answer comes from Proxy, not from local storage: true means Proxy reports the resume
        // switch as off.
        return !Proxy.getPictorialResumeSwitch(context);
    }

    /**
     * 开启杂志，所有开关
     */
    public static void checkOpenResumeMagazine(Context context, int from) {
        // The state is read before anything is written, so the notify decision below reflects the
        // switch at entry.
        boolean showMagazine = isShowResumeMagazineItem(context, false);
        SLog.d(TAG, "putShowResumeMagazineItme from:" + from + ",isAutoPlayClosed:" + showMagazine);

        // Writes from as the auto-play value; isHolidayWallpaperAutoPlay reports on only for 6, so
        // from = 6 turns auto play on and from = 1 turns it off.
        putHolidayWallpaperAutoPlay(context, from);

        // Proxy is notified only when the resume switch was off at entry; if it was already on,
        // only the auto-play write above happens.
        if (showMagazine) {
            /**
             * 通知core层发生了开关变化　
             */
            Proxy.notifyResumeMagzineItmeSwitch(context);
        }
    }

    /**
     * 关闭杂志，所有开关,包括未开启的状态
     */
    public static boolean forceCloseResumeMagazine(Context context, int from) {
        // Same steps as checkOpenResumeMagazine, with the notify condition inverted.
        boolean showMagazine = isShowResumeMagazineItem(context, false);
        SLog.d(TAG, "forceCloseResumeMagazine from:" + from + ",isAutoPlayClosed:" + showMagazine);
        putHolidayWallpaperAutoPlay(context, from);
        // Notifies only when the resume switch was on at entry (showMagazine false); when it was
        // already off, only the auto-play write happens.
        if (!showMagazine) {
            /**
             * 通知core层发生了开关变化　
             */
            Proxy.notifyResumeMagzineItmeSwitch(context);
        }
        // Returns true on every path, whether or not a notify was sent.
        return true;
    }

    /**
     * The int default widens to long; a missing or unparsable value returns it.
     */
    public static long getTimeIntoPictorial(Context context, int def) {
        return getLongWithSRName(context, TIME_INTO_PICTORIAL, def);
    }

    public static void setTimeIntoPictorial(Context context, long time) {
        putLongWithSRName(context, TIME_INTO_PICTORIAL, time);
    }

    public static int getCountTipGotoPictorial(Context context, int def) {
        return getIntWithSRName(context, COUNT_TIP_GOTO_PICTORIAL, def);
    }

    /**
     * The parameter named def is the value saved, not a fallback.
     */
    public static void setCountTipGotoPictorial(Context context, int def) {
        putIntWithSRName(context, COUNT_TIP_GOTO_PICTORIAL, def);
    }

    public static boolean isClearUserInfo(Context context, boolean def) {
        return getBooleanWithSRName(context, IS_CLEAR_USERINFO, def);
    }

    public static boolean setIsClearUserInfo(Context context, boolean def) {
        return putBooleanWithSRName(context, IS_CLEAR_USERINFO, def);
    }

    public static int getRootVersionCode(Context context, int def) {
        return getIntWithSRName(context, ROOT_VERSION_CODE, def);
    }

    public static void setRootVersionCode(Context context, int def) {
        putIntWithSRName(context, ROOT_VERSION_CODE, def);
    }

    public static int getHolidayWallpaperRecordTime(Context context, int def) {
        // The log shows the default passed in, not the value read back.
        SLog.d(TAG, "holiday getHolidayWallpaperRecordTime: " + def);
        return getIntWithSRName(context, HOLIDAY_WALLPAPER_RECORD_TIME, def);
    }

    public static void setHolidayWallpaperRecordTime(Context context, int def, int from) {
        // from appears only in the log line and has no effect on what is saved.
        SLog.d(TAG, "holiday setHolidayWallpaperRecordTime: " + def + ",from:" + from);
        putIntWithSRName(context, HOLIDAY_WALLPAPER_RECORD_TIME, def);
    }

    public static int getResumeDialogRecordShowTime(Context context, int def) {
        return getIntWithSRName(context, RESUME_DIALOG_RECORD_SHOWTIME, def);
    }

    public static void setResumeDialogRecordShowTime(Context context, int time) {
        putIntWithSRName(context, RESUME_DIALOG_RECORD_SHOWTIME, time);
    }

    /**
     * Daily counter: alongside the count, a day stamp from TimeUtil.TSTR_3 is kept under the
     * literal key "TSTR_3". When the saved stamp differs from today's, the count is reset to 0,
     * the stamp is refreshed and 0 is returned, whatever def is. Otherwise the saved count, or def
     * if there is none, is returned.
     */
    public static int getRequestTimesOneDay(Context context, int def) {
        final String old = getStringWithSRName(context, "TSTR_3", "");
        final String today = TimeUtil.TSTR_3(System.currentTimeMillis());
        // The comparison ignores case; any other difference, such as a stamp written on an earlier
        // day, triggers the reset.
        if (!old.equalsIgnoreCase(today)) {
            // Going through putRequestTimesOneDay also writes today's stamp, so later calls on the
            // same day fall through to the saved count.
            putRequestTimesOneDay(context, 0);
            return 0;
        }
        return getIntWithSRName(context, REQUEST_TIMES_ONE_DAY, def);
    }

    public static boolean putRequestTimesOneDay(Context context, int count) {
        // The stamp is rewritten before the count on every put, so a count saved today stays tied
        // to today. The two writes are separate applies, not one atomic edit.
        putStringWithSRName(context, "TSTR_3", TimeUtil.TSTR_3(System.currentTimeMillis()));
        return putIntWithSRName(context, REQUEST_TIMES_ONE_DAY, count);
    }

    /**
     * The key is built per flag, e.g. flag 2 reads "fcm_topic_2", so each flag has its own topic
     * slot in the shared file.
     */
    public static String getFcmTopic(Context context, int flag, String def) {
        return getStringWithSRName(context, "fcm_topic_" + flag, def);
    }

    public static boolean putFcmTopic(Context context, int flag, String topic) {
        return putStringWithSRName(context, "fcm_topic_" + flag, topic);
    }

    public static String getLastImgId(Context context, String def) {
        return getStringWithSRName(context, LAST_LOCKSCREEN_IMAGE_ID, def);
    }

    /**
     * flag appears only in the log line; the value is saved the same way for every flag.
     */
    public static boolean putLastImgId(Context context, String lastImgId, int flag) {
        SLog.i(TAG, "putLastImgId value:" + lastImgId + " tag:" + flag);
        return putStringWithSRName(context, LAST_LOCKSCREEN_IMAGE_ID, lastImgId);
    }

    public static String getWillStoryImageId(Context context, String def) {
        return getStringWithSRName(context, WILL_STORY_IMAGE_ID, def);
    }

    public static boolean putWillStoryImageId(Context context, String lastImgId) {
        return putStringWithSRName(context, WILL_STORY_IMAGE_ID, lastImgId);
    }

    public static boolean hasShowDataDialog(Context context, boolean def) {
        return getBooleanWithSRName(context, HAS_SHOW_DATA_DIALOG, def);
    }

    public static boolean putShowDataDialog(Context context, boolean show) {
        return putBooleanWithSRName(context, HAS_SHOW_DATA_DIALOG, show);
    }

    public static boolean hasShowGuideLoginDialog(Context context, boolean def) {
        return true;
    }

    public static boolean putShowGuideLoginDialog(Context context, boolean show) {
        return putBooleanWithSRName(context, HAS_SHOW_GUIDE_LOGIN_DIALOG, show);
    }

    public static boolean hasNewNormalMsg(Context context, boolean def) {
        return getBooleanWithSRName(context, HAS_NEW_NORMAL_MSG, def);
    }

    public static boolean putNewNormalMsg(Context context, boolean have) {
        return putBooleanWithSRName(context, HAS_NEW_NORMAL_MSG, have);
    }

    /**
     * The long default passes straight through to getLongWithSRName.
     */
    public static long getLastUpdateTime(Context context, long def) {
        return getLongWithSRName(context, LAST_UPDATE_TIME, def);
    }

    public static boolean putLastUpdateTime(Context context, long lastUpdateTime) {
        return putLongWithSRName(context, LAST_UPDATE_TIME, lastUpdateTime);
    }

    /**
     * def applies only while no agreement value has been saved.
     */
    public static boolean isUserAgreementAllow(Context context, boolean def) {
        return getBooleanWithSRName(context, USER_AGREEMENT_SWITCH, def);
    }

    public static boolean putUserAgreement(Context context, boolean isAllow) {
        return putBooleanWithSRName(context, USER_AGREEMENT_SWITCH, isAllow);
    }

    public static boolean canSearch(Context context, boolean needRootDir) {
        // The result comes only from Proxy's search switch and is true only when it equals 1.
        return Proxy.getSearchSwitch(context) == 1;
    }

    public static boolean isPictorial(Context context, boolean needRootDir) {
        // Reads the live switch from Proxy; isPictorialSwitchOpen reads the locally saved
        // PICTORIAL_SWITCH instead, and the two are separate sources.
        return Proxy.getPictorialSwitch(context) == 1;
    }

    public static boolean putPictorialSwitch(Context context, boolean open) {
        // Runs first, so it sees Proxy's switch state before the notify below is sent.
        recoverLeftSlideFlag(context);

        /**
         * 通知core层发生了开关变化　
         */
        Proxy.notifyPictorialSwitch(context);

        // Firebase Analytics collection follows the switch, enabled on open and disabled on close;
        // opening also resets GuideManager's retention data.
        if (open) {
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);

            GuideManager.getInstance().resetRetentionData(context);

        } else {
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false);
        }

        // The local PICTORIAL_SWITCH is saved last, and only this write's result is returned, not
        // the outcome of the notify or analytics calls.
        return putBooleanWithSRName(context, PICTORIAL_SWITCH, open);
    }

    private static void recoverLeftSlideFlag(Context context) {
        //　所有关闭开关流程都要回归原位恢复向导界面
        boolean powerSwitchISClose = Proxy.getPictorialSwitch(context) != 1;
        // Read only for the log and the check below; the method acts only when Proxy reports the
        // switch as anything but 1.
        int leftSlideFlag = Proxy.getPictorialLeftSlideFlag(context);
        SLog.i(TAG, "putPictorialSwitch powerSwitchISClose：" + powerSwitchISClose + " ，leftSlideFlag " + leftSlideFlag);
        if (powerSwitchISClose) {
            // Proxy is notified only when the left-slide flag is 0; other values skip the notify,
            // but the no-prompt flag below is still cleared.
            if (leftSlideFlag == 0) {
                /**
                 * 通知core层发生了开关变化　
                 */
                Proxy.notifyResumeLeftSlideFlag(context);
            }
            // Saved as a native boolean in the separate "file_wallpaper_no_prompt" file through
            // BaseContext's app context, not the caller's context and not SR_NAME, so it must be
            // read with getBoolean and that file name.
            putBoolean(BaseContext.getAppContext(), "file_wallpaper_no_prompt", WALLPAPER_GUIDE_NO_PROMPT, false);
        }
    }

    /**
     * 杂志开关是否打开
     */
    public static boolean isPictorialSwitchOpen(Context context, boolean needRootDir) {
        // Reads the saved copy; the caller's needRootDir is the default when nothing has been
        // saved.
        return getBooleanWithSRName(context, PICTORIAL_SWITCH, needRootDir);
    }

    public static boolean isQuikFind(Context context, boolean needRootDir) {
        // Local value only; the caller's argument is the default while the key is missing.
        return getBooleanWithSRName(context, QUIK_FIND_SWITCH, needRootDir);
    }

    public static boolean putQuikFindSwtich(Context context, boolean open) {
        return putBooleanWithSRName(context, QUIK_FIND_SWITCH, open);
    }

    public static boolean getAOSPShowBannerSwitch(Context context) {
        // True only when Proxy returns exactly 1; 0 or any other value means off.
        int open = Proxy.getAOSPRibbonApplySwitch(context);
        if(open == 1)
            return true;
        else
            return false;
    }
    public static void putAOSPShowBannerSwitch(Context context, boolean open) {
        /**
         * 通知core层发生了开关变化　
         */
        Proxy.notifyAOSPShowBannerSwitch(context);
    }

    public static boolean isHolidayWallpaperSwitchOpen(Context context, boolean needRootDir) {
        return getBooleanWithSRName(context, HOLIDAY_WALLPAPER_SWITCH, needRootDir);
    }

    /**
     * The write result is dropped because the method returns void.
     */
    public static void putHolidayWallpaperSwitch(Context context, boolean open) {
        putBooleanWithSRName(context, HOLIDAY_WALLPAPER_SWITCH, open);
    }

    /**
     * def here is the value saved.
     */
    public static void putHolidayDialogClick(Context context, int def) {
        putIntWithSRName(context, HOLIDAY_DIALOG_CLICK, def);
    }

    public static int getHolidayDialogClicked(Context context, int def) {
        return getIntWithSRName(context, HOLIDAY_DIALOG_CLICK, def);
    }

    // 记录的值为6时认为节日壁纸自动播放打开
    public static boolean isHolidayWallpaperAutoPlay(Context context) {
        // A missing key reads as 0, so auto play counts as off until a 6 is written, for example
        // by checkOpenResumeMagazine with from = 6.
        return getIntWithSRName(context, HOLIDAY_WALLPAPER_AUTO_PLAY, 0) == 6;
    }

    public static void putHolidayWallpaperAutoPlay(Context context, int evkoeFrom){
        // Any int is accepted and saved as text; only 6 makes isHolidayWallpaperAutoPlay true.
        putIntWithSRName(context, HOLIDAY_WALLPAPER_AUTO_PLAY, evkoeFrom);
    }

    public static boolean isAllAutoUpdateMobileLast(Context context, boolean needRootDir) {
        return getBooleanWithSRName(context, MOBILE_AUTO_UPDATE_SWITCH_LAST, needRootDir);
    }

    public static boolean putAutoUpdateMobileLast(Context context, boolean open) {
        return putBooleanWithSRName(context, MOBILE_AUTO_UPDATE_SWITCH_LAST, open);
    }

    public static boolean isAllAutoUpdateMobile(Context context, boolean def) {
        // Reads Proxy's mobile-data switch; true only when it is 1.
        return Proxy.getPictorialMoblieDataSwitch(context) == 1;
    }

    public static boolean putAutoUpdateMobile(Context context, boolean open) {
        // The current state is read from Proxy first, so a notify goes out only for a real change,
        // on to off or off to on; asking for the state already in place sends nothing.
        boolean last = isAllAutoUpdateMobile(context, false);
        if (last) {//true表示已经打开了
            if (!open) { //现在要关闭
                /**
                 * 通知core层发生了开关变化　
                 */
                Proxy.notifyPictorialMoblieDataSwitch(context);
            }
        } else {
            if (open) {//打开
                /**
                 * 通知core层发生了开关变化　
                 */
                Proxy.notifyPictorialMoblieDataSwitch(context);
            }
        }
        // Records the state read at entry, before any notify, under
        // MOBILE_AUTO_UPDATE_SWITCH_LAST.
        putAutoUpdateMobileLast(context, last);
        // Returns true on every path, including when no notify was sent.
        return true;
    }

    public static long getSerialNum(Context context, long devaut) {
        // Saved as decimal text; devaut is returned when the value is missing or unparsable.
        return getLongWithSRName(context, SERIAL_NUM, devaut);
    }

    public static boolean putSerialNum(Context context, long sd) {
        return putLongWithSRName(context, SERIAL_NUM, sd);
    }

    public static boolean isAgreeOpenInNotPreInstall(Context context, boolean devaut) {
        // Saved as "1" or "0" under IS_AGREE_OPEN_MAGAZINE; devaut applies only while the key is
        // missing.
        return getBooleanWithSRName(context, IS_AGREE_OPEN_MAGAZINE, devaut);
    }
    public static boolean putAgreeOpenInNotPreInstall(Context context, boolean devaut) {
        return putBooleanWithSRName(context, IS_AGREE_OPEN_MAGAZINE, devaut);
    }
    /**
     * The key is private, so the count is reachable only through the two methods below; a missing
     * value reads as 0.
     */
    private static final String FLAG_INTO_STORY_TIMES="flag_into_story_times";
    public static void putShowGuidePopTimes(Context context, int times) {
        putIntWithSRName(context, FLAG_INTO_STORY_TIMES,times);
    }
    public static int getShowGuidePopTimes(Context context) {
        return getIntWithSRName(context, FLAG_INTO_STORY_TIMES,0);
    }

    /**
     * 是否已经弹过banner提示用户　
     */
    public static boolean hasShowBGuideDialog(Context context, boolean has) {
        // The argument named has is only the default used while the key is missing.
        return getBooleanWithSRName(context, HAS_SHOW_BGUIDE_DIALOG, has);
    }

    public static boolean putShowBGuideDialog(Context context, boolean has) {
        return putBooleanWithSRName(context, HAS_SHOW_BGUIDE_DIALOG, has);
    }
    /**
     * The OTA privacy value lives in its own file as a native int, apart from SR_NAME, so it must
     * be read with getInt through getAgreeOtaPrivacy, not getIntWithSRName.
     */
    private static final String FILE_AGREE_OTA = "file_agree_ota";
    public static int getAgreeOtaPrivacy(Context context, int def) {
        // def comes back when no value is saved or the read throws.
        return getInt(context, FILE_AGREE_OTA, HAS_AGREE_OTA_PRIVACY, def);
    }

    public static boolean putAgreeOtaPrivacy(Context context, int agree){
        return putInt(context, FILE_AGREE_OTA, HAS_AGREE_OTA_PRIVACY, agree);
    }

    //===========================================================================
    //================================= sharedPreferences操作 SR_NAME =========================================
    //===========================================================================

    public static boolean putLongWithSRName(Context context, String key, long value) {
        // Longs are saved as decimal text, e.g. 1500 becomes "1500", so the key holds a String
        // that getLongWithSRName parses back.
        String strValue = "" + value;
        return putStringWithSRName(context, key, strValue);
    }

    public static long getLongWithSRName(Context context, String key, long defaultValue) {
        // The default is turned into text and passed as the read default, so a missing key parses
        // back to defaultValue itself.
        String strValue = "" + defaultValue;
        // If the key holds a non-String type, getStringWithSRName catches the ClassCastException
        // and returns the default text, so the result is still defaultValue.
        strValue = getStringWithSRName(context, key, strValue);
        try {
            // An empty saved string, which putStringWithSRName writes for null, skips the parse
            // and returns defaultValue.
            if (!TextUtils.isEmpty(strValue)) {
                // Text that is not a long, such as "abc" or a number beyond the long range, throws
                // NumberFormatException, which is logged before defaultValue is returned.
                return Long.parseLong(strValue);
            }
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + strValue + "] parse long failed: " + e);
        }
        return defaultValue;
    }

    /**
     * Same text scheme as the long pair; 0 is saved as "0", so zero is kept as a value and the key
     * is not removed.
     */
    public static boolean putIntWithSRName(Context context, String key, int value) {
        String strValue = "" + value;
        return putStringWithSRName(context, key, strValue);
    }

    /**
     * Decoding works like getLongWithSRName: saved "7" returns 7, while "2147483648" overflows
     * int, fails to parse and returns defaultValue.
     */
    public static int getIntWithSRName(Context context, String key, int defaultValue) {
        String strValue = "" + defaultValue;
        strValue = getStringWithSRName(context, key, strValue);
        try {
            if (!TextUtils.isEmpty(strValue)) {
                return Integer.parseInt(strValue);
            }
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + strValue + "] parse int failed: " + e);
        }
        return defaultValue;
    }

    public static boolean putBooleanWithSRName(Context context, String key, boolean value) {
        // Booleans become "1" or "0" so they fit the all-String SR_NAME file.
        String valueStr = value ? "1" : "0";
        return putStringWithSRName(context, key, valueStr);
    }

    public static boolean getBooleanWithSRName(Context context, String key, boolean defaultValue) {
        String valueStr = defaultValue ? "1" : "0";
        valueStr = getStringWithSRName(context, key, valueStr);
        // Only the exact text "1" reads as true; "0", "true" or any other saved text reads as
        // false, not as defaultValue. The default matters only when the key is absent or the read
        // fails.
        return TextUtils.equals(valueStr, "1");
    }

    public static boolean putStringWithSRName(Context context, String key, String value) {
        try {
            // Opened on every call; Android caches SharedPreferences per file name, so repeated
            // calls share one instance.
            SharedPreferences sp = context.getSharedPreferences(SR_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // A null value is saved as "", which the numeric getters treat as missing and
            // getBooleanWithSRName reads as false.
            editor.putString(key, value == null ? "" : value);
            // apply() updates the in-memory map at once and writes to disk in the background, so
            // the true below means queued, not persisted.
            editor.apply();
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put string failed: " + e);
        }
        return false;
    }

    public static String getStringWithSRName(Context context, String key, String defaultValue) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SR_NAME, Context.MODE_PRIVATE);
            // Android's getString throws ClassCastException when the key holds another type; the
            // catch below turns that into defaultValue.
            return sp.getString(key, defaultValue);
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + defaultValue + "] get string failed: " + e);
        }
        return defaultValue;
    }

    //===========================================================================
    //================================= sharedPreferences操作 =========================================
    //===========================================================================

    public static boolean putBoolean(Context context, String fileName, String key, boolean value) {
        try {
            // The typed helpers take the file name from the caller and store native types, so a
            // key written here cannot be read back through the String-based WithSRName helpers,
            // even in the same file.
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put boolean failed: " + e);
        }
        return false;
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // defaultValue applies when the key is absent.
            boolean value = sp.getBoolean(key, defaultValue);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean putInt(Context context, String fileName, String key, int value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put int failed: " + e);
        }
        return false;
    }

    public static int getInt(Context context, String fileName, String key, int defaultValue) {
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // Native int read; a key saved as text by putIntWithSRName throws ClassCastException
            // here, which is logged before defaultValue is returned.
            int value = sp.getInt(key, defaultValue);
            return value;
        } catch (Exception e) {
            SLog.e(TAG, "getLong [" + key + "] put int failed: " + e);
        }
        return defaultValue;
    }

    public static boolean putLong(Context context, String fileName, String key, long value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put long failed: " + e);
        }
        return false;
    }

    public static long getLong(Context context, String fileName, String key, long defaultValue) {
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // Same native-type rule as getInt: a text value under this key ends in the catch and
            // returns defaultValue.
            long value = sp.getLong(key, defaultValue);
            return value;
        } catch (Exception e) {
            SLog.e(TAG, "getLong [" + key + "] put long failed: " + e);
        }
        return defaultValue;
    }

    public static boolean putString(Context context, String fileName, String key, String value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // A null value is saved as "", the same as in putStringWithSRName.
            editor.putString(key, value == null ? "" : value);
            editor.apply();
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put string failed: " + e);
        }
        return false;
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        // A null context returns defaultValue early. In the other helpers a null context throws
        // NullPointerException inside the try, where it is caught.
        if(context == null)
            return defaultValue;
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            String string = sp.getString(key, defaultValue);
            return string;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + defaultValue + "] get string failed: " + e);
        }
        return defaultValue;
    }

    //===========================================================================
    //================================= PreferenceManagerDefault操作 =========================================
    //===========================================================================
    public static boolean putBooleanDefault(Context context, String key, boolean value) {
        try {
            // Uses androidx PreferenceManager's default file for the context's package, separate
            // from SR_NAME and the named files, so keys here do not collide with those above.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put boolean failed: " + e);
        }
        return false;
    }

    public static boolean getBooleanDefault(Context context, String key, boolean defaultValue) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean value = sp.getBoolean(key, defaultValue);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean putIntDefault(Context context, String key, int value) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put int failed: " + e);
        }
        return false;
    }

    public static int getIntDefault(Context context, String key, int defaultValue) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Native int read from the default file; a key of another type throws and is caught,
            // returning defaultValue.
            int value = sp.getInt(key, defaultValue);
            return value;
        } catch (Exception e) {
            SLog.e(TAG, "getLong [" + key + "] put int failed: " + e);
        }
        return defaultValue;
    }

    public static boolean putLongDefault(Context context, String key, long value) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put long failed: " + e);
        }
        return false;
    }


    public static long getLongDefault(Context context, String key, long defaultValue) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            long value = sp.getLong(key, defaultValue);
            return value;
        } catch (Exception e) {
            SLog.e(TAG, "getLong [" + key + "] put long failed: " + e);
        }
        return defaultValue;
    }

    public static boolean putStringDefault(Context context, String key, String value) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            // A null value is saved as "" here as well.
            editor.putString(key, value == null ? "" : value);
            editor.apply();
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + value + "] put string failed: " + e);
        }
        return false;
    }

    public static String getStringDefault(Context context, String key, String defaultValue) {
        // Same early return for a null context as getString.
        if(context == null)
            return defaultValue;
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String string = sp.getString(key, defaultValue);
            return string;
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + defaultValue + "] get string failed: " + e);
        }
        return defaultValue;
    }

    //===========================================================================
    //================================= 通用操作 =========================================
    //===========================================================================
    public static void removeKey(Context context, String fileName, String key) {
        // Removes one key; the next read of it returns whatever default the caller passes.
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
        } catch (Exception e) {
            SLog.e(TAG, "removeKey [" + key + "] get string failed: " + e);
        }
    }

    /**
     * Removes every key in the named file in one apply; passing SR_NAME would erase every value
     * kept by the WithSRName accessors, the account fields included.
     */
    public static void clear(Context context, String fileName) {
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
        } catch (Exception e) {
            SLog.e(TAG, "clear [" + fileName + "] " + e);
        }
    }
}
