/*
 * Holds process-wide settings for the app in one singleton: constant keys and numeric codes that
 * screens and reports pass around, and mutable values that any caller can read or overwrite. The
 * cid, pid and eid getters fill themselves on first read when empty: cid and pid come from
 * CommonUtil using the app context, and eid comes from a built-in default. The agreement, privacy,
 * feedback-host and account URLs pick a host from BaseConstant.isSystemProductsCodeRU each time
 * they are read, but userFeedbackUrl is built only once. All of this state lives in memory only
 * and resets when the process restarts.
 */
package com.gartelin.base

import com.gartelin.base.utils.CommonUtil
import com.gartelin.base.utils.UrlsUtil

object GlobalValue {

    const val RECOMMOND_CHANNEL_TYPE = ""

    const val FRAGMENT_ARGUMENT_USER_ID_KEY = "userId"

    val instagramPkgName = "com.instagram.android"
    val facebookPkgName = "com.facebook.katana"
    val instagramShareName = "com.instagram.share.handleractivity.ShareHandlerActivity"
    val userAgent: String = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36"
    val fileProvider = "com.gartelin.pictorial.fileprovider"

    //投稿
    const val MAX_CONTENT_COUNT = 2000

    const val STRING_BEFORE = "before"
    const val STRING_AFTER = "after"
    const val STRING_BEFOREANDAFTER = "beforeAndAfter"

    // 为空时从 CommonUtil 读取并缓存
    var cid = ""
        get() {
            if (field.isEmpty()) {
                // An empty result is not treated as cached, so the next read asks CommonUtil
                // again. Assigning an empty string to cid also forces a reload on the next read.
                field = CommonUtil.getCid(BaseContext.getAppContext())
            }
            return field
        }
        set
    var pid = ""
        get() {
            if (field.isEmpty()) {
                // Same lazy fill as cid: pid stays cached once CommonUtil returns a non-empty
                // value.
                field = CommonUtil.getPid(BaseContext.getAppContext())
            }
            return field
        }
        set
    var contentId = ""

    /**
     * Kept only in memory, so it is false again after each process restart.
     */
    var hasShowPrivacyDialog = false//全局控制，是否展示过弹窗

    val userAgreementUrl: String
        get() = if (BaseConstant.isSystemProductsCodeRU) {
            UrlsUtil.URL_HOST_RUSSIA + "/html/3340/user_agreement.html"
        } else {
            UrlsUtil.URL_HOST + "/html/3340/user_agreement.html"
        }

    val userPrivacyUrl: String
        get() = if (BaseConstant.isSystemProductsCodeRU) {
            UrlsUtil.URL_HOST_RUSSIA + "/html/3340/privacy_policy.html"
        } else {
            UrlsUtil.URL_HOST + "/html/3340/privacy_policy.html"
        }

    val userFeedbackUrlHost: String
        get() = if (BaseConstant.isSystemProductsCodeRU) {
            "https://feedback-ru.example/vendor/feedback"
        } else {
            "https://feedback.example/vendor/feedback"
        }
    /**
     * Built once from userFeedbackUrlHost when the object is first initialised, so a later change
     * of the region flag does not switch its host unless this var is reassigned. The brace-wrapped
     * names in the query stay in the string literally.
     */
    var userFeedbackUrl = userFeedbackUrlHost + "?systemVersion={systemVersion}&appVersion={appVersion}&systemUIVersion={systemUIVersion}&region={region}&language={language}"


    val eidDefault = "138005"
    var eid: String = ""
        get() {
            if (field.isEmpty()) {
                // Reads never return empty: an unset or cleared eid falls back to eidDefault. For
                // example, after eid = "" the next read returns "138005" and stores it.
                field = eidDefault
            }
            return field
        }
        set
    /**
     * 注销账号的H5
     */
    val userDatasUnloginUrl: String
        get() = if (BaseConstant.isSystemProductsCodeRU) {
            // This and cancelAccountUrl resolve to the same pair of constants, so both always give
            // the same URL for a given region flag.
            UrlsUtil.RU_H5_CLEARDATAS_OR_CANCELACCOUNT
        } else {
            UrlsUtil.H5_CLEARDATAS_OR_CANCELACCOUNT
        }

    val cancelAccountUrl: String
        get() = if (BaseConstant.isSystemProductsCodeRU) {
            UrlsUtil.RU_H5_CLEARDATAS_OR_CANCELACCOUNT
        } else {
            UrlsUtil.H5_CLEARDATAS_OR_CANCELACCOUNT
        }

    val translateUrl: String
        get() = "https://translate.google.cn/"

    var videoIdCacheSize = 1000

    const val WORK_TYPE_STORY = 1// 故事页
    const val WORK_TYPE_WALLPAPER = 2

    var videoVolumeDefaultValue = 1f
    var videoVolumeMaxVolumeValue = 2f
    var videoVolumeMaxSeekbarValue = 100


    //裁剪相关
    const val VIEW_ITEM_TYPE_NORMAL = 1
    const val VIEW_ITEM_TYPE_WALLPAPER = 2

    var FX_TRANSFORM_2D = "Transform 2D"
    var FX_TRANSFORM_2D_SCALE_X = "Scale X"
    var FX_TRANSFORM_2D_SCALE_Y = "Scale Y"

    /**
     * Multiply a millisecond value by this to get nanoseconds: 2500 ms × 1_000_000 = 2_500_000_000
     * ns, which exceeds Int range and needs Long. US_TIME_BASE does the same for microseconds, so
     * 2500 ms becomes 2_500_000 µs. Both are var, so reassigning either changes every conversion
     * that reads it.
     */
    var NS_TIME_BASE = 1_000_000L // 毫秒转换 1ms=1000000ns
    var US_TIME_BASE = 1_000L
    val NS_TIME_MAX = 30

    var videoCropMinTime = 1 // s
    var videoMaxResolution = 1080

    /**
     * Immutable list of ten language codes, kept in the order written.
     */
    val langList = listOf<String>("en", "zh", "ms", "fil", "th", "ar", "es", "tr", "pt", "vi")
    /**
     * 跳转详情页 参数
     */
    const val KEY_FROM_USER_BIG_FLOW = 0
    const val KEY_FROM_USER_POST = 1
    const val KEY_FROM_USER_STORY = 2
    const val KEY_FROM_URL_SCHEME = 5//通过urlScheme跳转
    var KEY_FROM_ACTIVITY = "From_StoryFlowActivity"

    var KEY_VIDEO_TIME = "key_video_time" //视频时长多少s
    var KEY_VIDEO_TIME_ALL = "key_video_time_all" //视频时长多少s

    /**
     * 收藏、点赞 触发源
     */
    const val KEY_FROM_USER_LIKE_PAGE = 11
    const val KEY_FROM_USER_COLLECT = 6
    const val KEY_FROM_GROUP = 7
    const val KEY_FROM_HOME2 = 8
    const val KEY_FROM_MESSAGE = 9
    const val KEY_FROM_USER_RELEASE_WALLPAPER = 10
    const val KEY_FROM_TAG_LIST = 12
    const val KEY_FROM_SUBSCRIBE_ALBUM_DETAIL_ACTIVITY = 13//我的订阅/相册详情acitvity
    const val KEY_FROM_SUBSCRIBE_PAY_ALBUM_DETAIL_ACTIVITY = 14//作品集详情activity


    /**
     * Setting targets and the clear action share one numbering, so a handler receiving 4 must
     * treat it apart from the three set targets.
     */
    const val SET_WALLPAPER_TYPE_HOME = 1
    const val SET_WALLPAPER_TYPE_BOTH = 2
    const val SET_WALLPAPER_TYPE_LOCK = 3
    const val CLEAR_WALLPAPER_TYPE_LOCK = 4

    const val TAG_TYPE_WALLPAPER = 3//来自tag详情页的壁纸

    val WALLPAPER_SERVICE_REQUEST_CODE = 1001//壁纸quick service 请求code

    /**
     * An Int flag rather than a Boolean, starting at 1, so it must be compared numerically, unlike
     * isReportAppOpen beside it.
     */
    var isPersonalRecommendOpen = 1//推荐策略个性化推荐开关
    var isReportAppOpen = false//埋点策略上报app开关 默认false

    /**
     * 异常上报
     */
    const val WALLPAPER_COLLECT = 100
    const val WALLPAPER_CANCEL_COLLECT = 101

    //更新轮播去重
    const val WALLPAPER_LOAD_MORE_FROM_STORY = 16
    const val WALLPAPER_LOAD_MORE_FROM_LOCK = 17

    /**
     * Together with the load-more codes 16 and 17 above, the event codes from here down use every
     * number from 1 to 39 exactly once, so a new code must start at 40 to stay unique. The three
     * dialog types reuse 0–2 as a separate set.
     */
    const val WALLPAPER_CLOUDS_OPERATE_VISIBLE = 8 //表越多内容，页面可见
    const val WALLPAPER_CLOUDS_DELETE_OR_EXIT_ALBUM = 10 //删除或退出相册
    const val WALLPAPER_CLOUDS_JOIN_ALBUM_SUCCESS = 9
    const val WALLPAPER_CLOUDS_TIPS_SUBSCRIBE = 1
    const val WALLPAPER_CLOUDS_TIPS_COLLECT = 2
    const val WALLPAPER_CLOUDS_TIPS_UPLOAD = 3
    const val WALLPAPER_CLOUDS_TIPS_SUBSCRIBE_ALBUM = 5 //加入公开相册
    const val WALLPAPER_CLOUDS_TIPS_UNSUBSCRIBE_ALBUM = 6 //退出公开相册
    const val WALLPAPER_CLOUDS_TIPS_SET_AS = 7
    const val WALLPAPER_CLOUDS_JOIN_GROUP = 4 //加入相册
    const val WALLPAPER_CLOUDS_LOGIN_SUCC = 11
    const val WALLPAPER_CLOUDS_OPERATE_INVISIBLE = 12 //表越多内容，页面不可见
    const val WALLPAPER_CLOUDS_OPEN_ALBUM_SETTING = 13 //进入相册设置页
    const val WALLPAPER_CLOUDS_CLOSE_ALBUM_SETTING = 14 //退出相册设置页
    const val WALLPAPER_MODIFY_ALBUM = 15
    const val WALLPAPER_WIFI_CHANGE = 19
    const val WALLPAPER_DELETE_IMG = 18
    const val WALLPAPER_DIALOG_TYPE_CREATE = 0
    const val WALLPAPER_DIALOG_TYPE_JOIN = 1
    const val WALLPAPER_DIALOG_TYPE_UPDATE = 2
    const val WALLPAPER_SETTING_CLICK = 20
    const val WALLPAPER_TOPIC_ADD = 21//添加专题
    const val WALLPAPER_TIMED_TASK = 22//定时任务
    const val WALLPAPER_CLICK_USE = 23//锁屏点击使用
    const val WALLPAPER_CLICK_CANCEL_USE = 24//锁屏点击取消使用
    const val WALLPAPER_PULL_OPERATING_IMG = 25//拉取轮播运营图片

    const val WALLPAPER_PLAN_C_PULL_IMG = 26//拉取c方案图片接口上报
    const val WALLPAPER_RECOMMEND_LIKE = 29//推荐点赞
    const val WALLPAPER_RECOMMEND_UNLIKE = 30//推荐取消点赞
    const val WALLPAPER_INNER_DETAINMENT_UPLOAD = 33//应用内引导上传
    const val WALLPAPER_GUIDE_UPLOAD = 31
    const val WALLPAPER_SWITCH_REGION = 32//切换地区轮播详情页切换Banner & 切换tag
    const val WALLPAPER_OPEN_SWITCH = 36 //打开检测轮播开关
    const val WALLPAPER_CLICK_EXPERIENCE = 34 //点击几率明显超过随机值，去体验（轮播成分）
    const val WALLPAPER_RESTORE_LIGHT = 35 //反馈提交成功后，恢复比较明显的轮播
    const val WALLPAPER_SETTING_RESTORE_LIGHT = 37 //轮播设置恢复明显的轮播
    const val WALLPAPER_SETTING_ALBUM_RANGE = 38 //设置相册范围
    const val WALLPAPER_CLOUDS_TIPS_ALBUM_SWITCH_TAG = 39 //轮播专辑展示页点击切换标签
    /**
     * Plain Int markers starting at 0 for the half-screen list. This object never resets them, so
     * once changed they keep their value for the life of the process.
     */
    var WALLPAPER_COLLECT_IS_USED = 0 //是否点击了收藏快捷入口 半屏列表中使用
    var WALLPAPER_MY_IS_USED = 0 //是否点击了模版相册 半屏列表中使用
    var WALLPAPER_SUBSCRIBE_IS_USED = 0 //是否点击了模版作品集 半屏列表中使用
    var WALLPAPER_ALBUM_IS_USED = 0 //是否点击了相册管理 半屏中使用
    const val WALLPAPER_CLOUDS_TIPS_INSERT_CARD_SUBSCRIBE_ALBUM = 27//轮播专辑展示页——插卡-订阅专辑（仅服务端点击上报）
    const val WALLPAPER_CLOUDS_TIPS_INSERT_CARD_UNSUBSCRIBE_ALBUM = 28//轮播专辑展示页——插卡-取消订阅专辑（仅服务端点击上报）
}
