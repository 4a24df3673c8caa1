/*
 * Holds everything one detail-page post needs in one mutable object: the work and its author,
 * counters and collect flags, shooting data, the child images of a multi-image post, list row
 * settings, ad and feed extras, and download bookkeeping. Most fields are public and set directly,
 * while the private ones go through plain getters and setters. The bean is flattened into an
 * Android Parcel. writeToParcel writes its fields in a fixed sequence, and the Parcel constructor
 * reads them back in that same sequence. The nested ChildImage and UserInfo types follow the same
 * scheme. Identity for equals and hashCode rests on groupId alone.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 详情页 数据类
 */
public class DetailPageBean extends BaseResultBody implements Parcelable {

    //基本信息
    public String groupId;
    public String title;
    public String content;
    public String url;
    public String originUrl;
    public String clickurl;
    public String shareUrl;
    public String authorId;
    public String authorName;
    public String authorUrl;
    public int vipLevel;// 大V等级 0 是普通人
    public String vType; // 用户认证(0--未认证、1--个人认证、2--公司认证)
    /**
     * Starts as an empty list only for beans built with the no-argument constructor. The Parcel
     * constructor replaces it with what createTypedArrayList returns, which is null when a null
     * list was written, so an unparceled bean may hold null here.
     */
    public List<ChildImage> childs = new ArrayList<>(); // 多图的数量 大于1为多图
    public int isFllow; // 是否关注
    public String smallUrl;
    public int width;
    public int height;
    public int collectNum;
    public int collect2Num; // 好壁纸的数量
    public int shareNum;
    public int commentNum;
    /**
     * Kept as a string flag, unlike the int isFllow, and with no initializer, so a freshly built
     * bean holds null here rather than "0".
     */
    public String isCollect; // 0 未收藏，1 已收藏
    /**
     * The "0" default lasts only until the Parcel constructor overwrites it. If the sender held
     * null, the rebuilt bean holds null, not "0".
     */
    public String isCollect2 = "0"; // 0 未收藏，1 已收藏
    public long createtime;
    public String videoUrl;
    /**
     * Booleans such as this one travel as one byte. true is written as 1, and any nonzero byte
     * reads back as true.
     */
    public boolean isMute;

    /**
     * Parceled as a typed list through AtPersonKeyWordBean.CREATOR, so the element type must keep
     * that CREATOR for the bean to be rebuilt.
     */
    public List<AtPersonKeyWordBean> contentExtra;

    //itemType
    public int mItemH;
    public boolean mShowRecommend;// 是否显示底部推荐的内容
    public int type;  //具体类型
    public int itemType; // 正常类型 0，分割线1，ad 2
    public List<BasePersonBean> type1List; // 作者推荐
    public int type1initIndex;
    public List<SearchResultBean> type56List; // 表情，其他图片推荐
    public List<ResponseBody_CommentList.Comment> comments; // 评论
    public List<Item6RecommTagResultBean> type8List;
    public int type8initIndex; // 相关话题 初始选中位置

    public String shootAddr;
    public String shootXY;
    public String cameraInfo;
    public String ev;
    public String focalLength;
    public String aperture;
    public String shutter;
    public String iso;
    public String shootTime;
    public String lanlon;
    public String addr;
    public String poiTitle;
    public long showStartTime = 0;
    public long showEndTime = 0;

    public String transContent; // 某一张壁纸为作者本人转载的时候，则为这一字段传原来作者信息。
    public int strongPush; // 1 表示为要强制使用高清图进入的push
    public String origin; // 原图发布者

    public String tagId;
    public String tagName;
    public String tagUrl;
    public String tagImageCount;

    //标记
    public boolean mIsCachedImage; // 是否走缓存的图
    public boolean mShowAddCommentLayout; // 为从评论列表或者其他进入 true; 默认为false
    public boolean mIsLoadedDetailInfo; // 是否请求了详情信息
    /**
     * An int field starts at 0, which is none of the listed states, so 0 means no state has been
     * set yet.
     */
    public int mLoadedDetailStates; // 1 加载中 ；2 加载成功；-1 加载失败
    public List<WallpaperItemInfo> topWallpaperList; // 置顶的壁纸数据集
    /**
     * Unlike the list fields, this single object goes through writeParcelable and is read back
     * with ResponseBody_WallPaperList's class loader. A null value survives the round trip as
     * null.
     */
    public ResponseBody_WallPaperList topWallpaperBody;//tagHome 首页内容
    /**
     * Holds UserInfo entries, each carrying an id and a URL, and not a single URL string. It is
     * parceled with UserInfo.CREATOR.
     */
    public List<UserInfo> userUrl;
    public int showNum;//本周关注用户的数量
    public String latestFollower;//最新关注本周用户的头像url
    public String latestFollowerId;//最新关注本周用户的用户id

    public int workType;// 0:图片   1: 视频
    public boolean isHasShowTip; // 特效tip 是否已经显示过

    // downloadNum
    public int downloadNum;

    //adv
    public String advId;
    public String advBtnText;
    public String advBtnColor;
    public String advBtnTextColor;
    public String linkType;
    public String advLink;
    public String advLinkScheme;
    /**
     * Both link lists are parceled as plain string lists. A null list is written as such and reads
     * back as null, not as an empty list.
     */
    private List<String> exposureLinks;
    private List<String> clickLinks;
    /**
     * Not written by writeToParcel, so a bean rebuilt from a Parcel has this null even if the
     * sender had one set.
     */
    private HkNativeAdWrapper hkNativeAdWrapper;

    //ad
    public AdWrapper adWrapper;
    private int adIndex;
    private boolean isLoadAdFailed;
    private String recExt;
    private long storyExposureCurrentTime;
    private int authority;
    public String deepLink;
    public String recommendDesc;
    public String subTitle;// 作者认证信息
    public String authorH5; //用户个人主页H5地址
    public String authorDl; //用户个人主页dl地址

    //下载的信息
    public long fileSize;
    public String md5;
    public String path;
    public long retryCount;
    public long downloadSuccessTime;
    /** The story this post belongs to; comments on either id count for both. */
    public String topicId;
    /** Where a shared post came from; null for a post that was not shared. */
    public GroupBean groupBean;

    /**
     * Must stay Serializable, because writeToParcel stores it with writeSerializable and the
     * Parcel constructor casts the result of readSerializable back to this type.
     */
    public static class GroupBean implements java.io.Serializable {
        public String from_user_id;
        public String from_share_code;
    }
    /**
     * The only flag parceled with writeBoolean and readBoolean instead of a byte. Whichever form
     * is used, the write and the read must use the matching pair.
     */
    public boolean isFromLocal = false;// 是否从本地加载出来的
    private int joinCreater;// 0 关闭 1 开启
    private int albumId;
    private int isFullClick;// 是否为全图点击跳转   0-否、1-是
    private String buttonColor;
    private String sourceName;
    private String bannerBackgroundColor;//banner 背景色
    private String moreBtnColor;//查看更多按钮背景色
    private int recIdType;//0和1
    private String recContent;//信息流文本主体
    private String recSubTitle;//信息流作者副标题
    private int fromActiveCache;//来自活动缓存的数据    0 否   1是
    private int imageSource;//封面图来源 1 好看UGC封面 2 后端给定封面

    // 1 静图  2 静图入口点击放大进入的图集内容
    public int clickType = 2;
    public String imageType = "1";//视频和图片
    public int moreType = 0;  // 1.他的更多 2 他的最热

    /**
     * -1 is the starting value both for new beans and for beans rebuilt from a Parcel.
     * writeToParcel skips this field, so its initializer is all a rebuilt bean has.
     */
    public int numOfBlank = -1;

    /**
     * Leaves every field at its initializer or Java default. Every list except childs starts null,
     * and both ad wrappers start null.
     */
    public DetailPageBean() {

    }

    public HkNativeAdWrapper getHkNativeAdWrapper() {
        return hkNativeAdWrapper;
    }

    public void setHkNativeAdWrapper(HkNativeAdWrapper hkNativeAdWrapper) {
        this.hkNativeAdWrapper = hkNativeAdWrapper;
    }

    public int getImageSource() {
        return imageSource;
    }

    public void setImageSource(int imageSource) {
        this.imageSource = imageSource;
    }

    public int getFromActiveCache() {
        return fromActiveCache;
    }

    public void setFromActiveCache(int fromActiveCache) {
        this.fromActiveCache = fromActiveCache;
    }

    public String getRecSubTitle() {
        return recSubTitle;
    }

    public void setRecSubTitle(String recSubTitle) {
        this.recSubTitle = recSubTitle;
    }

    public String getRecContent() {
        return recContent;
    }

    public void setRecContent(String recContent) {
        this.recContent = recContent;
    }

    public int getRecIdType() {
        return recIdType;
    }

    public void setRecIdType(int recIdType) {
        this.recIdType = recIdType;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public int getIsFullClick() {
        return isFullClick;
    }

    public void setIsFullClick(int isFullClick) {
        this.isFullClick = isFullClick;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getJoinCreater() {
        return joinCreater;
    }

    public void setJoinCreater(int joinCreater) {
        this.joinCreater = joinCreater;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public long getStoryExposureCurrentTime() {
        return storyExposureCurrentTime;
    }

    public void setStoryExposureCurrentTime(long storyExposureCurrentTime) {
        this.storyExposureCurrentTime = storyExposureCurrentTime;
    }

    public String getRecExt() {
        return recExt;
    }

    public void setRecExt(String recExt) {
        this.recExt = recExt;
    }

    public boolean isLoadAdFailed() {
        return isLoadAdFailed;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public void setLoadAdFailed(boolean loadAdFailed) {
        isLoadAdFailed = loadAdFailed;
    }

    public List<String> getExposureLinks() {
        return exposureLinks;
    }

    public void setExposureLinks(List<String> exposureLinks) {
        this.exposureLinks = exposureLinks;
    }

    public List<String> getClickLinks() {
        return clickLinks;
    }

    public void setClickLinks(List<String> clickLinks) {
        this.clickLinks = clickLinks;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getAdvLink() {
        return advLink;
    }

    public void setAdvLink(String advLink) {
        this.advLink = advLink;
    }

    public String getAdvLinkScheme() {
        return advLinkScheme;
    }

    public void setAdvLinkScheme(String advLinkScheme) {
        this.advLinkScheme = advLinkScheme;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getAdvBtnText() {
        return advBtnText;
    }

    public void setAdvBtnText(String advBtnText) {
        this.advBtnText = advBtnText;
    }

    public String getAdvBtnColor() {
        return advBtnColor;
    }

    public void setAdvBtnColor(String advBtnColor) {
        this.advBtnColor = advBtnColor;
    }

    public String getAdvBtnTextColor() {
        return advBtnTextColor;
    }

    public void setAdvBtnTextColor(String advBtnTextColor) {
        this.advBtnTextColor = advBtnTextColor;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    /**
     * Rebuilds a bean by reading values in exactly the sequence writeToParcel wrote them. A Parcel
     * carries no field names, so one read out of step shifts every later value. For example,
     * dropping the readString for title would put content into title and url into content. Field
     * initializers have already run when this body starts, so any field not read here keeps its
     * initializer.
     */
    protected DetailPageBean(Parcel in) {
        groupId = in.readString();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        originUrl = in.readString();
        clickurl = in.readString();
        shareUrl = in.readString();
        authorId = in.readString();
        authorName = in.readString();
        authorUrl = in.readString();
        vipLevel = in.readInt();
        vType = in.readString();
        childs = in.createTypedArrayList(ChildImage.CREATOR);
        isFllow = in.readInt();
        smallUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        collectNum = in.readInt();
        collect2Num = in.readInt();
        shareNum = in.readInt();
        commentNum = in.readInt();
        isCollect = in.readString();
        isCollect2 = in.readString();
        createtime = in.readLong();
        videoUrl = in.readString();
        isMute = in.readByte() != 0;
        contentExtra = in.createTypedArrayList(AtPersonKeyWordBean.CREATOR);
        mItemH = in.readInt();
        mShowRecommend = in.readByte() != 0;
        type = in.readInt();
        itemType = in.readInt();
        // Each typed list is read with the CREATOR of its element type. This matches the
        // writeTypedList call at the same position in writeToParcel.
        type1List = in.createTypedArrayList(BasePersonBean.CREATOR);
        type1initIndex = in.readInt();
        type56List = in.createTypedArrayList(SearchResultBean.CREATOR);
        comments = in.createTypedArrayList(ResponseBody_CommentList.Comment.CREATOR);
        type8List = in.createTypedArrayList(Item6RecommTagResultBean.CREATOR);
        type8initIndex = in.readInt();
        shootAddr = in.readString();
        shootXY = in.readString();
        cameraInfo = in.readString();
        ev = in.readString();
        focalLength = in.readString();
        aperture = in.readString();
        shutter = in.readString();
        iso = in.readString();
        shootTime = in.readString();
        lanlon = in.readString();
        addr = in.readString();
        poiTitle = in.readString();
        transContent = in.readString();
        strongPush = in.readInt();
        origin = in.readString();
        tagId = in.readString();
        tagName = in.readString();
        tagUrl = in.readString();
        tagImageCount = in.readString();
        mIsCachedImage = in.readByte() != 0;
        mShowAddCommentLayout = in.readByte() != 0;
        mIsLoadedDetailInfo = in.readByte() != 0;
        mLoadedDetailStates = in.readInt();
        topWallpaperList = in.createTypedArrayList(WallpaperItemInfo.CREATOR);
        topWallpaperBody = in.readParcelable(ResponseBody_WallPaperList.class.getClassLoader());
        userUrl = in.createTypedArrayList(UserInfo.CREATOR);
        showNum = in.readInt();
        latestFollower = in.readString();
        latestFollowerId = in.readString();
        workType = in.readInt();
        isHasShowTip = in.readByte() != 0;
        downloadNum = in.readInt();
        advId=in.readString();
        advBtnText=in.readString();
        advBtnColor=in.readString();
        advBtnTextColor=in.readString();
        linkType=in.readString();
        advLink=in.readString();
        advLinkScheme=in.readString();
        exposureLinks=in.createStringArrayList();
        clickLinks=in.createStringArrayList();
        isLoadAdFailed=in.readByte() != 0;
        adIndex=in.readInt();
        recExt=in.readString();
        storyExposureCurrentTime=in.readLong();
        authority=in.readInt();
        deepLink=in.readString();
        recommendDesc=in.readString();
        // The two show times are read here, after recommendDesc, rather than where they are
        // declared, because this is the position writeToParcel gives them.
        showStartTime=in.readLong();
        showEndTime=in.readLong();
        subTitle=in.readString();
        authorH5=in.readString();
        authorDl=in.readString();
        fileSize=in.readLong();
        md5=in.readString();
        path=in.readString();
        retryCount=in.readLong();
        downloadSuccessTime=in.readLong();
        isFromLocal=in.readBoolean();
        clickType=in.readInt();
        imageType=in.readString();
        moreType=in.readInt();
        joinCreater = in.readInt();
        albumId = in.readInt();
        isFullClick = in.readInt();
        buttonColor =in.readString();
        sourceName =in.readString();
        bannerBackgroundColor =in.readString();
        moreBtnColor =in.readString();
        recIdType =in.readInt();
        recContent =in.readString();
        recSubTitle =in.readString();
        fromActiveCache =in.readInt();
        imageSource =in.readInt();
        topicId = in.readString();
        // readSerializable returns a Serializable, so this cast throws ClassCastException if
        // anything other than a GroupBean sits at this position. A null written by the sender
        // comes back as null.
        groupBean = (GroupBean) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.originUrl);
        dest.writeString(this.clickurl);
        dest.writeString(this.shareUrl);
        dest.writeString(this.authorId);
        dest.writeString(this.authorName);
        dest.writeString(this.authorUrl);
        dest.writeInt(this.vipLevel);
        dest.writeString(this.vType);
        // writeTypedList accepts a null list by writing a -1 length marker, which
        // createTypedArrayList turns back into null on the reading side.
        dest.writeTypedList(this.childs);
        dest.writeInt(this.isFllow);
        dest.writeString(this.smallUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.collectNum);
        dest.writeInt(this.collect2Num);
        dest.writeInt(this.shareNum);
        dest.writeInt(this.commentNum);
        dest.writeString(this.isCollect);
        dest.writeString(this.isCollect2);
        dest.writeLong(this.createtime);
        dest.writeString(this.videoUrl);
        dest.writeByte(this.isMute ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.contentExtra);
        dest.writeInt(this.mItemH);
        dest.writeByte(this.mShowRecommend ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeInt(this.itemType);
        dest.writeTypedList(this.type1List);
        dest.writeInt(this.type1initIndex);
        dest.writeTypedList(this.type56List);
        dest.writeTypedList(this.comments);
        dest.writeTypedList(this.type8List);
        dest.writeInt(this.type8initIndex);
        dest.writeString(this.shootAddr);
        dest.writeString(this.shootXY);
        dest.writeString(this.cameraInfo);
        dest.writeString(this.ev);
        dest.writeString(this.focalLength);
        dest.writeString(this.aperture);
        dest.writeString(this.shutter);
        dest.writeString(this.iso);
        dest.writeString(this.shootTime);
        dest.writeString(this.lanlon);
        dest.writeString(this.addr);
        dest.writeString(this.poiTitle);
        dest.writeString(this.transContent);
        dest.writeInt(this.strongPush);
        dest.writeString(this.origin);
        dest.writeString(this.tagId);
        dest.writeString(this.tagName);
        dest.writeString(this.tagUrl);
        dest.writeString(this.tagImageCount);
        dest.writeByte(this.mIsCachedImage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mShowAddCommentLayout ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLoadedDetailInfo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mLoadedDetailStates);
        dest.writeTypedList(this.topWallpaperList);
        // flags is passed through, so the nested Parcelable sees the same write flags as this
        // bean.
        dest.writeParcelable(this.topWallpaperBody, flags);
        dest.writeTypedList(this.userUrl);
        dest.writeInt(this.showNum);
        dest.writeString(this.latestFollower);
        dest.writeString(this.latestFollowerId);
        dest.writeInt(this.workType);
        dest.writeByte(this.isHasShowTip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downloadNum);
        dest.writeString(this.advId);
        dest.writeString(this.advBtnText);
        dest.writeString(this.advBtnColor);
        dest.writeString(this.advBtnTextColor);
        dest.writeString(this.linkType);
        dest.writeString(this.advLink);
        dest.writeString(this.advLinkScheme);
        dest.writeStringList(this.exposureLinks);
        dest.writeStringList(this.clickLinks);
        dest.writeByte(this.isLoadAdFailed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.adIndex);
        dest.writeString(this.recExt);
        dest.writeLong(this.storyExposureCurrentTime);
        dest.writeInt(this.authority);
        dest.writeString(this.deepLink);
        dest.writeString(this.recommendDesc);
        dest.writeLong(this.showStartTime);
        dest.writeLong(this.showEndTime);
        dest.writeString(this.subTitle);
        dest.writeString(this.authorH5);
        dest.writeString(this.authorDl);
        dest.writeLong(this.fileSize);
        dest.writeString(this.md5);
        dest.writeString(this.path);
        dest.writeLong(this.retryCount);
        dest.writeLong(this.downloadSuccessTime);
        dest.writeBoolean(this.isFromLocal);
        dest.writeInt(this.clickType);
        dest.writeString(this.imageType);
        dest.writeInt(this.moreType);
        dest.writeInt(this.joinCreater);
        dest.writeInt(this.albumId);
        dest.writeInt(this.isFullClick);
        dest.writeString(this.buttonColor);
        dest.writeString(this.sourceName);
        dest.writeString(this.bannerBackgroundColor);
        dest.writeString(this.moreBtnColor);
        dest.writeInt(this.recIdType);
        dest.writeString(this.recContent);
        dest.writeString(this.recSubTitle);
        dest.writeInt(this.fromActiveCache);
        dest.writeInt(this.imageSource);
        dest.writeString(this.topicId);
        // The last value in the stream. A new field appended after it must also be read after the
        // readSerializable call.
        dest.writeSerializable(this.groupBean);
    }

    @Override
    public int describeContents() {
        // 0 reports no special contents such as file descriptors for this bean.
        return 0;
    }

    /**
     * Pairs a user id with a URL. Both travel as strings, id first. Its only declared constructor
     * is the protected Parcel one, so code outside this package and outside subclasses obtains
     * instances through CREATOR.
     */
    public static class UserInfo implements Parcelable {

        public String userId;
        public String userUrl;

        protected UserInfo(Parcel in) {
            userId = in.readString();
            userUrl = in.readString();
        }

        /**
         * Passed to createTypedArrayList when the outer bean reads its userUrl list. newArray only
         * allocates an empty typed array of the requested size.
         */
        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                return new UserInfo(in);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(userUrl);
        }
    }

    /**
     * One image inside a multi-image post, with its own URLs, size, cache flag and shooting data.
     * It has a public no-argument constructor for building in code as well as the Parcel one.
     */
    public static class ChildImage implements Parcelable {

        public String imgId;
        public String title;
        public String content;
        public String url;
        public String clickurl;
        public String smallUrl;
        public int width;
        public int height;

        public boolean mIsCachedImage; // 是否走缓存的图

        //摄影
        public String shootaddr;
        public String shootXY;
        public String cameraInfo;
        public String ev;
        public String focalLength;
        public String aperture;
        public String shutter;
        public String iso;
        public String shootTime;

        /**
         * Reads the same sequence that writeToParcel below writes: six strings, width and height,
         * the cache byte, then nine shooting strings.
         */
        protected ChildImage(Parcel in) {
            imgId = in.readString();
            title = in.readString();
            content = in.readString();
            url = in.readString();
            clickurl = in.readString();
            smallUrl = in.readString();
            width = in.readInt();
            height = in.readInt();
            mIsCachedImage = in.readByte() != 0;

            shootaddr = in.readString();
            shootXY = in.readString();
            cameraInfo = in.readString();
            ev = in.readString();
            focalLength = in.readString();
            aperture = in.readString();
            shutter = in.readString();
            iso = in.readString();
            shootTime = in.readString();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imgId);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.url);
            dest.writeString(this.clickurl);
            dest.writeString(this.smallUrl);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            dest.writeByte(this.mIsCachedImage ? (byte) 1 : (byte) 0);
            dest.writeString(this.shootaddr);
            dest.writeString(this.shootXY);
            dest.writeString(this.cameraInfo);
            dest.writeString(this.ev);
            dest.writeString(this.focalLength);
            dest.writeString(this.aperture);
            dest.writeString(this.shutter);
            dest.writeString(this.iso);
            dest.writeString(this.shootTime);
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer bean's Parcel constructor to rebuild childs element by element.
         */
        public static final Creator<ChildImage> CREATOR = new Creator<ChildImage>() {
            public ChildImage createFromParcel(Parcel source) {
                return new ChildImage(source);
            }

            public ChildImage[] newArray(int size) {
                return new ChildImage[size];
            }
        };

        public ChildImage() {

        }

    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public void setBannerBackgroundColor(String bannerBackgroundColor) {
        this.bannerBackgroundColor = bannerBackgroundColor;
    }

    public String getMoreBtnColor() {
        return moreBtnColor;
    }

    public void setMoreBtnColor(String moreBtnColor) {
        this.moreBtnColor = moreBtnColor;
    }

    /**
     * Beans are equal when their runtime classes match and their groupIds are equal, whatever
     * their other fields hold. Two beans with groupId "a" but different titles compare equal, and
     * so do two beans whose groupId is null. The getClass test means a subclass instance never
     * equals a plain DetailPageBean with the same groupId. List contains, indexOf and remove, and
     * HashSet membership, all match on groupId.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DetailPageBean other = (DetailPageBean) obj;
        return Objects.equals(other.groupId, groupId);
    }

    @Override
    public int hashCode() {
        // Hashes groupId alone to stay consistent with equals, so a null groupId hashes to 0.
        // Changing groupId while the bean is a HashSet element or HashMap key leaves it in the
        // bucket of its old hash.
        return Objects.hashCode(groupId);
    }

    /**
     * The Parcel framework rebuilds a bean here through the protected Parcel constructor. newArray
     * only allocates an empty typed array.
     */
    public static final Creator<DetailPageBean> CREATOR = new Creator<DetailPageBean>() {
        public DetailPageBean createFromParcel(Parcel source) {
            return new DetailPageBean(source);
        }

        public DetailPageBean[] newArray(int size) {
            return new DetailPageBean[size];
        }
    };
}
