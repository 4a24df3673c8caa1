/*
 * Turns a deep-link Uri into navigation state: the host picks a target page and the query
 * parameters supply ids and payment flags, all written to public static fields and to
 * Prefs.inputImgId for other screens to read later. The Context/Intent overload parses; the
 * int-only overload only reports whether SchemeHomeType currently holds a routable target. Nothing
 * here clears the fields, so a value survives until a later link of the same kind overwrites it.
 * Only the webview host acts at once, by launching MagazineWebviewActivity.
 */
package com.gartelin.pictorial.ui.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.ui.MagazineWebviewActivity;
import com.gartelin.pictorial.utils.Prefs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SchemeDataHandleUtils {
    private static String TAG = "SchemeDataHandleUtils";
    public static final String Home = "home";//首页数据
    public static final String Home_Story = "home_story";//首页imageId,故事页
    public static final String Publish = "publish";//发布页,直接推送
    public static final String Cloud = "cloud";//云相册列表页
    public static final String Cloud_CreateGroup = "cloud_create_group";//故事筛选页
    public static final String Account_Self = "account_self";//个人主页-自己
    public static final String Account_Other = "account_other";//个人主页-他人
    public static final String Album_Detail = "album_detail";//专辑详情,可不填，不填则按首页跳转
    public static final String Album_Full_Screen = "album_full_screen";//专辑壁纸页，可不填，不填则按首页跳转
    public static final String Webview = "webview";//webview

    /**
     * Query parameter names read from the deep-link Uri.
     */
    public static final String KEY_ShowType = "showType";//0、30、31 专辑名称页, 21 id数组展示，100 满屏专辑
    public static final String KEY_PayType = "payType";//1是付费 0是普通
    public static final String KEY_ShowTagPageType = "showTagPageType";//处于新月相专属标签关联列表页中的哪个页
    public static final String KEY_AlbumId = "albumId";//专辑id
    public static final String KEY_ImageId = "imageId";//自动解锁显示图片的id
    public static final String KEY_FastPay = "fastPay";//0唤起android，1：唤起paypal
    public static final String KEY_PayStatus = "payStatus";//1是支付完成成功付款,0是没付款,status equals 1 is paid
    public static final String KEY_Url = "url"; //webview URL
    public static final String KEY_Like = "like"; //是否点赞
    public static final String KEY_Collect = "collect"; // 是否收藏

    public static final String SCHEME_START_HKMAGAZINE = "hkmagazine://";

    /**
     * Target page chosen by the last parsed link; it starts at 0, which equals
     * SchemeHomeType_None.
     */
    public static int SchemeHomeType;
    public static String SchemeAlbumType;
    /**
     * -1 means no payType was given; only Album_Detail links with an albumId set it.
     */
    public static int SchemeAlbumPayType = -1;
    public static int SchemeShowTagPageType = -1;
    public static int SchemeAlbumId;
    /**
     * Starts at -1, but an Album_Detail link with albumId and without fastPay sets it to 0.
     */
    public static int FastPay = -1; // 0唤起android，1：唤起paypal
    public static String OtherAccountUid = ""; // account_other类型时,他人的uid
    public static String likeRecommendId = "";// home_story类型时,需要在首页推荐列表中-该id下面点赞
    public static String collectRecommendId = "";// home_story类型时,需要在首页推荐列表中-该id下面收藏
    public static int PayStatus;//是否已支付

    /**
     * Values stored in SchemeHomeType; the parsing overload never assigns SchemeHomeType_HOME_MSG.
     */
    public static final int SchemeHomeType_None = 0;
    public static final int SchemeHomeType_Home = 1;
    public static final int SchemeHomeType_Story = 2;
    public static final int SchemeHomeType_Publish = 3;
    public static final int SchemeHomeType_Cloud = 4;
    public static final int SchemeHomeType_Cloud_CreateGroup = 5;
    public static final int SchemeHomeType_Account_Self = 6;
    public static final int SchemeHomeType_Account_Other = 7;
    public static final int SchemeHomeType_HOME_MSG = 8;
    public static final int SchemeHomeType_ALBUM_DETAIL = 9;
    public static final int SchemeHomeType_ALBUM_FULL_SCREEN = 10;
    public static final int SchemeHomeType_Story_WITH_IMAGEID = 11;

    /**
     * The return value is only the intent's fromtype_scheme extra (false for a null intent), not
     * whether the host was recognised. Parsing runs only when the intent has a Uri with a
     * non-empty host.
     */
    public static boolean handleSchemeData(int from, Context context, Intent intent){
        boolean fromScheme=false;
        if(intent!=null) {
            LogHelper.d(TAG, "handleSchemeData, fromType," + from+ " intent deeplink:" + intent.getData());
            fromScheme = intent.getBooleanExtra("fromtype_scheme", false);
            Uri schemeUriData = intent.getData();
            if (schemeUriData == null) return fromScheme;

            if (TextUtils.isEmpty(schemeUriData.getHost())) {
                return fromScheme;
            }

            // An unknown host reaches default and changes no state.
            switch (schemeUriData.getHost()) {
                //专辑壁纸页，可不填
                case Album_Full_Screen:
                    // Example: album_full_screen?albumId=42 stores 42; albumId=abc logs and stores
                    // 0; without albumId the previous SchemeAlbumId is kept. The home type is set
                    // in every case.
                    if(!TextUtils.isEmpty(schemeUriData.getQueryParameter(KEY_AlbumId))) {
                        try {
                            SchemeAlbumId = Integer.parseInt(schemeUriData.getQueryParameter(KEY_AlbumId));
                        } catch (NumberFormatException e) {
                            LogHelper.d(TAG, "Album_Full_Screen invalid albumId:" + e.getMessage());
                            SchemeAlbumId = 0;
                        }
                        LogHelper.d("album", "Album_Full_Screen SchemeAlbumId:" + SchemeAlbumId);
                    }
                    SchemeHomeType = SchemeHomeType_ALBUM_FULL_SCREEN;
                    setInputImageId(context);
                    break;
                case Home_Story://首页故事模式，带imageId
                    // Example: home_story?imageId=77&like=1 gives
                    // SchemeHomeType_Story_WITH_IMAGEID and likeRecommendId "77", leaving
                    // collectRecommendId as it was; without imageId the type stays
                    // SchemeHomeType_Story.
                    SchemeHomeType = SchemeHomeType_Story;
                    String imageId = schemeUriData.getQueryParameter(KEY_ImageId);
                    if(!TextUtils.isEmpty(imageId)){
                        SchemeHomeType = SchemeHomeType_Story_WITH_IMAGEID;

                        String likeStr = schemeUriData.getQueryParameter(KEY_Like);
                        // Only the exact string "1" counts; like=true or like=0 leave
                        // likeRecommendId unchanged.
                        if(TextUtils.equals("1", likeStr)){
                            likeRecommendId = imageId;
                        }

                        String collectStr = schemeUriData.getQueryParameter(KEY_Collect);
                        if(TextUtils.equals("1", collectStr)){
                            collectRecommendId = imageId;
                        }
                    }
                    // Unlike the other hosts this always overwrites Prefs.inputImgId, even with
                    // null when imageId is absent.
                    setInputImageIdFromStory(imageId);
                    break;
                case Webview:
                    String actionUrl = schemeUriData.getQueryParameter(KEY_Url);
                    if (!TextUtils.isEmpty(actionUrl)) {
                        try {
                            // Uri query decoding turns '+' into a space, so spaces are mapped back
                            // to '+' before basic Base64 decoding; the decoded bytes are read as
                            // UTF-8.
                            actionUrl =new String(Base64.getDecoder().decode(actionUrl.replace(' ', '+')), StandardCharsets.UTF_8);
                        } catch (IllegalArgumentException e) {
                            LogHelper.d(TAG, "Webview invalid url:" + e.getMessage());
                            // Invalid Base64 leaves the switch here, so no webview is opened.
                            break;
                        }
                    }
                    // When url is absent, actionUrl stays null and is passed as the key_url extra.
                    context.startActivity(new Intent(context, MagazineWebviewActivity.class).putExtra("key_url", actionUrl));
                    break;
                case Home://首页数据
                    SchemeHomeType = SchemeHomeType_Home;
                    setInputImageId(context);
                    break;
                //专辑详情壁纸页面，可不填，不填则按首页跳转
                case Album_Detail:
                    // All numeric fields share one try block: if payType=x fails, SchemeAlbumId
                    // and SchemeAlbumType already hold new values, the later fields keep old ones,
                    // and SchemeAlbumId is then reset to 0.
                    if(!TextUtils.isEmpty(schemeUriData.getQueryParameter(KEY_AlbumId))) {
                        try {
                        SchemeAlbumId = Integer.parseInt(schemeUriData.getQueryParameter(KEY_AlbumId));
                        SchemeAlbumType = schemeUriData.getQueryParameter(KEY_ShowType);

                        String payType = schemeUriData.getQueryParameter(KEY_PayType);
                        // Defaults differ per field: a missing payType or showTagPageType gives
                        // -1, a missing fastPay or payStatus gives 0.
                        SchemeAlbumPayType = (TextUtils.isEmpty(payType)) ? -1: Integer.parseInt(payType);

                        String showTagPageType = schemeUriData.getQueryParameter(KEY_ShowTagPageType);
                        SchemeShowTagPageType = (!TextUtils.isEmpty(showTagPageType)) ? Integer.parseInt(showTagPageType) : -1;

                        String fastPay = schemeUriData.getQueryParameter(KEY_FastPay);
                        FastPay = (TextUtils.isEmpty(fastPay))? 0: Integer.parseInt(fastPay);

                        String payStatus = schemeUriData.getQueryParameter(KEY_PayStatus);
                        PayStatus = (TextUtils.isEmpty(payStatus)) ? 0 : Integer.parseInt(payStatus);

                        LogHelper.d(TAG, "Album_Detail SchemeAlbumId:" + SchemeAlbumId + " ,SchemeAlbumType " + SchemeAlbumType+
                                " ,SchemeAlbumPayType " + SchemeAlbumPayType +" ,SchemeShowTagPageType "+SchemeShowTagPageType +
                                " ,FastPay "+FastPay + ",PayStatus "+PayStatus);
                        } catch (NumberFormatException e) {
                            LogHelper.d(TAG, "Album_Detail invalid number:" + e.getMessage());
                            SchemeAlbumId = 0;
                        }
                    }
                    // Set even without albumId, in which case album fields from an earlier link
                    // remain.
                    SchemeHomeType = SchemeHomeType_ALBUM_DETAIL;
                    setInputImageId(context);
                    break;
                case Publish://发布页,直接推送
                    SchemeHomeType = SchemeHomeType_Publish;
                    setInputImageId(context);
                    break;
                case Cloud://云相册列表页
                    SchemeHomeType = SchemeHomeType_Cloud;
                    setInputImageId(context);
                    break;
                case Cloud_CreateGroup://故事筛选页
                    SchemeHomeType = SchemeHomeType_Cloud_CreateGroup;
                    setInputImageId(context);
                    break;
                case Account_Self://个人主页-自己
                    SchemeHomeType = SchemeHomeType_Account_Self;
                    setInputImageId(context);
                    break;
                case Account_Other:// 个人主页-他人
                    SchemeHomeType = SchemeHomeType_Account_Other;
                    // getQueryParameter returns null when uid is missing, so OtherAccountUid can
                    // become null.
                    OtherAccountUid = schemeUriData.getQueryParameter("uid");
                    setInputImageId(context);
                    break;
                default:
                    break;
            }
        }

        return fromScheme;
    }

    /**
     * Reads the state left by the parsing overload: true for every SchemeHomeType constant except
     * None and HOME_MSG, false for any other value. SchemeHomeType is neither reset nor changed.
     */
    public static boolean handleSchemeData(int from){
        LogHelper.d(TAG, "handleSchemeData,fromType,"+from+" intent deeplink:");
        boolean fromScheme=false;
        switch(SchemeHomeType){
            case SchemeHomeType_Story://首页故事模式
                fromScheme = true;
                break;
            case SchemeHomeType_Home://首页数据
                fromScheme = true;
                break;
            case SchemeHomeType_Publish://发布页,直接推送
                fromScheme = true;
                break;
            case SchemeHomeType_Cloud://云相册列表页
                fromScheme = true;
                break;
            case SchemeHomeType_ALBUM_DETAIL://专辑详情壁纸页
                fromScheme = true;
                break;
            case SchemeHomeType_ALBUM_FULL_SCREEN://专辑壁纸页
                fromScheme = true;
                break;
            case SchemeHomeType_Cloud_CreateGroup:
                fromScheme = true;
                break;
            case SchemeHomeType_Account_Self://个人主页-自己
                fromScheme = true;
                break;
            case SchemeHomeType_Account_Other:
                fromScheme = true;
                break;
            case SchemeHomeType_Story_WITH_IMAGEID:
                fromScheme = true;
                break;
        }
        return fromScheme;
    }

    /**
     * Fills Prefs.inputImgId only when it is empty, preferring the current lock-screen image id
     * and otherwise the stored story image id with "" as default, so an id chosen earlier is kept.
     */
    private static void setInputImageId(Context context){
        //如果imageId为空，则挑选当前正在显示的锁屏图片作为imageId
        if (TextUtils.isEmpty(Prefs.inputImgId)) {
            if (TextUtils.isEmpty(BaseConstant.currentScreenLockImgID)) {
                Prefs.inputImgId = Prefs.getWillStoryImageId(context, "");
            } else {
                Prefs.inputImgId =  BaseConstant.currentScreenLockImgID;
            }
        }
    }
    private static void setInputImageIdFromStory(String id){
        Prefs.inputImgId =id;
    }
}
