/*
 * Builds analytics events and sends them to Firebase Analytics through one shared instance,
 * writing a debug log line for each. Each report method first returns when disable() says
 * reporting is off. It then takes a fresh bundle of common parameters from getBaseNormalBundle(),
 * adds its own keys, logs the same values through getBaseNormalLogStr() and calls logEvent. The
 * instance keeps session state that the calls share: the source id and name given to init(), a
 * step counter and a referrer that page and popup shows advance, and the last page name. init()
 * must run before the reports that need a source, App_End_Report() ends the session through
 * clear(), and a Throwable while building or sending is caught and logged rather than passed to
 * the caller.
 */
package com.gartelin.pictorial.firebase.appevent;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gartelin.base.BaseContext;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.OSUtils;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.SLog;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 事件log上报类
 */
public class AppEventReportUtils {
    /**
     * Log tag for the SLog calls made by instance methods; the static setInternalSource passes the
     * same text as a literal.
     */
    private String TAG = "AppEventReportUtils";

    /**
     * Lazily created shared instance holding the session state the report methods read and update,
     * so callers that want one step counter and referrer go through getInstance().
     */
    private static AppEventReportUtils instance;

    /**
     * 获取AppEventReportUtils实例
     */
    public static AppEventReportUtils getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test, made while holding the lock, keeps two threads that both saw null from each
        // building one.
        if (instance == null) {
            synchronized (AppEventReportUtils.class) {
                if (instance == null) {
                    instance = new AppEventReportUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Stored by init() and sent in every event bundle; several reports refuse to send when both
     * are empty, so those reports are dropped before init() or after clear().
     */
    private String source_id; //分享媒介id
    private String source_name; //分享媒介name

    /**
     * The source values are stored before isInit is set and App_Start_Report() runs, because that
     * report checks them; if both are empty the start event is skipped though isInit still becomes
     * true. Each call sends another start event.
     */
    public void init(String source_id, String source_name) {
        this.source_id = source_id;
        this.source_name = source_name;
        SLog.d(TAG, "init(),source_id:" + source_id +
                ",source_name:" + source_name);
        isInit = true;
        App_Start_Report();
    }

    /**
     * Static, so it is shared by all instances and is not reset by clear(); every event bundle
     * carries its current value under internal_source.
     */
    public static String cOpenASource;//内部来源 internal_source

    /**
     * Keeps the first non-empty value: the field changes only when it is empty or the argument is
     * null. Example: setInternalSource("a") then setInternalSource("b") leaves "a";
     * setInternalSource(null) clears it, after which setInternalSource("b") stores "b".
     */
    public static void setInternalSource(String source_uri) {
        SLog.d("AppEventReportUtils", "setInternalSource internal_source " + source_uri);
        if (TextUtils.isEmpty(cOpenASource) || source_uri == null) {
            cOpenASource = source_uri;
        }
    }

    /**
     * Set true by init() and false by clear(); no report method reads it, it is only exposed
     * through isInit().
     */
    private boolean isInit;
    /**
     * Page name of the last App_PageView_Report that was sent; popup shows and image reports do
     * not change it.
     */
    private String lastPageName;

    public boolean isInit() {
        return isInit;
    }

    public String getLastPageName() {
        return lastPageName;
    }

    /**
     * 事件上传key
     */
    private String Key_Source_Id = "source_id"; //分享媒介id
    private String Key_Source_Name = "source_name"; //分享媒介name
    private String Key_Is_First_Name = "is_first_time";   //首次启动
    private String Key_page_name = "page_name";  //当前页面名
    private String Key_other_userid = "other_userid";  //他人厨房用户UID
    private String Key_collections_id = "collections_id";  //进入的专辑id
    private String Key_label_id = "label_id";   //进入页面的标签id
    private String Key_collections_type = "collections_type";   //专辑ID 类型
    private String Key_stepview_id = "stepview_id";  //当前页面上报时计数
    private String Key_referrer = "referrer";     //上一页面名
    public String Key_Page_type = "page_type";
    private String Key_Image_More = "image_more";
    private String Key_Image_type = "image_type";
    private String Key_Image_Id = "image_id";
    private String Key_pop_name = "pop_name";   //当前Popwind名
    private String Key_pop_click_name = "pop_clickname";  //当前Popwind打开按钮
    private String Key_element_name = "element_name";  //图片的具体元素
    private String Key_unlock_name = "unlock_name";  //解锁方式
    private String Key_curl_name = "curl";   //curl
    private String Key_Advertisemen_name = "Advertisemen_name";

    /**
     * From here the keys include the common ones that getBaseNormalBundle() writes into every
     * event (event_time, network, user_source, internal_source, country and mobile codes) and keys
     * that only particular reports add.
     */
    private String Key_event_time = "event_time";
    private String key_network = "network";
    private String key_update_state = "update_state";
    private String key_update_type = "update_type";
    private String key_use_type = "use_type";
    private String key_show_type = "show_type";
    private String key_show_seat = "show_seat";
    private String key_system_version = "system_version";
    private String key_user_source = "user_source";
    private String key_source_entrance = "source_entrance";
    private String key_internal_source = "internal_source";
    private String key_country_code = "country_code";
    private String key_mobile_country_code = "mobile_country_code";
    private String key_mobile_network_code = "mobile_network_code";
    private String key_release_imagect = "release_imagect";
    private String key_choose_name = "choose_name";
    private String key_choose_status = "choose_status";
    private String key_pulling_time = "pulling_time";
    private String key_banner_name = "banner_name";
    private String key_video_scroll_orientation = "video_scroll_orientation";

    /**
     * Page and popup names that callers put into AppEventBean.page_name or pop_name;
     * App_PageView_Report drops any page named Default_Page_Name. Some pairs carry the same text,
     * for example Other_Collection_Page and OtherCollectionsPage, so events sent with either look
     * the same.
     */
    public String Default_Page_Name = "Default_Page_Name";//默认，非预制的参数
    public String Home_Page = "HomePage";//主页
    public String Subscribe_HomePage = "SubscribeHomePage";//订阅主页
    public String Find_Story_Page = "SlideImagePage";//大图页
    public String Create_Page = "CreatePage";//创作页四方图主页
    public String News_Page = "NewsPage";//news 页
    public String My_Page = "MyPage";//我的页面
    public String Other_Collection_Page = "OtherCollectionsPage";//他人厨房列表页面
    public String My_Collection_Page = "MyCollectionsPage";//我的厨房列表
    public String Other_Self_Page = "OtherselfPage";//他人厨房详情页面
    public String Create_Finish_Page = "CreateFinishPage";//创作完成页面
    public String Image_Card_Page = "ImageCardPage";//卡片封面大图页
    public String Create_Choose_Page = "CreateChoosePage";//创作图库选择
    public String Album_Page = "AlbumPage";//专辑列表页
    public String Image_Guide_Page = "ImageGuidePage";//背景引导页
    public String Album_SlideImagePage = "AlbumSlideImagePage";//专辑详情页
    public String Subscribe_AlbumDetailImagePage = "SubscribeAlbumDetailImagePage";//专辑详情页
    public String Subscribe_PayAlbumDetailImagePage = "SubscribePayAlbumDetailImagePage";//付费专辑详情页

    public String My_Like_SlideImagePage = "MyLikeSlideImagePage";//我喜欢（第一条）专辑详情页
    public String My_All_Post_SlideImagePage = "MyAllPostSlideImagePage";//全部发布（第二条）专辑详情页

     public String Tag_SlideImagePage = "TagSlideImagePage";//能从一些tag入口入的大图详情页
    public String Home_SlideImagePage = "HomeSlideImagePage";//从主页进入的大图详情页
    public String Other_Default_SlideImagePage = "OtherDefaultSlideImagePage";//另外未细分的大图详情页

    public String Advertisemen_ImagePage = "AdvertisemenImagePage";//广告按钮
    public String User_Set_RetentionPage = "UserSetRetentionPage";//选壁纸挽留页面
    public String Advanced_SettingPage = "AdvancedSettingPage";//推广定时设置页面-高级设置页面
    public String SubscribeAlbumDetailPage = "SubscribeAlbumDetailPage";//订阅专辑详情
    public String SubscribeAlbumSwitchTagPage = "SubscribeAlbumSwitchTagPage";//切换订阅标签
    public String SubscribePayAlbumDetailPage = "SubscribePayAlbumDetailPage";//订阅付费专辑详情内容
    public String OtherCollectionsPage = "OtherCollectionsPage";//点击别人的收藏夹
    public String MyCollectionsPage = "MyCollectionsPage";//点击自己的收藏夹
    public String ASubscribeAlbumPage = "SubscribeAlbumPage";//点击选择订阅标签去查看
    public String SubscribeTopOnPayPage = "SubscribeTopOnPayPage";//点击切换标签跳转置顶页或付费专辑页
    public String Restore_Bright_Pop = "RestoreBrightPop";//恢复亮度弹框
    public String Network_Pop = "NetworkPop";//无法连接网络弹框
    public String Privacy_Policy_Pop = "PrivacyPolicyPop";//用户协议和隐私政策弹框
    public String Set_Collections_Pop = "SetCollectionsPop";//设置收藏夹弹框
    public String MediaPop = "MediaPop";//WhatsApp弹框内容
    public String MediaSettingPop = "MediaSettingPop";
    public String MediaEmpowerPage = "MediaEmpowerPage";
    public String Collected_Pop = "CollectedPop";
    public String DontRemindAgainPop = "DontRemindAgainPop";//不再提醒弹框
    public String PushImage_Pop = "PushImagePop";//pushImage弹框
    public String UserPay_Feedback_Pop = "FeedbackPop";//付费弹框反馈
    public String Detail_Page_Reward_Pop = "DetailPageRewardPop";//详情页打赏弹框

    /**
     * Public, so code that calls it directly gets a separate object with its own source, counter
     * and referrer instead of the shared one from getInstance().
     */
    public AppEventReportUtils() {
    }

    /**
     * Step counter sent as stepview_id; it starts at 1, rises by one after each sent page view,
     * popup show or slide image show, and clear() sets it back to 1.
     */
    private int stepview_id = 1;

    /**
     * Name of the last page view or popup show that was sent; page views and popup shows send it
     * as referrer, and a page view with the same name is dropped as a repeat.
     */
    private String referrer;

    /**
     * 上报app启动统计数据
     */
    public void App_Start_Report() {
        if (disable()) {
            return;
        }
        // The start event is dropped only when both source values are empty; either one is enough.
        if (TextUtils.isEmpty(source_id) && TextUtils.isEmpty(source_name)) {
            SLog.e(TAG, "App_Start_Report error empty 参数");
            return;
        }

        // The first-open flag is read and then cleared at once, so only the first call that sees
        // it set sends is_first_time 1; later calls, including one from a second init(), send 0.
        boolean sFirstTimeOpen = CommonUtil.isFirstAppOpen(BaseContext.getAppContext());
        if (sFirstTimeOpen) {
            CommonUtil.setAppFirstOpen(BaseContext.getAppContext(), false);
        }

        // Version code of the package com.android.systemui; any Exception from the lookup leaves 0
        // in the event instead of dropping it.
        long systemVersion = 0;
        try {
            systemVersion = OSUtils.getLongVersionCode(BaseContext.getAppContext(), "com.android.systemui");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle bd = getBaseNormalBundle();
            // Sent as an int, 1 or 0, while the log line prints true or false.
            bd.putInt(Key_Is_First_Name, sFirstTimeOpen ? 1 : 0);
            bd.putLong(key_system_version, systemVersion);

            StringBuilder sb = getBaseNormalLogStr(bd, "App_Start_Report")
                    .append("isFirstTime: ").append(sFirstTimeOpen).append("\n")
                    .append("system_version: ").append(systemVersion);
            SLog.d(TAG, sb.toString());

            // The event name sent is App_Start, while the log and error tag use App_Start_Report.
            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_Start", bd);
        } catch (Throwable e) {
            eventLogError("App_Start_Report", e);
        }
    }

    /**
     * 上报app结束统计数据
     */
    public void App_End_Report() {
        if (disable()) {
            return;
        }
        // If both source values are empty, the end event and the clear() call below are both
        // skipped, so the session state survives.
        if (TextUtils.isEmpty(source_id) && TextUtils.isEmpty(source_name)) {
            SLog.e(TAG, "App_End_Report error empty 参数");
            return;
        }

        long systemVersion = 0;
        try {
            systemVersion = OSUtils.getLongVersionCode(BaseContext.getAppContext(), "com.android.systemui");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle bd = getBaseNormalBundle();
            bd.putLong(key_system_version, systemVersion);

            StringBuilder sb = getBaseNormalLogStr(bd, "App_End_Report")
                    .append("system_version: ").append(systemVersion);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_End", bd);
        } catch (Throwable e) {
            eventLogError("App_End_Report", e);
        }

        // Runs after the send even when building or sending failed, since the catch above swallows
        // the error.
        clear();
    }

    /**
     * 页面显示
     */
    public void App_PageView_Report(AppEventBean bean) {
        if (disable()) {
            return;
        }
        // A null bean is rejected before the filters below, which all read its fields.
        if (bean == null) {
            SLog.e(TAG, "App_PageView_Report error empty 参数");
            return;
        }

        // Pages named Default_Page_Name are never reported, even with forceReport set.
        if (TextUtils.equals(Default_Page_Name, bean.page_name)) {
            SLog.e(TAG, "App_PageView_Report Default_Page_Name 过滤");
            return;
        }

        // Repeat filter: without forceReport, a page whose name equals the referrer is skipped.
        // Example: views of HomePage then HomePage send one event; HomePage, a popup show of
        // NetworkPop, then HomePage send both page views, because the popup replaced the referrer.
        if (!bean.isForceReport() && !TextUtils.isEmpty(referrer) && TextUtils.equals(bean.page_name, referrer)) {
            SLog.e(TAG, "App_PageView_Report 重复上报过滤");
            return;
        }

        // Page views need a source, but forceReport skips this check too, so a forced view before
        // init() is sent with null source fields.
        if (!bean.isForceReport() && TextUtils.isEmpty(source_id) && TextUtils.isEmpty(source_name)) {
            SLog.e(TAG, "App_PageView_Report error empty 参数 ");
            return;
        }

        try {
            Bundle bd = getBaseNormalBundle();
            // The counter and referrer are read before they are updated below, so the first page
            // view of a session with no popup before it goes out with stepview_id 1 and referrer
            // null.
            bd.putInt(Key_stepview_id, stepview_id);
            bd.putString(Key_referrer, referrer);
            bd.putString(Key_page_name, bean.page_name);

            if (!TextUtils.isEmpty(bean.other_userid))
                bd.putString(Key_other_userid, bean.other_userid);
            if (!TextUtils.isEmpty(bean.collections_id))
                bd.putString(Key_collections_id, bean.collections_id);
            if (!TextUtils.isEmpty(bean.getLabel_id()))
                bd.putString(Key_label_id, bean.getLabel_id());

            // source_entrance is written even when empty or null, unlike the three optional ids
            // above.
            bd.putString(key_source_entrance, bean.source_entrance);

            StringBuilder sb = getBaseNormalLogStr(bd, "App_PageView_Report")
                    .append("stepview_id: ").append(stepview_id).append("\n")
                    .append("referrer: ").append(referrer).append("\n")
                    .append(bean.toString());
            SLog.d(TAG, sb.toString());

            // Sent under the event name App_PageView; the other ids appear only when the bean has
            // them non-empty.
            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_PageView", bd);

            //递增步骤，参照上一页
            stepview_id++;
            // State advances only after logEvent returns; if anything before it throws, the
            // counter and referrer keep their old values and the next view reuses the same step
            // number.
            referrer = bean.page_name;

            lastPageName = bean.page_name;
        } catch (Throwable e) {
            eventLogError("App_PageView_Report", e);
        }
    }

    /**
     * 页面点击事件
     */
    public void App_PageClick_Report(AppEventBean bean) {
        if (disable()) {
            return;
        }
        if (bean == null) {
            SLog.e(TAG, "App_PageClick_Report error empty 参数");
            return;
        }

        try {
            Bundle bd = getBaseNormalBundle();
            // Page clicks neither read nor change the counter or referrer, and they send without
            // needing a source.
            bd.putString(Key_page_name, bean.page_name);

            if (!TextUtils.isEmpty(bean.other_userid))
                bd.putString(Key_other_userid, bean.other_userid);
            if (!TextUtils.isEmpty(bean.collections_id))
                bd.putString(Key_collections_id, bean.collections_id);
            if (!TextUtils.isEmpty(bean.getLabel_id()))
                bd.putString(Key_label_id, bean.getLabel_id());

            bd.putString(Key_element_name, bean.element_name);

            bd.putString(key_source_entrance, bean.source_entrance);

            bd.putString(key_release_imagect, bean.release_imagect);

            StringBuilder sb = getBaseNormalLogStr(bd, "App_PageClick_Report")
                    .append(bean.toString());
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_PageClick", bd);
        } catch (Throwable e) {
            eventLogError("App_PageClick_Report", e);
        }
    }

    /**
     * Dialog or Popwindow页面显示事件
     */
    public void App_PopShow_Report(AppEventBean bean) {
        if (disable()) {
            return;
        }
        if (bean == null) {
            SLog.e(TAG, "App_PopShow_Report error empty 参数");
            return;
        }

        try {
            Bundle bd = getBaseNormalBundle();
            // Popups share the page step counter. Example: after a page view sent as step 3, a
            // popup show goes out as step 4 with that page as referrer, then becomes the referrer
            // of the next page view or popup at step 5.
            bd.putInt(Key_stepview_id, stepview_id);
            bd.putString(Key_referrer, referrer);
            bd.putString(Key_pop_name, bean.pop_name);

            StringBuilder sb = getBaseNormalLogStr(bd, "App_PopShow_Report")
                    .append("stepview_id: ").append(stepview_id).append("\n")
                    .append("referrer: ").append(referrer).append("\n")
                    .append("pop_name: ").append(bean.pop_name);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_PopShow", bd);

            //递增步骤，参照上一页
            stepview_id++;
            referrer = bean.pop_name;
        } catch (Throwable e) {
            eventLogError("App_PopShow_Report", e);
        }
    }

    /**
     * Dialog or Popwindow中的按钮点击事件
     */
    public void App_PopClick_Report(AppEventBean bean) {
        if (disable()) {
            return;
        }
        if (bean == null) {
            SLog.e(TAG, "App_PopShow_Report error empty 参数");
            return;
        }

        try {
            Bundle bd = getBaseNormalBundle();
            // Sends the bean's chosen option index and status under choose_name and choose_status;
            // like the other clicks it leaves the counter and referrer alone.
            bd.putString(Key_pop_name, bean.pop_name);
            bd.putString(Key_pop_click_name, bean.pop_clickname);
            bd.putString(key_choose_name, bean.getPop_choose_index());
            bd.putString(key_choose_status, bean.getPop_choose_status());

            StringBuilder sb = getBaseNormalLogStr(bd, "App_PopClick_Report")
                    .append(bean.toString());
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_PopClick", bd);
        } catch (Throwable e) {
            eventLogError("App_PopClick_Report", e);
        }
    }

    public void App_Image_Show_Report(String page_type, String show_type, AppEventBean bean) {
        // Passes -1 as the position, so the event carries no show_seat.
        App_Image_Show_Report(page_type, show_type, -1, bean);
    }

    /**
     * 图片显示
     *
     * @param position 显示位置，-1 时不上报
     */
    public void App_Image_Show_Report(String page_type, String show_type, int position, AppEventBean bean) {
        if (disable()) {
            return;
        }
        if (bean == null) {
            SLog.e(TAG, "App_Image_Show error empty 参数");
            return;
        }
        // Clears image_more on the caller's own bean before the event is built, so it is null
        // afterwards whether or not the send succeeds.
        bean.image_more = null;

        try {
            Bundle bd = getBaseNormalBundle();
            bd.putString(key_show_type, show_type);

            // -1 means no position; any other value, 0 included, is sent as show_seat.
            if (position != -1) {
                bd.putInt(key_show_seat, position);
            }

            // Uses the shared counter but sends the bean's page name as both referrer and
            // page_name, so the referrer field is neither read nor changed.
            bd.putInt(Key_stepview_id, stepview_id);
            bd.putString(Key_referrer, bean.page_name);
            bd.putString(Key_page_name, bean.page_name);

            bd.putString(Key_Page_type, page_type);

            bd.putString(Key_Image_type, bean.image_type);
            bd.putString(Key_Image_Id, bean.image_id);
            if (!TextUtils.isEmpty(bean.collections_id))
                bd.putString(Key_collections_id, bean.collections_id);
            if (!TextUtils.isEmpty(bean.getLabel_id()))
                bd.putString(Key_label_id, bean.getLabel_id());

            // Called after the fixed keys, so a key in the recommendation JSON that matches one of
            // them replaces that value in the bundle.
            handleRecExtInfo(bd, bean.getRecExtInfo());

            StringBuilder sb = getBaseNormalLogStr(bd, "App_Image_Show_Report")
                    .append("page_type: ").append(page_type).append("\n")
                    .append("showType: ").append(show_type).append("\n")
                    .append("position: ").append(position).append("\n")
                    .append(bean.toString());
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_ImageShow", bd);

            // Only slide image shows advance the counter; other page types send the current value
            // and leave it.
            if ("slide".equals(page_type)) {
                stepview_id++;
            }
        } catch (Throwable e) {
            SLog.e(TAG, "App_Image_Show_Report，source_id：" + source_id + "，source_name：" + source_name, e);
        }
    }

    /**
     * 图片点击打开事件
     */
    public void App_ImageClick_Report(String page_type, String show_type, AppEventBean bean) {
        App_ImageClick_Report(page_type, show_type, -1, bean);
    }

    /**
     * 图片点击打开事件
     *
     * @param position 点击位置，-1 时不上报
     */
    public void App_ImageClick_Report(String page_type, String show_type, int position, AppEventBean bean) {
        if (disable()) {
            return;
        }
        if (bean == null) {
            SLog.e(TAG, "App_ImageClick_Report error empty 参数");
            return;
        }
        bean.image_more = null;

        try {
            Bundle bd = getBaseNormalBundle();
            bd.putString(key_show_type, show_type);

            if (position != -1) {
                bd.putInt(key_show_seat, position);
            }

            // Image clicks add element_name to the image fields and leave the counter and referrer
            // unchanged.
            bd.putString(Key_page_name, bean.page_name);
            bd.putString(Key_Page_type, page_type);

            bd.putString(Key_Image_type, bean.image_type);
            bd.putString(Key_Image_Id, bean.image_id);
            bd.putString(Key_element_name, bean.element_name);

            if (!TextUtils.isEmpty(bean.collections_id))
                bd.putString(Key_collections_id, bean.collections_id);
            if (!TextUtils.isEmpty(bean.getLabel_id()))
                bd.putString(Key_label_id, bean.getLabel_id());

            handleRecExtInfo(bd, bean.getRecExtInfo());

            StringBuilder sb = getBaseNormalLogStr(bd, "App_ImageClick_Report")
                    .append("page_type: ").append(page_type).append("\n")
                    .append("showType: ").append(show_type).append("\n")
                    .append("position: ").append(position).append("\n")
                    .append(bean.toString());
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_ImageClick", bd);
        } catch (Throwable e) {
            eventLogError("App_ImageClick_Report", e);
        }
    }

    public void App_Image_Normal_Show_Report(String page_type, AppEventBean bean) {
        if (disable()) {
            return;
        }
        if (bean == null) {
            SLog.e(TAG, "App_Image_Normal_Show_Report error empty 参数");
            return;
        }
        bean.image_more = null;

        try {
            Bundle bd = getBaseNormalBundle();
            bd.putString(Key_Image_Id, bean.image_id);

            // Normal image shows always send stepview_id 0 under the same App_ImageShow event
            // name, and leave the shared counter as it is.
            bd.putInt(Key_stepview_id, 0);
            bd.putString(Key_referrer, bean.page_name);
            bd.putString(Key_page_name, bean.page_name);

            bd.putString(Key_Page_type, page_type);

            bd.putString(Key_Image_type, bean.image_type);

            // Only collections_id is optional here, and no label_id is sent, unlike
            // App_Image_Show_Report.
            if (!TextUtils.isEmpty(bean.collections_id))
                bd.putString(Key_collections_id, bean.collections_id);

            handleRecExtInfo(bd, bean.getRecExtInfo());

            StringBuilder sb = getBaseNormalLogStr(bd, "App_Image_Normal_Show_Report")
                    .append("page_type: ").append(page_type).append("\n")
                    .append("stepview_id: ").append(stepview_id).append("\n")
                    .append("referrer: ").append(referrer).append("\n")
                    .append(bean.toString());
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_ImageShow", bd);
        } catch (Throwable e) {
            SLog.e(TAG, "App_Image_Normal_Show_Report source_id：" + source_id + "，source_name：" + source_name, e);
        }
    }

    public void App_Normal_ImageClick_Report(String page_type, AppEventBean bean) {
        if (disable()) {
            return;
        }
        if (bean == null) {
            SLog.e(TAG, "App_Normal_ImageClick_Report error empty 参数");
            return;
        }
        bean.image_more = null;

        try {
            Bundle bd = getBaseNormalBundle();

            // Same App_ImageClick event name as App_ImageClick_Report, but without show_type,
            // show_seat or label_id.
            bd.putString(Key_page_name, bean.page_name);
            bd.putString(Key_Page_type, page_type);

            bd.putString(Key_Image_type, bean.image_type);
            bd.putString(Key_Image_Id, bean.image_id);
            bd.putString(Key_element_name, bean.element_name);

            if (!TextUtils.isEmpty(bean.collections_id))
                bd.putString(Key_collections_id, bean.collections_id);

            handleRecExtInfo(bd, bean.getRecExtInfo());

            StringBuilder sb = getBaseNormalLogStr(bd, "App_Normal_ImageClick_Report")
                    .append("page_type: ").append(page_type).append("\n")
                    .append(bean.toString());
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_ImageClick", bd);
        } catch (Throwable e) {
            eventLogError("App_Normal_ImageClick_Report", e);
        }
    }

    /**
     * 解锁弹框显示
     */
    public void App_UnlockUP_Report(String unlock_name) {
        if (disable()) {
            return;
        }
        // Unlock prompts need a source, so they are dropped before init().
        if (TextUtils.isEmpty(source_id) && TextUtils.isEmpty(source_name)) {
            SLog.e(TAG, "APP_UnlockUP error empty 参数");
            return;
        }

        // page_type comes from the unlock name: "normal" only when it equals the name of the
        // SYSTEMUI_START_THIRD_OR_BROWSER constant, "slide" for any other value, null included.
        String page_type = KeyguardUtil.Keyguard_Type.SYSTEMUI_START_THIRD_OR_BROWSER.name().equals(unlock_name) ? "normal" : "slide";

        long systemVersion = 0;
        try {
            systemVersion = OSUtils.getLongVersionCode(BaseContext.getAppContext(), "com.android.systemui");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle bd = getBaseNormalBundle();
            bd.putString(Key_unlock_name, unlock_name);
            bd.putString(Key_Page_type, page_type);
            bd.putLong(key_system_version, systemVersion);

            StringBuilder sb = getBaseNormalLogStr(bd, "APP_UnlockUP")
                    .append("unlock_name: ").append(unlock_name).append("\n")
                    .append("page_type: ").append(page_type).append("\n")
                    .append("system_version: ").append(systemVersion);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("APP_UnlockUP", bd);
        } catch (Throwable e) {
            eventLogError("APP_UnlockUP", e);
        }
    }

    public void APP_UnlockSuccess_Report(String unlock_name) {
        if (disable()) {
            return;
        }
        // Skips only when the unlock name and both source values are all empty, so a non-empty
        // unlock_name is enough to report before init(), which App_UnlockUP_Report does not allow.
        if (TextUtils.isEmpty(unlock_name) &&
                TextUtils.isEmpty(source_id) && TextUtils.isEmpty(source_name)) {
            SLog.e(TAG, "APP_UnlockSuccess error empty 参数");
            return;
        }

        String page_type = "slide";
        // Same derivation as the unlock prompt: "normal" only for the
        // SYSTEMUI_START_THIRD_OR_BROWSER name, otherwise "slide".
        if (KeyguardUtil.Keyguard_Type.SYSTEMUI_START_THIRD_OR_BROWSER.name().equals(unlock_name)) {
            page_type = "normal";
        }

        long systemVersion = 0;
        try {
            systemVersion = OSUtils.getLongVersionCode(BaseContext.getAppContext(), "com.android.systemui");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle bd = getBaseNormalBundle();
            bd.putString(Key_unlock_name, unlock_name);
            bd.putString(Key_Page_type, page_type);
            bd.putLong(key_system_version, systemVersion);

            StringBuilder sb = getBaseNormalLogStr(bd, "APP_UnlockSuccess")
                    .append("unlock_name: ").append(unlock_name).append("\n")
                    .append("page_type: ").append(page_type).append("\n")
                    .append("system_version: ").append(systemVersion);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("APP_UnlockSuccess", bd);
        } catch (Throwable e) {
            eventLogError("APP_UnlockSuccess", e);
        }
    }

    /**
     * Webiview 打开事件
     */
    public void WebView_Start_Report(String page_type, String curl) {
        if (disable()) {
            return;
        }
        // No source check, so this is sent even before init() with null source fields; the version
        // lookup has its own catch, so a failed lookup still sends 0.
        try {
            long systemVersion = 0;
            try {
                systemVersion = OSUtils.getLongVersionCode(BaseContext.getAppContext(), "com.android.systemui");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bd = getBaseNormalBundle();
            bd.putString(Key_Page_type, page_type);
            bd.putLong(key_system_version, systemVersion);

            StringBuilder sb = getBaseNormalLogStr(bd, "Webview_Start")
                    .append("page_type：").append(page_type).append("\n")
                    .append("system_version: ").append(systemVersion);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("Webview_Start", bd);
        } catch (Throwable e) {
            eventLogError("WebView_Start_Report", e);
        }
    }

    /**
     * 广告显示
     */
    public void APP_AdvertisemenShow_Report(AppEventBean bean) {
        if (disable()) {
            return;
        }
        if (bean == null) {
            SLog.e(TAG, "APP_AdvertisemenShow_Report error empty 参数");
            return;
        }
        // image_more is cleared on the caller's bean as in the image reports; only the page name
        // and the ad name from the bean are sent.
        bean.image_more = null;

        try {
            Bundle bd = getBaseNormalBundle();
            bd.putString(Key_page_name, bean.page_name);
            bd.putString(Key_Advertisemen_name, bean.getAdvertisemen_name());

            StringBuilder sb = getBaseNormalLogStr(bd, "APP_AdvertisemenShow_Report")
                    .append(bean.toString());
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("APP_AdvertisemenShow", bd);
        } catch (Throwable e) {
            eventLogError("APP_AdvertisemenShow_Report", e);
        }
    }

    /**
     * 广告点击事件
     */
    public void APP_AdvertisemenClick_Report(AppEventBean bean) {
        if (disable()) {
            return;
        }
        if (bean == null) {
            SLog.e(TAG, "APP_AdvertisemenClick_Report error empty 参数");
            return;
        }
        bean.image_more = null;
        try {
            Bundle bd = getBaseNormalBundle();
            bd.putString(Key_page_name, bean.page_name);
            bd.putString(Key_Advertisemen_name, bean.getAdvertisemen_name());

            StringBuilder sb = getBaseNormalLogStr(bd, "APP_AdvertisemenClick_Report")
                    .append(bean.toString());
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("APP_AdvertisemenClick", bd);
        } catch (Throwable e) {
            eventLogError("APP_AdvertisemenClick_Report", e);
        }
    }

    /**
     * 图片拉取
     */
    public void APP_App_ImageUpdate_Report(String updat_state, String update_type) {
        if (disable()) {
            return;
        }
        try {
            // Neither this nor the album, banner, switch and scroll reports below check the
            // source, so they send whenever disable() allows.
            Bundle bd = getBaseNormalBundle();

            bd.putString(key_update_state, updat_state);
            bd.putString(key_update_type, update_type);

            StringBuilder sb = getBaseNormalLogStr(bd, "App_ImageUpdate")
                    .append("update_state").append(updat_state).append("\n")
                    .append("update_type").append(update_type);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_ImageUpdate", bd);
        } catch (Throwable e) {
            eventLogError("APP_AdvertisemenClick_Report", e);
        }
    }

    //专辑显示，albumName 只写入日志
    public void APP_App_AlbumShow_Report(String pageName, String albumId, String albumName, String collectType, String label_id) {
        if (disable()) {
            return;
        }
        try {
            Bundle bd = getBaseNormalBundle();

            // collections_id and collections_type are written even when empty or null; only
            // label_id is optional.
            bd.putString(Key_page_name, pageName);

            bd.putString(Key_collections_id, albumId);
            bd.putString(Key_collections_type, collectType);
            if (!TextUtils.isEmpty(label_id))
                bd.putString(Key_label_id, label_id);

            StringBuilder sb = getBaseNormalLogStr(bd, "App_AlbumShow")
                    .append(Key_page_name + ": ").append(pageName).append("\n")
                    .append("albumId: ").append(albumId).append("\n")
                    .append("albumName: ").append(albumName).append("\n")
                    .append("label_id: ").append(label_id).append("\n")
                    .append(Key_collections_type + ": ").append(collectType);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_AlbumShow", bd);
        } catch (Throwable e) {
            eventLogError("APP_App_AlbumShow_Report", e);
        }
    }

    //Banner 展示
    public void APP_App_BannerShow_Report(String bannerName) {
        if (disable()) {
            return;
        }
        try {
            Bundle bd = getBaseNormalBundle();

            bd.putString(key_banner_name, bannerName);

            StringBuilder sb = getBaseNormalLogStr(bd, "App_BannerShow")
                    .append("banner_name: ").append(bannerName);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_BannerShow", bd);
        } catch (Throwable e) {
            eventLogError("APP_App_AlbumShow_Report", e);
        }
    }

    //Banner 点击
    public void APP_App_BannerClick_Report(String bannerName) {
        if (disable()) {
            return;
        }
        try {
            Bundle bd = getBaseNormalBundle();

            bd.putString(key_banner_name, bannerName);

            StringBuilder sb = getBaseNormalLogStr(bd, "App_BannerClick")
                    .append("banner_name: ").append(bannerName);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_BannerClick", bd);
        } catch (Throwable e) {
            eventLogError("APP_App_BannerClick_Report", e);
        }
    }

    /**
     * app 总控开关
     */
    public void App_Control_Switch_Report(int mainSwitch, int autoPlay, int notification, int holidaySwitch) {
        if (disable()) {
            return;
        }
        try {
            Bundle bd = getBaseNormalBundle();

            // These four keys are literal strings, not key fields; each value is sent as the int
            // passed in.
            bd.putInt("mainSwitch", mainSwitch);
            bd.putInt("autoPlay", autoPlay);
            bd.putInt("notification", notification);
            bd.putInt("holidaySwitch", holidaySwitch);

            StringBuilder sb = getBaseNormalLogStr(bd, "App_Control_Switch_Report")
                    .append("mainSwitch: ").append(mainSwitch).append("\n")
                    .append("autoPlay: ").append(autoPlay).append("\n")
                    .append("notification: ").append(notification).append("\n")
                    .append("holidaySwitch: ").append(holidaySwitch);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("App_Control_Switch", bd);
        } catch (Throwable e) {
            eventLogError("App_Control_Switch_Report", e);
        }
    }

    public void APP_Video_Scroll_Direction_Report(int direction) {
        if (disable()) {
            return;
        }
        try {
            Bundle bd = getBaseNormalBundle();

            // The direction is sent as the int passed in; this class gives it no meaning.
            bd.putInt(key_video_scroll_orientation, direction);

            StringBuilder sb = getBaseNormalLogStr(bd, "APP_Video_Scroll_Orientation")
                    .append("video_scroll_orientation: ").append(direction);
            SLog.d(TAG, sb.toString());

            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("APP_Video_Scroll_Orientation", bd);
        } catch (Throwable e) {
            eventLogError("APP_Video_Scroll_Orientation", e);
        }
    }

    private StringBuilder getBaseNormalLogStr(Bundle bd, String tag) {
        // Reads the common values back out of the bundle, so the log line shows what was sent;
        // only when bd is null does it compute them again, with empty text for mnc and mcc. Source
        // values and internal_source always come from the fields.
        return new StringBuilder().append(tag).append("\n")
                .append("source_id: ").append(source_id).append("\n")
                .append("source_name: ").append(source_name).append("\n")
                .append("netWork: ").append(bd == null ? getNetwrokType() : bd.getString(key_network)).append("\n")
                .append("internal_source: ").append(cOpenASource).append("\n")
                .append("user_source:").append(bd == null ? Proxy.getPictorialUserSource(BaseContext.getAppContext())
                        : bd.getInt(key_user_source)).append("\n")
                .append("event_time:").append(bd == null ? getCurrentTime() : bd.getLong(Key_event_time)).append("\n")
                .append("country_code: ").append(bd == null ? OSUtils.getSystemProductsCode() : bd.getString(key_country_code)).append("\n")
                .append("mnc: ").append(bd == null ? "" : bd.getString(key_mobile_network_code)).append("\n")
                .append("mcc: ").append(bd == null ? "" : bd.getString(key_mobile_country_code)).append("\n");
    }


    private Bundle getBaseNormalBundle() {
        // A new bundle per event: each call asks again for the clock, user source, network type,
        // country code and mobile codes, so the values are those at the time of the event. Source
        // values are stored as null when reporting before init().
        long currentTime = getCurrentTime();
        int userSource = Proxy.getPictorialUserSource(BaseContext.getAppContext());

        Bundle bd = new Bundle();
        bd.putString(Key_Source_Id, source_id);
        bd.putString(Key_Source_Name, source_name);
        bd.putLong(Key_event_time, currentTime);
        bd.putString(key_network, getNetwrokType());
        bd.putInt(key_user_source, userSource);
        bd.putString(key_internal_source, cOpenASource);
        bd.putString(key_country_code, OSUtils.getSystemProductsCode());
        bd.putString(key_mobile_country_code, CommonUtil.getMCC(BaseContext.getAppContext()));
        bd.putString(key_mobile_network_code, CommonUtil.getMNC(BaseContext.getAppContext()));
        return bd;
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    // 1: wifi, 2: mobile
    private String getNetwrokType() {
        // Queries NetWorkUtil up to twice; any result other than the two mapped codes gives "not".
        return NetWorkUtil.getNetwrokType() == 1 ? "wifi" : (NetWorkUtil.getNetwrokType() == 2 ? "mobile" : "not");
    }

    private boolean disable() {
        // Reporting is off while RetrofitHelper.initFinish is false or Prefs.isPictorial, called
        // with true as its second argument, returns false; both are checked on every call, so
        // reports resume as soon as they change.
        return !RetrofitHelper.initFinish || !Prefs.isPictorial(BaseContext.getAppContext(), true);
    }

    private void eventLogError(String method, Throwable e) {
        // Logs the failing method name with the current source values and the throwable; the event
        // is not retried.
        SLog.e(TAG, method + "\n" +
                "source_id：" + source_id + "，\n" +
                "source_name：" + source_name, e);
    }

    /**
     * 推荐结果信息上报
     */
    private void handleRecExtInfo(Bundle bd, String recExtInfo) {
        // A null bundle or empty text leaves the bundle unchanged.
        if (bd == null || TextUtils.isEmpty(recExtInfo)) {
            return;
        }
        try {
            // Each top-level key of the JSON object is copied as a string: numbers and booleans
            // become their text, nested objects or arrays their JSON text, and a JSON null becomes
            // "null". Example: {"rank":3,"algo":"x"} adds rank="3" and algo="x".
            JSONObject jSONObject = new JSONObject(recExtInfo);
            for (Iterator<String> it = jSONObject.keys(); it.hasNext(); ) {
                String key = it.next();
                String value = String.valueOf(jSONObject.opt(key));
                bd.putString(key, value);
            }
        } catch (Exception e) {
            // Text that is not a JSON object is only printed; the bundle keeps its other
            // parameters and the caller still sends the event.
            e.printStackTrace();
        }
    }

    public String getSceneType(String use_type, int type) {
        // Empty or null use_type gives empty text. For manual_indirect and auto_normal, the listed
        // codes map to scene names; any other code, or any other use_type, returns use_type
        // itself. Example: ("manual_indirect", 3) gives "upload", ("manual_indirect", 4) gives
        // "manual_indirect", ("auto_normal", 21) gives "addTopic".
        if (TextUtils.isEmpty(use_type)) {
            return "";
        }
        // A switch on a String compares with equals; use_type is known non-empty here.
        switch (use_type) {
            case "manual_indirect":
                switch (type) {
                    case 11:
                        return "userLogin";
                    case 3:
                        return "upload";
                    case 5:
                        return "subscribe";
                    case 6:
                        return "unSubscribe";
                    case 7:
                        return "collect";
                    case 8:
                        return "openEye";
                    case 10:
                        return "DeleteOrExitAlbum";
                    case 12:
                        return "closeEye";
                    case 13:
                        return "openAlbumSetting";
                    case 14:
                        return "closeAlbumSetting";
                    case 33:
                        return "detainmentUpload";
                    case 38:
                        return "operateAlbumRange";
                }
                // An unlisted code breaks out to the final return of use_type.
                break;
            case "auto_normal":
                switch (type) {
                    case 21:
                        return "addTopic";
                    case 32:
                        return "switchRegion";
                }
                break;
        }
        return use_type;
    }

    public void clear() {
        // Resets the session state but leaves the static internal source, which persists until
        // setInternalSource(null). Afterwards, reports that need a source are dropped until init()
        // runs again.
        source_id = null;
        source_name = null;
        stepview_id = 1;
        referrer = null;
        isInit = false;
        lastPageName = null;
    }
}
