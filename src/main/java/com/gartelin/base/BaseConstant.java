/*
 * Process-wide static state shared by any code in the app. Most fields are mutable and
 * unsynchronized, and they reset only when the process restarts. String fields without an
 * initializer start as null, while several others start as empty strings, so readers must handle
 * both.
 */
package com.gartelin.base;

import android.app.Activity;
import android.content.Context;

import com.gartelin.base.enums.USER_TYPE;

import java.util.HashMap;

public class BaseConstant {
    public static final String ImageType_Subscribe = "7";

    public static boolean isShowGuideLoginDialog = false;
    public static String buriedShowImageId = "";
    /**
     * This is a strong static reference, so the Context stays reachable until this field is set
     * back to null.
     */
    public static Context previousContextOfReportActivity;

    public static String sOldPid;
    public static boolean isContentOfStoryTouch = false;

    public static final String CLOD_START_TAG = "CLOD_START_TAG";
    // 执行三方初始化的方法标志
    public static String INIT_ALL_THIRDSDK = "INIT_ALL_THIRDSDK";
    // 清空搜索记录
    public static String CLEAE_DATAS_SEARCH = "CLEAE_DATAS_SEARCH";
    public static boolean isGuideHasUpload, isGuideHasSub;
    public static final String TAG_PROVIDER_IMGS = "TAG_PROVIDER_IMGS";



    /**
     * All five start as null, unlike sCountry and the other place fields below, which start as
     * empty strings.
     */
    public static String sLongitude, sLatitude, sCountryCode, sLanguageCode, sExtStr;
    /**
     * Both stay zero until some code stores the screen size.
     */
    public static int sScreenW, sScreenH;

    public static final String PERMISSION_SIGNATURE_OR_SYSTEM = "com.permission.SIGNATURE_OR_SYSTEM_FROM92";

    public static HashMap<String, String> sLocaleValues = new HashMap<>();
    public static String sCountry = "";
    public static String sProvince = "";
    public static String sCity = "";
    public static String sStreet = "";

    public static long timeStartCheckingDns = 0L;
    public static boolean isNeedSupportDns = false;
    public static boolean isAlreadyChangeDns = false;


    public static int authority = 0;
    /**
     * Null unless some code stores a pending Runnable; while it is set, the Runnable and anything
     * it captures stay reachable.
     */
    public static Runnable sLoginPendingRunnable;
    public static long startTimeTest = 0;
    /**
     * The int codes 0, 1 and 2 sit alongside the USER_TYPE enum, and no code here keeps them in
     * step with user_type.
     */
    public static final int NORMAL_USER = 2;//正常用户
    public static final int GUEST_USERID = 1;//游客
    public static final int GUEST_NO_USERID = 0;//游客

    public static USER_TYPE user_type = USER_TYPE.TEMPORARY_NOUID;

    public static boolean isOpenForCloudCtrl = false;

    public static boolean isShowTipForLogin = true;


    // 是否支持视频
    public static int sSupportVideo = 1;
    public static int sSupportPreUpload = 1;

    public static String creatorUrl = null;

    // 故事视频的裁剪时长
    public static int videoCutTime = 300;
    public static int storyCutTime = 300;
    public static boolean isLogOpenApp = false;

    // 是否显示隐私协议弹框
    public static boolean shouldShowPrivacyDialog = true;
    public static boolean isAgreement = false;

    public static String sGaid = "";

    public static boolean isUploadSucc = false;
    public static boolean isHasGroup = false;
    public static int isGroupsVisible = 0;
    /**
     * Starts at -1, which is outside any valid list index.
     */
    public static int positionOfGroup = -1;
    public static boolean isNeedShowFacebook = true;
    public static boolean isNeedShowSuccAfterGuide = false;

    public static String currentScreenLockImgID = "";

    public static boolean isProvideImgsFromFirst = false;

    /**
     * Both stay zero until assigned, so their difference only makes sense once both have been set.
     */
    public static long mStartTime = 0;
    public static long mStopTime = 0;

    public static long mStatyTime = 0;

    public static int mActivityCount = 0;

    public static String taguserid = "";

    /**
     * This has the same ownership as previousContextOfReportActivity: the Activity stays reachable
     * until the field is reset to null.
     */
    public static Activity webviewActivity = null;

    public static int passiveImgShowCount = 1;
    public static boolean isSystemProductsCodeRU;

    public static boolean isCollectSaveToLocal = false;



}
