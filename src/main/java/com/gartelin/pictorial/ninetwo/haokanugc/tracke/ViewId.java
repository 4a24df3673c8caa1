/*
 * Holds the view ids, as strings, that name the screen where a tracked event happened;
 * EventTrackingBean keeps viewId as an Integer.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.tracke;

/**
 * viewId的说明
 */
public class ViewId {

	/**
	 * 选择图片或视频添加封面：10
	 */
	public static final String VIEWID_PUBLISHSELECT = "10";

	/**
	 * 我的主帖
	 */
	public static final String VIEWID_15 = "15";

	/**
	 * 我的icon
	 */
	public static final String VIEWID_MYDATAS = "0";

	/**
	 * 默认的0
	 */
	public static final String VIEWID_FIRST = "0";

	/**
	 * 大个人中心界面
	 */
	public static final String VIEWID_USERINFOEDIT = "0";

	/***************************/
	public static final String VIEWID_56 = "56";
	/**
	 * Along with 56 above and 55 below, this group covers every id from 55 to 60.
	 */
	public static final String VIEWID_57 = "57";
	public static final String VIEWID_58 = "58";
	public static final String VIEWID_59 = "59";
	public static final String VIEWID_60 = "60";
	public static final String VIEWID_55 = "55";

	/***************************/

	/**
	 * 完善登录信息页面
	 */
	public static final String VIEWID_COMPLETE_REGISTERINFO = "0";

	/**
	 * 注销注销界面
	 */
	public static final String VIEWID_CANCELACCOUNT = "0";

	/**
	 * 搜索poi界面
	 */
	public static final String VIEWID_SEARCHPOI = "0";

	/**
	 * 首页，锁屏，用户相册-观察界面
	 */
	public static final String VIEWID_HOME = "1";

	/**
	 * Six other constants in this class share the value "0", so an event sent with view id 0
	 * cannot be traced back to one of those screens; 51 here has a value of its own.
	 */
	public static final String VIEWID_MAINWALLPAPER = "51";

	public static final String VIEWID_53 = "53";

	public static final String VIEWID_28 = "28";


	public static final String VIEWID_61 = "61";
	public static final String VIEWID_62 = "62";
	public static final String VIEWID_63 = "63";
	public static final String VIEWID_64 = "64";


}
