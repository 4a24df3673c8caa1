/*
 * Collects the string constants used as analytics event names and parameter keys, so every caller
 * shares one exact spelling; the class holds no state and no logic.
 */
package com.gartelin.pictorial.firebase;

public class AnalyticsEventNames {
    // 应用启动
    public static final String APP_START = "App_Start";
    // 应用退出
    public static final String APP_END = "App_End";
    // 页面启动事件
    public static final String App_PageView = "App_PageView";
    // 页面点击事件
    public static final String App_PageClick = "App_PageClick";
    // 帖子曝光
    public static final String App_ImageShow = "App_ImageShow";
    // 帖子点击
    public static final String App_ImageClick = "App_ImageClick";
    // 首页专辑曝光
    public static final String App_AlbumShow = "App_AlbumShow";
    // 弹窗曝光
    public static final String App_PopShow = "App_PopShow";
    // 弹窗点击
    public static final String App_PopClick = "App_PopClick";
    // banner曝光
    public static final String App_BannerShow = "App_BannerShow";
    // banner点击
    public static final String App_BannerClick = "App_BannerClick";
    // 资讯更新
    public static final String App_ImageUpdate = "App_ImageUpdate";
    // 应用外部互动开关控制
    public static final String App_Control_Switch = "App_Control_Switch";


    // 锁屏开启开关
    // 值（关闭 0， 开启1）
    public static final String LOCKSCREEN_SELECT = "lockscreen_select";

    // 省流模式更改事件
    // 值（关闭 0， 开启1）
    public static final String NETWORK_SELECT = "network_select";

    // 应用打开状况
    // 值(主动 1, 解锁 2)
    public static final String OPEN_STATE = "open_state";

    // 设置点击
    public static final String SETTING_STATE = "setting_state";

    // 解锁引导页开启
    public static final String PAGE_GUIDE_OPEN_SHOW = "page_guide_open_show";

    // 解锁引导页开启
    public static final String PAGE_GUIDE_OPEN_SUCCESS = "page_guide_open_success";

    // 解锁引导页发帖
    public static final String PAGE_GUIDE_POST_SHOW = "page_guide_post_show";

    // 解锁引导页发帖
    public static final String PAGE_GUIDE_POST_SUCCESS = "page_guide_post_success";

    // 检查手机解锁弹窗
    public static final String APP_UnlockUP = "APP_UnlockUP";

    // 成功解锁弹窗(开启解锁)
    public static final String APP_UnlockSuccess = "APP_UnlockSuccess";

    /**
     * The string value, not the field name, is the text that reaches any consumer, so renaming the
     * field keeps the recorded name while editing the string changes it.
     */
    public static final String APP_Video_Scroll_Orientation = "APP_Video_Scroll_Orientation";

    /**
     * The show and click values for the external ad page share one stem, and anything matching
     * them must use the text exactly as written here.
     */
    public static final String APP_AdvertisemenShow = "APP_AdvertisemenShow"; //外部广告页面展示

    public static final String APP_AdvertisemenClick = "APP_AdvertisemenClick"; //外部广告页面点击

    /**
     * This value starts with Webview rather than App_, so grouping events by the App_ prefix
     * leaves it out.
     */
    public static final String Webview_Start = "Webview_Start";    //H5页面访问

    /**
     * The user_click_ values mark completed user actions and album creation, in lower snake case
     * unlike the App_ events above.
     */
    public static final String USER_CLICK_LIKE_SUCCESS = "user_click_like_success"; //成功点击“点赞”
    public static final String USER_CLICK_COMMENT_SUCCESS = "user_click_comment_success"; //发表评论成功
    public static final String USER_CLICK_FOLLOW_SUCCESS = "user_click_follow_success"; //成功点击“关注”
    public static final String USER_CLICK_SET_AS_SUCCESS = "user_click_set_as_success";//设为壁纸/锁屏
    public static final String USER_CLICK_POST_SUCCESS = "user_click_post_success"; //成功发帖
    public static final String USER_CLICK_CREATE_ALBUM = "user_click_create_album";//创建专辑
    public static final String USER_CLICK_SUBSCRIBE_SUCCESS = "user_click_subscribe_success";//订阅成功

    /**
     * Showing the login page and succeeding at login are separate strings, so the two counts are
     * recorded independently.
     */
    public static final String PAGE_LOGIN_SHOW = "page_login_show"; //登录的页面展示
    public static final String PAGE_LOGIN_SUCCESS = "page_login_success"; //登录成功

    /**
     * set_wallpaper is a different string from user_click_set_as_success even though both concern
     * setting a wallpaper or lock screen, so an event under one is not counted under the other.
     */
    public static final String SET_WALLPAPER = "set_wallpaper"; //设置壁纸/锁屏

    public static final String IMAGE_DOWNLOAD = "image_download"; //图片下载
    /**
     * image_click and image_update differ from App_ImageClick and App_ImageUpdate in prefix and
     * case, so they are distinct event names despite their similar meaning.
     */
    public static final String IMAGE_CLICK = "image_click";
    public static final String IMAGE_UPDATE  = "image_update";
}
