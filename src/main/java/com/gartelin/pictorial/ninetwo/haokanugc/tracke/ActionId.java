/*
 * Holds the action ids that mark what a tracked event records, some as String and some as int
 * constants. Many ids come in pairs where the negated number marks the opposite step, such as 37
 * and -37 for opening and closing the app, or 1 and -1 for liking and unliking. EventTrackingBean
 * keeps its action as an Integer, so the int constants fit it directly, while the String ones hold
 * the same kind of number as text.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.tracke;

/**
 * 新的事件统计的行为id
 */
public class ActionId {

	/**
	 * 设置，打开：5
	 */
	public static final String ACTION_5 = "5";

	/**
	 * 设置，关闭：9
	 */
	public static final String ACTION_9 = "9";

	/**
	 * 设置，登录：10
	 */
	public static final String ACTION_10 = "10";

	/**
	 * 打开app
	 */
	public static final int openApp = 37;

	/**
	 * 关闭app
	 */
	public static final int exitApp = -37;

	/**
	 * 关注：86
	 */
	public static final String ACTION_FOLLOW = "86";

	/**
	 * 上次app版本
	 */
	public static final String ACTION_APP_VERSION = "90";

	/**
	 * 打开app关注界面：91
	 */
	public static final String ACTION_APP_OPEN_FOLLOW_PAGE = "91";

	/**
	 * Named after its own value, as are the other bare ACTION_ constants, so renumbering one means
	 * changing both its name and its value together.
	 */
	public static final String ACTION_24 = "24";

	/**
	 * 32,授权了摄像头
	 */
	public static final String ACTION_PERMISSION_CAMERA_Y = "32";

	/**
	 * -32,拒绝了摄像头
	 */
	public static final String ACTION_PERMISSION_CAMERA_N = "-32";

	/**
	 * 30,授权了存储
	 */
	public static final String ACTION_PERMISSION_STORAGE_Y = "30";

	/**
	 * -30,拒绝了存储
	 */
	public static final String ACTION_PERMISSION_STORAGE_N = "-30";

	/**
	 * 28,授权了定位
	 */
	public static final String ACTION_PERMISSION_LOCATION_Y = "28";

	/**
	 * -28,拒绝了定位
	 */
	public static final String ACTION_PERMISSION_LOCATION_N = "-28";
	/**
	 * 89,同意了隐私声明
	 */
	public static final String ACTION_PERMISSION_POLICY_Y = "89";

	/**
	 * -89,拒绝了隐私声明
	 */
	public static final String ACTION_PERMISSION_POLICY_N = "-89";

	/**
	 * 收藏（取消）：82
	 */
	public static final String ACTION_COLLECT = "82";

	/**
	 * 缩放图片：84
	 */
	public static final String ACTION_ZOOM_IMGS = "84";

	/**
	 * 关注强化页关注了用户：87
	 */
	public static final String ACTION_87 = "87";

	/**
	 * 聚合列表：83
	 */
	public static final String ACTION_83 = "83";

	public static final String ACTION_94 = "94";
	public static final String ACTION_93 = "93";

	public static final String ACTION_95 = "95";
	/**
	 * 强化页沉浸式阅读
	 */
	public static final String ACTION_96 = "96";

	/**
	 * 收藏节点
	 */
	public static final String ACTION_Collect_New = "97";

	/**
	 * 详情页点赞：1
	 */
	public static final int addLike = 1;
	/**
	 * 详情页取消点赞：-1
	 */
	public static final int cancelLike = -1;

	/**
	 * 详情页分享：2
	 */
	public static final int addShare = 2;

	/**
	 * 评论：3
	 */
	public static final int addComment = 3;

	/**
	 * 取消评论：-3
	 */
	public static final int cancelComment = -3;

	/**
	 * Paired by sign with showPicTime below, the same positive and negative scheme that addLike
	 * and cancelLike use.
	 */
	public static final int showPic = 4;
	public static final int showPicTime = -4;

	public static final int addFollow = 8;//关注
	public static final int cancelFollow = -8;//取消关注

	public static final int addPublish = 6;//新增发布入口
	public static final int cancelPublish = -6;//取消发布入口
	/**
	 * Unlike the constants around it, 75 has no negated partner here.
	 */
	public static final int addShareEntrance = 75;//增加分享入口

	public static final int videoPlayStart = 44;//视屏开始播放
	public static final int videoPlayEnd = -44;//视屏结束播放

	public static final int wallpaperDownload = 81;//单图下载
	public static final int videoPlayRestart = 80;//重新播放

	public static final String ACTION_107 = "107";

	public static final String ACTION_108 = "108";

	/**
	 * Together with 107 and 108 above, these cover every String id from 100 to 110 without a gap.
	 */
	public static final String ACTION_100 = "100";
	public static final String ACTION_101 = "101";
	public static final String ACTION_102 = "102";
	public static final String ACTION_103 = "103";
	public static final String ACTION_104 = "104";
	public static final String ACTION_105 = "105";
	public static final String ACTION_106 = "106";
	public static final String ACTION_109 = "109";
	public static final String ACTION_110 = "110";

	/**
	 * Each of these four values is used by no other constant in this class.
	 */
	public static final String ACTION_79 = "79";
	public static final String ACTION_85 = "85";
	public static final String ACTION_39 = "39";
	public static final String ACTION_43 = "43";
}
