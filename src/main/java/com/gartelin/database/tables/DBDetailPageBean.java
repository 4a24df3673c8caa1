/*
 * Describes one image or video item as a flat ORMLite row keyed by groupId. It covers author,
 * counters, camera data, tag, ad and display state. Every field is a column of a simple type, so
 * list-like values such as clickLinks or type1List sit in String columns and must be turned into
 * text before saving. Several table classes extend it to keep the same columns under other table
 * names. Defaults set in field initializers apply to objects built in code.
 */
package com.gartelin.database.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DBDetailPageBean.TABLE_NAME)
public class DBDetailPageBean  {
    /**
     * The annotation above reads this public constant, so other code can name the same table
     * without repeating the string.
     */
    public static final String TABLE_NAME = "table_detailpagebean";

    @DatabaseField
    public String addr;//): "北京市 北京市 通州区"

    @DatabaseField
    public String advBtnColor;//): "",

    @DatabaseField
    public String advBtnText;//): "",

    @DatabaseField
    public String advBtnTextColor;//): "",

    @DatabaseField
    public String advId;

    @DatabaseField
    public String advLink;//): "",

    @DatabaseField
    public String advLinkScheme;//): "",

    @DatabaseField
    public int adIndex;//): 0,

    @DatabaseField
    public String adWrapper;//): "",

    @DatabaseField
    public String comments;//: null,

    @DatabaseField
    public String contentExtra;

    @DatabaseField
    public String transContent;

    @DatabaseField
    public String lanlon;//): "",

    @DatabaseField
    public String bannerBackgroundColor;//": "",

    @DatabaseField
    public String buttonColor;//": "",

    @DatabaseField
    public String clickurl;//): "",

    /**
     * The sample value looks like an array, but the column is a String. Any list must be encoded
     * to text before saving and parsed again after loading.
     */
    @DatabaseField
    public String clickLinks;//": [],

    @DatabaseField
    public String authorDl;//": "beijing",

    @DatabaseField
    public String authorH5;

    @DatabaseField
    public String authorName;//": "天气",

    @DatabaseField
    public String authorUrl;//): "",

    @DatabaseField
    public String cameraInfo;//": [],

    /**
     * The counters are plain ints used as given. Nothing in this class keeps them non-negative or
     * matched to the isCollect flags.
     */
    @DatabaseField
    public int collectNum;//": 12,

    @DatabaseField
    public int collect2Num;

    @DatabaseField
    public String childs;//": null,

    @DatabaseField
    public int showNum;//": 12,

    @DatabaseField
    public int commentNum;//": 12,

    @DatabaseField
    public int shareNum;

    @DatabaseField
    public int downloadNum;

    @DatabaseField
    public String content;//": "",

    /**
     * groupId is the primary key, so one table cannot hold two rows with the same groupId. Each
     * subclass table keeps its own separate set of keys.
     */
    @DatabaseField(id = true)
    public String groupId;//): "123",

    @DatabaseField
    public String focalLength;//): "",

    @DatabaseField
    public String shutter;

    @DatabaseField
    public String authorId;//): "",

    @DatabaseField
    public String latestFollower;

    @DatabaseField
    public String latestFollowerId;

    @DatabaseField
    public String deepLink;

    /**
     * Width and height stay 0 when never set. Guard any ratio such as width / height against
     * division by zero.
     */
    @DatabaseField
    public int height;//): 1000,

    @DatabaseField
    public int width;

    @DatabaseField
    public String url;

    @DatabaseField
    public String path;//): "",

    @DatabaseField
    public String shootAddr;//): "BEIJING"

    @DatabaseField
    public String shootTime;//": "2017:07:11 11:01:21"

    @DatabaseField
    public String shootXY;//": "110,9"

    @DatabaseField
    public String title;//": "WCNY"

    @DatabaseField
    public int type;//": 4

    @DatabaseField
    public int itemType;

    @DatabaseField
    public String smallUrl;

    @DatabaseField
    public long storyExposureCurrentTime;

    @DatabaseField
    public int recIdType;  //为0，表示是搜索主头条；recIdType为1，表示是搜推。用于判断当前是否是搜推的推荐

    @DatabaseField
    public int fromActiveCache;//): "1",表示是从缓存中读取的数据

    @DatabaseField
    public String ev;

    @DatabaseField
    public String recContent;

    @DatabaseField
    public String iso;

    /**
     * isCollect and isCollect2 are String flags. isCollect starts null on new objects, while
     * isCollect2 starts as "0", so checks should handle both null and "0".
     */
    @DatabaseField
    public String isCollect;

    @DatabaseField
    public String isCollect2 = "0";  //根据 DetailsBean2 获取的值

    @DatabaseField
    public int isFllow;

    @DatabaseField
    public String originUrl;

    @DatabaseField
    public int imageSource;

    @DatabaseField
    public long fileSize;

    @DatabaseField
    public String md5;

    @DatabaseField
    public String aperture;

    @DatabaseField
    public String userUrl;

    @DatabaseField
    public String origin;

    @DatabaseField
    public String tagId;

    @DatabaseField
    public String tagName;

    @DatabaseField
    public String tagUrl;

    @DatabaseField
    public String tagImageCount;

    /**
     * Both times start at 0, so a duration computed as showEndTime minus showStartTime before
     * either is set comes out as 0.
     */
    @DatabaseField
    public long showStartTime = 0;  //每次显示

    @DatabaseField
    public long showEndTime = 0;  //每次不显示

    @DatabaseField
    public long retryCount = 0;   // 图片重复下载的次数

    @DatabaseField
    public long downloadSuccessTime = 0;   // 第一次下载成功的时间值

    @DatabaseField
    public String exposureLinks;

    @DatabaseField
    public String moreBtnColor; //更多按钮的颜色值

    @DatabaseField
    public String recExt;

    @DatabaseField
    public String recSubTitle;//" : "最美日系小清新...",

    @DatabaseField
    public String recommendDesc;//" : "最美日系小清新...",

    @DatabaseField
    public String subTitle;//" : "最美日系小清新...",

    @DatabaseField
    public boolean isHasShowTip;

    @DatabaseField
    public boolean isLoadAdFailed;

    @DatabaseField
    public String linkType;

    @DatabaseField
    public boolean isFromLocal = false;  // 是否从本地加载的

    @DatabaseField
    public int clickType = 2;  // ed 埋点的这个 clickType , 2:详情页，3：放大显示

    /**
     * Kept as text, so compare against strings such as "3", not against ints.
     */
    @DatabaseField
    public String imageType = "1"; // 和原来一样，1：普通图片，2：动画aqua，3：视频，4：进入专辑, 6：主题mihome；

    @DatabaseField
    public String poiTitle;// 去掉其他的信息，包括省市县的相关信息

    @DatabaseField
    public String sourceName;// 请求接口时，使用

    @DatabaseField
    public int type1initIndex;//当为方案1时，推荐到本地的图片在应该的位置。

    @DatabaseField
    public String type1List;

    @DatabaseField
    public int type8initIndex;//当为方案8时，推荐到本地的图片在应该的位置。

    @DatabaseField
    public String type8List;

    @DatabaseField
    public String topWallpaperList;

    @DatabaseField
    public String topWallpaperBody;

    @DatabaseField
    public String vType; // 视频的类型"6"

    @DatabaseField
    public int vipLevel;

    @DatabaseField
    public boolean mIsCachedImage; //是否是缓存中的图片

    @DatabaseField
    public String videoUrl; // 视频

    @DatabaseField
    public boolean mIsLoadedDetailInfo; //是否已经请求专辑列表

    @DatabaseField
    public int mLoadedDetailStates;// 0:专辑列表初始化时不显示滚动条 1：专辑列表显示滚动条 3: 可以加载喜欢的数据

    @DatabaseField
    public String type56List;

    @DatabaseField
    public boolean mShowRecommend;//是否显示喜欢推荐

    @DatabaseField
    public int mItemH;//一般都是详情页图片宽度的一半，做一个缓存值，方便滚动时不用重复计算

    @DatabaseField
    public boolean mShowAddCommentLayout; // 是否显示下方的评论窗口

    @DatabaseField
    public int workType;//上传的图片：2：don't know 4：官方 5：第三方 6：开机 7：清理

    @DatabaseField
    public long createtime;

    @DatabaseField
    public String shareUrl;//分享的地址拼接

    @DatabaseField
    public int authority;

    @DatabaseField
    public int strongPush; //0,则具备了演交推荐的属性

    /**
     * These ints start at 0 on new objects. For joinCreater that means not joined, and for
     * isFullClick it means full screen, by their own value lists.
     */
    @DatabaseField
    public int albumId = 0;

    @DatabaseField
    public int moreType = 0;

    @DatabaseField
    public int joinCreater = 0; //作者是否加入创作者，0：没加入，1：加入

    @DatabaseField
    public int isFullClick = 0; //是进去专辑还是全屏，0：全屏，1：进专辑

    @DatabaseField
    public boolean isMute;

}
