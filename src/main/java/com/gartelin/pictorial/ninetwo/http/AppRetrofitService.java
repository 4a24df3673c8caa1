/*
 * Declares the app's backend HTTP endpoints as a Retrofit interface. Retrofit builds the
 * implementation, and each method sends its Map argument as the body of a POST to the given path.
 * The reply is parsed into a typed payload inside the shared BaseBean wrapper; one method returns
 * its own response type instead. Most methods return an RxJava Observable, so nothing is sent
 * until a caller subscribes, while a few return a Retrofit Call that the caller must execute or
 * enqueue itself. The interface holds no state: callers build the body map, pick the method and
 * handle the result or error.
 */
package com.gartelin.pictorial.ninetwo.http;

import com.gartelin.netmodule.ApiSign;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.pictorial.http.bind.BindFirebaseTokenResp;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumTagResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.CollectionListResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBeanGroupDetail;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.FollowedWallpaperUserListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GroupInvitionCodeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GroupMembersBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GuideRecommendBeans;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2BannerResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2ResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeSubscribeResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeTopResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PrivateLetterNotReadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.QueryImgUseStateBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Accounts;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_AppConfig;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Authorinfo;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_BindAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_BlackListBeanList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CheckToken;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CheckUserBind;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CheckUserPhone;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CountryCodeSelect;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_EmptyResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_GroupDetail;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_GroupImages;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_GroupList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Login;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MessageV3;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyFans;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyTagFans;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_OperateResponseBody;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_OssSts;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_PrivateLetterDetail;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_PrivateLetterList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_PrivateLetterSend;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_RecommPerson;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReleaseComment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReleaseImg;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReleaseWallpaper;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReplyList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Search;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_SearchPersonList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_SearchTagList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_TagInfo;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_WallPaperList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_createTemporary;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SimpleCollectionsBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryListItemBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumDetailResultV2;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumRecommendResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeStatus;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.TopOnPayInitResultResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.TopOnPayResultResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingListBeanV2;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingsQueryImageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.AlbumDetailBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.SubscribeAlbumDetailBean;
import com.gartelin.pictorial.strategyc.bean.AlbumPayBean;
import com.gartelin.pictorial.strategyc.bean.CGiftResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Get an instance by passing this interface to Retrofit.create. Because the methods mix Observable
 * and Call return types, that Retrofit needs an RxJava 2 call adapter for the Observable methods,
 * or those methods fail when first used; Call methods work without one. Each Observable here is
 * cold: the POST is sent on subscription and sent again on every new subscription, so a
 * resubscribe-based retry repeats the request. Paths that start with "/" resolve against the host
 * root and drop any path in the base URL.
 */
public interface AppRetrofitService {

    //登录相关
    @ApiSign(true)
    @POST("/rlm/social/check/userToken")
    Observable<BaseBean<ResponseBody_CheckToken>> checkToken(@Body Map<String, Object> body);

    /**
     * The user check posts to /rlm/social/checkUser and parses the reply into
     * ResponseBody_CheckUserPhone. Retrofit rejects a null body map when it builds the request;
     * that error reaches the subscriber through onError, not as a thrown exception. Pass an empty
     * map instead of null when no fields are needed.
     */
    @ApiSign(true)
    @POST("/rlm/social/checkUser")
    Observable<BaseBean<ResponseBody_CheckUserPhone>> checkUser(@Body Map<String, Object> body);

    /**
     * The SMS request is parsed into the shared BaseResultBody rather than a dedicated bean, as
     * with most write operations below. Callers can read only what that common type carries.
     */
    @ApiSign(true)
    @POST("/rlm/social/sms")
    Observable<BaseBean<BaseResultBody>> sendSms(@Body Map<String, Object> body);

    /**
     * Posts to the loginV2 path. ResponseBody_Login is also the reply type of loginForTempAccount,
     * so both login flows can share the code that handles a logged-in result.
     */
    @ApiSign(true)
    @POST("/rlm/social/loginV2")
    Observable<BaseBean<ResponseBody_Login>> login(@Body Map<String, Object> body);

    /**
     * The country list is only read, yet it is still a POST with a body, like every method in this
     * interface. Its path is under /rlm/v1/login rather than /rlm/social.
     */
    @ApiSign(true)
    @POST("/rlm/v1/login/countryInfo")
    Observable<BaseBean<ResponseBody_CountryCodeSelect>> getCountryCodeList(@Body Map<String, Object> body);

    /**
     * Account binding is the only call whose reply is parsed into ResponseBody_BindAccount. The
     * phone binding and code checks that follow return only BaseResultBody.
     */
    @ApiSign(true)
    @POST("/rlm/social/bindAccount")
    Observable<BaseBean<ResponseBody_BindAccount>> bindAccounts(@Body Map<String, Object> body);

    //账号绑定
    @ApiSign(true)
    @POST("/rlm/social/bindMobile")
    Observable<BaseBean<BaseResultBody>> checkUserAndBindPhone(@Body Map<String, Object> body);

    /**
     * Checks a verification code on its own endpoint. Whether a later call relies on this check
     * having run is decided by the server, not by anything in this interface.
     */
    @ApiSign(true)
    @POST("/rlm/social/checkValiCode")
    Observable<BaseBean<BaseResultBody>> checkValiCode(@Body Map<String, Object> body);

    /**
     * The bind state is read into ResponseBody_CheckUserBind, separately from
     * checkUserAndBindPhone, which performs the binding.
     */
    @ApiSign(true)
    @POST("/rlm/social/checkUserIsBind")
    Observable<BaseBean<ResponseBody_CheckUserBind>> checkUserBindState(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/changePass")
    Observable<BaseBean<BaseResultBody>> changePass(@Body Map<String, Object> body);

    /**
     * One changestatus path serves both directions the name suggests. Which change happens depends
     * only on the fields the caller puts in the map.
     */
    @ApiSign(true)
    @POST("/rlm/userstatus/v2/changestatus")
    Observable<BaseBean<BaseResultBody>> cancelOrResumeAccount(@Body Map<String, Object> body);

    @ApiSign
    @POST("/rlm/log/use_user/v1")
    Observable<BaseBean<BaseResultBody>> reportLastPassiveBuried(@Body Map<String, Object> params);

    /**
     * This read pairs with operateConfigList below. The read returns ResponseBody_AppConfig and
     * the write returns ResponseBody_OperateResponseBody, so the two results cannot be handled as
     * one type.
     */
    @ApiSign(true)
    @POST("/rlm/social/conf/getOnOffList")
    Observable<BaseBean<ResponseBody_AppConfig>> getConfigList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/conf/operateOnOff")
    Observable<BaseBean<ResponseBody_OperateResponseBody>> operateConfigList(@Body Map<String, Object> body);

    /**
     * The v3 message list is the only message-list endpoint declared here.
     */
    @ApiSign(true)
    @POST("/rlm/social/messageList/v3")
    Observable<BaseBean<ResponseBody_MessageV3>> getMessageListV3(@Body Map<String, Object> body);

    /**
     * Despite the method name, the path is the recommended-persons-with-images endpoint. Its reply
     * type, ResponseBody_EmptyResult, is shared with groupshow.
     */
    @ApiSign(true)
    @POST("/rlm/social/recomm/person/withImages")
    Observable<BaseBean<ResponseBody_EmptyResult>> getEmptyResultData(@Body Map<String, Object> body);

    /**
     * Comment lists come from the v2 path, while replies to a comment come from the separate
     * getReplyList endpoint declared next.
     */
    @ApiSign(true)
    @POST("/rlm/social/getCommentList/v2")
    Observable<BaseBean<ResponseBody_CommentList>> getCommentList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/getReplyList")
    Observable<BaseBean<ResponseBody_ReplyList>> replyList(@Body Map<String, Object> body);

    /**
     * Saving a reply is parsed into ResponseBody_ReleaseComment, the same type commentGroup
     * returns for a top-level comment.
     */
    @ApiSign(true)
    @POST("/rlm/social/saveCommentReply")
    Observable<BaseBean<ResponseBody_ReleaseComment>> replyComment(@Body Map<String, Object> body);

    /**
     * This writes to the block list; getBlackList reads that list back as
     * ResponseBody_BlackListBeanList.
     */
    @ApiSign(true)
    @POST("/rlm/social/pullblack")
    Observable<BaseBean<BaseResultBody>> operateBlack(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/delComment")
    Observable<BaseBean<BaseResultBody>> delteComment(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/reportInfo")
    Observable<BaseBean<BaseResultBody>> reportInfo(@Body Map<String, Object> body);

    /**
     * Four recommendation variants (plain, related, new person and phone) post to different paths
     * but all parse into ResponseBody_RecommPerson. One list adapter can therefore show any of
     * them.
     */
    @ApiSign(true)
    @POST("/rlm/social/recomm/person")
    Observable<BaseBean<ResponseBody_RecommPerson>> getRecommPersonData(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/recomm/person/related")
    Observable<BaseBean<ResponseBody_RecommPerson>> getRecommPersonData_related(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/recomm/newPerson")
    Observable<BaseBean<ResponseBody_RecommPerson>> getRecommPersonData_newPerson(@Body Map<String, Object> body);

    /**
     * Posts the "unlike" operation for a recommendation and expects only a BaseResultBody back.
     */
    @ApiSign(true)
    @POST("/rlm/social/recomm/operation/unlike")
    Observable<BaseBean<BaseResultBody>> unLikeRecomm(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/phone/person")
    Observable<BaseBean<ResponseBody_RecommPerson>> getRecommPersonData_phone(@Body Map<String, Object> body);

    /**
     * ossInfoRead and ossInfoReadOnly differ only in the path suffix /readonly. Both parse into
     * ResponseBody_OssSts.
     */
    @ApiSign(true)
    @POST("/rlm/social/authFileToken")
    Observable<BaseBean<ResponseBody_OssSts>> ossInfoRead(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/authFileToken/readonly")
    Observable<BaseBean<ResponseBody_OssSts>> ossInfoReadOnly(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/deleteImg")
    Observable<BaseBean<BaseResultBody>> deleteImg(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/accounts")
    Observable<BaseBean<ResponseBody_Accounts>> getAccounts(@Body Map<String, Object> body);

    /**
     * Updating the user returns ResponseBody_Authorinfo, the same type getAuthorInfo reads, so the
     * reply can stand in for a fresh profile fetch.
     */
    @ApiSign(true)
    @POST("/rlm/social/updateUser")
    Observable<BaseBean<ResponseBody_Authorinfo>> editUserInfo(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/authorinfo")
    Observable<BaseBean<ResponseBody_Authorinfo>> getAuthorInfo(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/saveAuth")
    Observable<BaseBean<BaseResultBody>> eidtUploadUserAuth(@Body Map<String, Object> body);

    /**
     * Hot search and keyword search of users share ResponseBody_SearchPersonList. Only the path
     * differs.
     */
    @ApiSign(true)
    @POST("/rlm/social/search/user/hot")
    Observable<BaseBean<ResponseBody_SearchPersonList>> getHotSearchPersonData(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/search/user")
    Observable<BaseBean<ResponseBody_SearchPersonList>> getSearchPersonData(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/recomm/tags/history")
    Observable<BaseBean<ResponseBody_SearchTagList>> getHistoryTagData(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/blacklist")
    Observable<BaseBean<ResponseBody_BlackListBeanList>> getBlackList(@Body Map<String, Object> body);

    /**
     * The unread private-message count pairs with the private-letter endpoints further down, which
     * list, read, send and delete sessions.
     */
    @ApiSign(true)
    @POST("/rlm/social/im/notReadMsgCount")
    Observable<BaseBean<PrivateLetterNotReadBean>> getNoReadMsgCount(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/followuser")
    Observable<BaseBean<BaseResultBody>> followUser(@Body Map<String, Object> body);

    /**
     * This like posts to /rlm/social/like/v2, while the method named like posts to
     * /rlm/social/like. The two are separate endpoints with the same BaseResultBody reply.
     */
    @ApiSign(true)
    @POST("/rlm/social/like/v2")
    Observable<BaseBean<BaseResultBody>> flowImgLike(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/unlike")
    Observable<BaseBean<BaseResultBody>> delUnlikes(@Body Map<String, Object> body);

    /**
     * The path has an empty segment between rlm and social, and Retrofit sends it as written. The
     * reply shares ResponseBody_EmptyResult with getEmptyResultData.
     */
    @ApiSign(true)
    @POST("/rlm//social/groupshow")
    Observable<BaseBean<ResponseBody_EmptyResult>> groupshow(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/search/comprehensiveSearch")
    Observable<BaseBean<ResponseBody_Search>> getSearchResult(@Body Map<String, Object> body);

    /**
     * The batch image-detail path returns ResponseBody_GroupList. The single-item path is declared
     * twice below with two different result types.
     */
    @ApiSign(true)
    @POST("/rlm/social/imageDetail/batch")
    Observable<BaseBean<ResponseBody_GroupList>> getGroups(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/saveComment")
    Observable<BaseBean<ResponseBody_ReleaseComment>> commentGroup(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/report/redUser")
    Observable<BaseBean<BaseResultBody>> readRedUser(@Body Map<String, Object> body);

    /**
     * Same path as getGroupDetail further down, but parsed into ResponseBody_GroupDetail. The two
     * methods read one endpoint through different beans, so the caller's choice of method decides
     * which fields are mapped.
     */
    @ApiSign(true)
    @POST("/rlm/social/imageDetail")
    Observable<BaseBean<ResponseBody_GroupDetail>> getGroupdetail(@Body Map<String, Object> body);

    /**
     * Tag info feeds a tag home page. Following a tag and listing followed tags are the two
     * methods that follow.
     */
    @ApiSign(true)
    @POST("/rlm/social/tagsInfo")
    Observable<BaseBean<ResponseBody_TagInfo>> getTagInfoHomeData(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/tags/follow")
    Observable<BaseBean<BaseResultBody>> followTag(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/tags/getFollowList")
    Observable<BaseBean<ResponseBody_MyTagFans>> getMyFanTags(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/share")
    Observable<BaseBean<BaseResultBody>> share(@Body Map<String, Object> body);

    /**
     * Posts to followUserList, while getMyFansV2 posts to fanList. Both parse into
     * ResponseBody_MyFans, so go by the path when choosing between them.
     */
    @ApiSign(true)
    @POST("/rlm/social/v2/followUserList")
    Observable<BaseBean<ResponseBody_MyFans>> getMyFans(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/v2/fanList")
    Observable<BaseBean<ResponseBody_MyFans>> getMyFansV2(@Body Map<String, Object> body);

    /**
     * Posts to reportImg. It is separate from reportInfo above, which posts to reportInfo.
     */
    @ApiSign(true)
    @POST("/rlm/social/reportImg")
    Observable<BaseBean<BaseResultBody>> jubaoImg(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/like")
    Observable<BaseBean<BaseResultBody>> like(@Body Map<String, Object> body);

    /**
     * Image release posts to /rlm/v1/release and returns ResponseBody_ReleaseImg. Wallpaper
     * release has its own path and result type on the next method.
     */
    @ApiSign(true)
    @POST("/rlm/v1/release")
    Observable<BaseBean<ResponseBody_ReleaseImg>> releasImg(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/wallpaper/releaseWallpaper")
    Observable<BaseBean<ResponseBody_ReleaseWallpaper>> releaseWallpaper(@Body Map<String, Object> body);

    /**
     * The v1 and v2 wallpaper lists use different paths and different beans,
     * WallpaperSettingListBean and WallpaperSettingListBeanV2.
     */
    @ApiSign(true)
    @POST("/rlm/wallpaper/getList")
    Observable<BaseBean<WallpaperSettingListBean>> getWallpaperSettingsList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/wallpaper/v2/getList")
    Observable<BaseBean<WallpaperSettingListBeanV2>> getWallpaperListV2(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/wallpaper/wallpaperConfig")
    Observable<BaseBean<BaseResultBody>> setWallpaperSettings(@Body Map<String, Object> body);

    /**
     * Reporting a wallpaper as used returns the same WallpaperSettingsQueryImageBean as the
     * queryImage call. The report's reply can be read with the same code as a query result.
     */
    @ApiSign(true)
    @POST("/rlm/wallpaper/useWallpaper")
    Observable<BaseBean<WallpaperSettingsQueryImageBean>> reportWallpaperUsed(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/wallpaper/v2/queryImage")
    Observable<BaseBean<WallpaperSettingsQueryImageBean>> getWallpaperSettingsQueryImage(@Body Map<String, Object> body);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path.
     * With a base path of /a/ it becomes /a/rlm/v1/confirm_hold, while leading-slash paths become
     * /rlm/... at the host root; with a root-only base URL both forms match. The hold is removed
     * through delete_hold below.
     */
    @ApiSign(true)
    @POST("rlm/v1/confirm_hold")
    Observable<BaseBean<BaseResultBody>> comfirmHold(@Body Map<String, Object> body);

    /**
     * The newest, own and top wallpaper lists all parse into ResponseBody_WallPaperList, on three
     * different paths.
     */
    @ApiSign(true)
    @POST("/rlm/wallpaper/list/newest")
    Observable<BaseBean<ResponseBody_WallPaperList>> getWallpaperListNewest(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/wallpaper/list/myselves")
    Observable<BaseBean<ResponseBody_WallPaperList>> getWallpaperList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/recommend/wallpaper")
    Observable<BaseBean<ResponseBody_WallPaperList>> getTopWallpaperList(@Body Map<String, Object> body);

    /**
     * Album creation returns AlbumInfoBean, the same type returned by album_detail, code_info and
     * the v3 album_detail. A newly created album can be handled like a fetched one.
     */
    @ApiSign(true)
    @POST("/rlm/v1/album/create")
    Observable<BaseBean<AlbumInfoBean>> createGroupWallpaper(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/album/join")
    Observable<BaseBean<BaseResultBody>> joinGroupWallpaper(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/album/album_list")
    Observable<BaseBean<AlbumListBean>> getAlbumList(@Body Map<String, Object> body);

    /**
     * Member listing returns GroupMembersBean. Removal is a separate write whose reply carries
     * only BaseResultBody.
     */
    @ApiSign(true)
    @POST("/rlm/v1/album/member_list")
    Observable<BaseBean<GroupMembersBean>> getGroupMembers(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/album/member_rm")
    Observable<BaseBean<BaseResultBody>> removeGroupMember(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/album/album_detail")
    Observable<BaseBean<AlbumInfoBean>> getGroupInfo(@Body Map<String, Object> body);

    /**
     * The code is returned in GroupInvitionCodeBean.
     */
    @ApiSign(true)
    @POST("/rlm/v1/album/code_gen")
    Observable<BaseBean<GroupInvitionCodeBean>> getGroupInvitionCode(@Body Map<String, Object> body);

    /**
     * ResponseBody_GroupImages is generic. Here its items are DetailPageBean, while
     * getAlbumImageList uses AlbumDetailBean. Retrofit passes the full generic type from the
     * signature to the converter, so each call gets its own item type.
     */
    @ApiSign(true)
    @POST("/rlm/v1/album/image_list")
    Observable<BaseBean<ResponseBody_GroupImages<DetailPageBean>>> getGroupImageList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/album/image_rm")
    Observable<BaseBean<BaseResultBody>> removeGroupImg(@Body Map<String, Object> body);

    /**
     * The banner comes from its own path, separate from the home lists below.
     */
    @ApiSign(true)
    @POST("/rlm/banner/v1")
    Observable<BaseBean<Home2BannerResponseBean>> getHome2BannerData(@Body Map<String, Object> body);

    /**
     * The home data versions v1, v2 and v3, plus getHomeDataWithClassify, all parse into
     * Home2ResponseBean. Changing that bean affects every one of them.
     */
    @ApiSign(true)
    @POST("/rlm/subject/list/v1")
    Observable<BaseBean<Home2ResponseBean>> getHome2Datas(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/subject/list/v2")
    Observable<BaseBean<Home2ResponseBean>> getNewHomeData(@Body Map<String, Object> body);

    //私信
    @ApiSign(true)
    @POST("/rlm/social/im/sessionList")
    Observable<BaseBean<ResponseBody_PrivateLetterList>> getPrivateLetterList(@Body Map<String, Object> body);

    /**
     * Reads the messages of one private-letter session. Sending a message returns
     * ResponseBody_PrivateLetterSend, and deleting a session returns only BaseResultBody.
     */
    @ApiSign(true)
    @POST("/rlm/social/im/getMsgDetail")
    Observable<BaseBean<ResponseBody_PrivateLetterDetail>> getPrivateLetterMsgList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/im/sendMsg")
    Observable<BaseBean<ResponseBody_PrivateLetterSend>> sendPrivateLetterMsg(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/social/im/delSession")
    Observable<BaseBean<BaseResultBody>> deletePrivateLetterList(@Body Map<String, Object> body);

    /**
     * Returns a Call rather than an Observable. The caller runs it with execute(), which blocks
     * and must stay off the Android main thread, or with enqueue(). A Call runs once, so a retry
     * needs clone().
     */
    @ApiSign(true)
    @POST("/rlm/selected/offer/v1")
    Call<BaseBean<DetailPageListBean>> getHolidayWallpaper(@Body Map<String, Object> body);

    /**
     * The active recommendation is an Observable, while the passive one below is a Call. Both
     * return DetailPageListBean, so the same list handling fits either.
     */
    @ApiSign(true)
    @POST("/rlm/v1/recommend/active")
    Observable<BaseBean<DetailPageListBean>> getPlanCActiveRecommendImageList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/recommend/passive")
    Call<BaseBean<DetailPageListBean>> getPlanCPassiveRecommendImageList(@Body Map<String, Object> body);

    /**
     * The by-day passive recommendation is also a Call and follows the same single-use execute or
     * enqueue rules.
     */
    @ApiSign(true)
    @POST("/rlm/sys_setting/rec/v1")
    Call<BaseBean<DetailPageListBean>> getPassiveRecommendByDay(@Body Map<String, Object> body);

    /**
     * Guest creation returns ResponseBody_createTemporary. Guest registration on the next method
     * returns ResponseBody_Login, the same type as the normal login.
     */
    @ApiSign(true)
    @POST("/rlm/v1/guest/create")
    Observable<BaseBean<ResponseBody_createTemporary>> createTemporaryAccount(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/guest/register")
    Observable<BaseBean<ResponseBody_Login>> loginForTempAccount(@Body Map<String, Object> body);

    /**
     * Removes the hold that comfirmHold confirms. Unlike that method, this path starts with "/".
     */
    @ApiSign(true)
    @POST("/rlm/v1/delete_hold")
    Observable<BaseBean<BaseResultBody>> deleteMyCurrentLockScreen(@Body Map<String, Object> body);


    /**
     * The collection list posts to /rlm/v1/pc/albumlist and parses into CollectionListResult.
     */
    @ApiSign(true)
    @POST("/rlm/v1/pc/albumlist")
    Observable<BaseBean<CollectionListResult>> getMyCollectionList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/album/code_info")
    Observable<BaseBean<AlbumInfoBean>> getAlbumDetailFromCode(@Body Map<String, Object> body);

    /**
     * Creates a pay order for an album. The reply is parsed into AlbumPayBean from another package
     * rather than into the haokanugc beans.
     */
    @ApiSign(true)
    @POST("/rlm/google_pay/create")
    Observable<BaseBean<AlbumPayBean>> createPayAlbumOrder(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v3/album/album_detail")
    Observable<BaseBean<AlbumInfoBean>> getMultiAlbumInfo(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v2/album/image_list")
    Observable<BaseBean<ResponseBody_GroupImages<AlbumDetailBean>>> getAlbumImageList(@Body Map<String, Object> body);

    /**
     * Album settings changes return only BaseResultBody, so the caller must fetch the album again
     * to see the updated info.
     */
    @ApiSign(true)
    @POST("/rlm/v1/album/setting")
    Observable<BaseBean<BaseResultBody>> changeGroupInfo(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/subject/list/v3")
    Observable<BaseBean<Home2ResponseBean>> getHomeDataV3(@Body Map<String, Object> body);

    /**
     * Posts to /rlm/v1/pc/works and returns DetailPageListBean, the list type shared by the
     * recommendation and video endpoints.
     */
    @ApiSign(true)
    @POST("/rlm/v1/pc/works")
    Observable<BaseBean<DetailPageListBean>> getPostList(@Body Map<String, Object> body);

    /**
     * getStoryList and getStoryPersonalList post to the same path with the same result type. Only
     * the body fields the caller supplies can make them differ.
     */
    @ApiSign(true)
    @POST("/rlm/v1/image/story")
    Observable<BaseBean<StoryListBean>> getStoryList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/image/story")
    Observable<BaseBean<StoryListBean>> getStoryPersonalList(@Body Map<String, Object> body);

    /**
     * Anchor and related recommendation lists for wallpapers and stories all parse into
     * StoryListBean, on separate paths.
     */
    @ApiSign(true)
    @POST("/rlm/v1/image/wallpaper_anchor")
    Observable<BaseBean<StoryListBean>> getAnchorWallpaperList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/image/story_anchor")
    Observable<BaseBean<StoryListBean>> getAnchorStoryList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v2/recommend/story")
    Observable<BaseBean<StoryListBean>> getFindRecommendStoryList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/recommend/wallpaper_related")
    Observable<BaseBean<StoryListBean>> getRecommendWallpaperList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/recommend/story_related")
    Observable<BaseBean<StoryListBean>> getRecommendStoryList(@Body Map<String, Object> body);

    /**
     * Collecting posts to /rlm/v1/collect/collect and returns BaseResultBody.
     */
    @ApiSign(true)
    @POST("/rlm/v1/collect/collect")
    Observable<BaseBean<BaseResultBody>> collect(@Body Map<String, Object> body);

    /**
     * Subscribed-album recommendations and subscribing are separate calls. The v2 album_detail on
     * the next method returns SubscribeAlbumDetailBean, and the sub_album album_detail further
     * down returns SubscribeAlbumDetailResultV2.
     */
    @ApiSign(true)
    @POST("/rlm/album/album_rec/v1")
    Observable<BaseBean<SubscribeAlbumRecommendResult>> getSubscribeAlbumRecommend(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/album/subscribe/v1")
    Observable<BaseBean<BaseResultBody>> subscribeAlbum(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v2/album/album_detail")
    Observable<BaseBean<SubscribeAlbumDetailBean>> getSubscribeAlbumInfo(@Body Map<String, Object> body);

    /**
     * Both preset endpoints parse into SimpleCollectionsBean: one lists collections, the other
     * queries images from collection info.
     */
    @ApiSign(true)
    @POST("/rlm/wallpaper/preset_alist/v1")
    Observable<BaseBean<SimpleCollectionsBean>> getSimpleCollections(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/wallpaper/preset_imagealbums/v1")
    Observable<BaseBean<SimpleCollectionsBean>> queryImgFromCollectionsInfo(@Body Map<String, Object> body);

    /**
     * The guide list and guide settings use separate paths. Setting returns only BaseResultBody.
     */
    @ApiSign(true)
    @POST("/rlm/guide/sub_list/v1")
    Observable<BaseBean<GuideRecommendBeans>> getGuideRecommend(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/guide/set/v1")
    Observable<BaseBean<BaseResultBody>> setGuideConfigs(@Body Map<String, Object> body);

    /**
     * The preset use-state query returns QueryImgUseStateBean.
     */
    @ApiSign(true)
    @POST("/rlm/wallpaper/preset_query/v1")
    Observable<BaseBean<QueryImgUseStateBean>> queryImgUseState(@Body Map<String, Object> body);

    /**
     * Relative path with no leading slash, so it resolves under the base URL's path, unlike the
     * /rlm/sub_album paths with a leading slash elsewhere.
     */
    @ApiSign(true)
    @POST("rlm/sub_album/subscribe_status/v1")
    Observable<BaseBean<SubscribeStatus>> getSubscribeStatus(@Body Map<String, Object> body);

    /**
     * The pay init returns TopOnPayInitResultResponseBean, and pay_result returns
     * TopOnPayResultResponseBean. They are independent POSTs, and nothing in this interface links
     * one to the other.
     */
    @ApiSign(true)
    @POST("/rlm/top_on/init/v1")
    Observable<BaseBean<TopOnPayInitResultResponseBean>> initTopOnPayParams(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/top_on/pay_result/v1")
    Observable<BaseBean<TopOnPayResultResponseBean>> getTopOnPayResult(@Body Map<String, Object> body);

    /**
     * Gift status is parsed into CGiftResultBean from the strategyc bean package.
     */
    @ApiSign(true)
    @POST("/rlm/v1/show/gift_action")
    Observable<BaseBean<CGiftResultBean>> getGiftStatus(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/sub_album/album_detail/v1")
    Observable<BaseBean<SubscribeAlbumDetailResultV2>> getSubscribeAlbumDetail(@Body Map<String, Object> body);

    /**
     * The video offer returns DetailPageListBean as an Observable.
     */
    @ApiSign(true)
    @POST("/rlm/v1/video/offer")
    Observable<BaseBean<DetailPageListBean>> getRecommendVideoList(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/sub_album/subject/v1")
    Observable<BaseBean<HomeSubscribeResponseBean>> getHomeSubscribeData(@Body Map<String, Object> body);

    /**
     * Relative path with no leading slash, resolved under the base URL's path.
     */
    @ApiSign(true)
    @POST("rlm/sub_album/tag_select/v1")
    Observable<BaseBean<AlbumTagResult>> getAlbumTagData(@Body Map<String, Object> body);

    /**
     * Also a relative path. It uploads a batch and returns only BaseResultBody.
     */
    @ApiSign(true)
    @POST("rlm/release_batch/v1")
    Observable<BaseBean<BaseResultBody>> uploadMagazineImgList(@Body Map<String, Object> body);

    /**
     * The top tag list returns HomeTopResponseBean, and the per-type content on the next method
     * reuses Home2ResponseBean.
     */
    @ApiSign(true)
    @POST("/rlm/v2/fs/typelist")
    Observable<BaseBean<HomeTopResponseBean>> getHomeTopTagData(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v2/fs/typecontent")
    Observable<BaseBean<Home2ResponseBean>> getHomeDataWithClassify(@Body Map<String, Object> body);

    /**
     * The story image offer is a Call, so it is executed or enqueued directly by the caller.
     */
    @ApiSign(true)
    @POST("/rlm/v2/story/offer")
    Call<BaseBean<DetailPageListBean>> getStoryImagesList(@Body Map<String, Object> body);

    /**
     * Story recommendations return StoryListItemBean rather than StoryListBean, the type the other
     * story lists use.
     */
    @ApiSign(true)
    @POST("/rlm/v2/story/rec")
    Observable<BaseBean<StoryListItemBean>> getStoryRecommendList(@Body Map<String, Object> body);

    /**
     * The cached story recommendation is a Call with the same single-use rules as the other Call
     * methods.
     */
    @ApiSign(true)
    @POST("/rlm/v2/story/rec_cache")
    Call<BaseBean<DetailPageListBean>> getStoryRecByDay(@Body Map<String, Object> body);

    /**
     * Same /rlm/social/imageDetail path as getGroupdetail, but parsed into
     * DetailPageBeanGroupDetail.
     */
    @ApiSign(true)
    @POST("/rlm/social/imageDetail")
    Observable<BaseBean<DetailPageBeanGroupDetail>> getGroupDetail(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/wallpaper/update")
    Observable<BaseBean<BaseResultBody>> updateWallpaper(@Body Map<String, Object> body);

    /**
     * Marks content as not interesting and expects only BaseResultBody.
     */
    @ApiSign(true)
    @POST("/rlm/social/notinterested/v1")
    Observable<BaseBean<BaseResultBody>> notInterestedOperate(@Body Map<String, Object> body);

    /**
     * The update, set and close-card writes below each post to their own path and return
     * BaseResultBody.
     */
    @ApiSign(true)
    @POST("/rlm/wallpaper/set/v1")
    Observable<BaseBean<BaseResultBody>> wallpaperSet(@Body Map<String, Object> body);


    @ApiSign(true)
    @POST("/rlm/v1/story/closecard")
    Observable<BaseBean<BaseResultBody>> updateStoryCardStatus(@Body Map<String, Object> body);

    /**
     * This path and the modify path below start with "/v1" without the rlm prefix. Being absolute,
     * they resolve at the host root, while the userlist call after them lives under /rlm. Both
     * query and userlist parse into FollowedWallpaperUserListBean.
     */
    @ApiSign(true)
    @POST("/v1/follow_wall/query")
    Observable<BaseBean<FollowedWallpaperUserListBean>> getFollowedWallpaperQuery(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/v1/follow_wall/modify")
    Observable<BaseBean<BaseResultBody>> optionFollowedWallpaper(@Body Map<String, Object> body);

    @ApiSign(true)
    @POST("/rlm/v1/follow_wall/userlist")
    Observable<BaseBean<FollowedWallpaperUserListBean>> getFollowedWallpaperUserList(@Body Map<String, Object> body);

    /**
     * This is the only method whose reply is not wrapped in BaseBean, so the converter parses
     * BindFirebaseTokenResp from the whole response body. It returns a Call, so the caller must
     * execute or enqueue it.
     */
    @ApiSign(true)
    @POST("/rlm/msg/push/bind")
    Call<BindFirebaseTokenResp> bindFirebaseToken(@Body Map<String, Object> params);

}
