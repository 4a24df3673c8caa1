/*
 * Converts one detail-page item between the in-memory DetailPageBean and the DBDetailPageBean
 * table row, one direction per method. Plain values are copied as they are. Each list or
 * nested-object value becomes a JSON string on the way into the row and is parsed back with a
 * matching type on the way out. The two methods mirror each other field for field, so a property
 * added to one must be added to the other with the same encoding, or it is lost on a save and
 * reload. Some members are reached through getters and setters rather than public fields.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.google.gson.reflect.TypeToken;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.database.tables.DBDetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;

import java.util.List;

/**
 * 用于DetailPageBean和DBDetailPageBean的转化
 */

public class DetailPageBeanTransformUtils {

	/**
	 * Builds a row of the caller-chosen DBDetailPageBean subclass from detailPageBean. The row is
	 * created reflectively and then filled. Plain values go straight across. Twelve structured
	 * values are turned into JSON text through JsonUtil.toJson: childs, contentExtra, the three
	 * type lists, comments, the wallpaper list and body, adWrapper, userUrl, and the exposure and
	 * click links. Example: passing Foo.class and assigning the result to a Foo variable gives a
	 * Foo whose childs column holds the JSON of the source's childs list.
	 */
	public static <T> T translateToDBSubBean(DetailPageBean detailPageBean, Class<? extends DBDetailPageBean> clz) {
		// A null source yields null before clz is used, so no row instance is created.
		if (detailPageBean == null) {
			return null;
		}
		DBDetailPageBean dbDetailPageBean = null;

		try {
			// getConstructor finds only a public no-argument constructor, so each subclass passed
			// as clz needs one.
			dbDetailPageBean = clz.getConstructor().newInstance();

			// Each value below is assigned directly unless it is wrapped in JsonUtil.toJson; the
			// row keeps those structured values as text columns.
			dbDetailPageBean.groupId = detailPageBean.groupId;
			dbDetailPageBean.title = detailPageBean.title;
			dbDetailPageBean.content = detailPageBean.content;
			dbDetailPageBean.url = detailPageBean.url;
			dbDetailPageBean.originUrl = detailPageBean.originUrl;
			dbDetailPageBean.clickurl = detailPageBean.clickurl;
			dbDetailPageBean.shareUrl = detailPageBean.shareUrl;
			dbDetailPageBean.authorId = detailPageBean.authorId;
			dbDetailPageBean.authorName = detailPageBean.authorName;
			dbDetailPageBean.authorUrl = detailPageBean.authorUrl;
			dbDetailPageBean.vipLevel = detailPageBean.vipLevel;
			dbDetailPageBean.vType = detailPageBean.vType;
			// Stored as JSON text. translateFromDBSubBean parses this column back as a List of
			// DetailPageBean.ChildImage, so the element type must stay the same on both sides.
			dbDetailPageBean.childs = JsonUtil.toJson(detailPageBean.childs);
			dbDetailPageBean.isFllow = detailPageBean.isFllow;
			dbDetailPageBean.smallUrl = detailPageBean.smallUrl;
			dbDetailPageBean.width = detailPageBean.width;
			dbDetailPageBean.height = detailPageBean.height;
			dbDetailPageBean.collectNum = detailPageBean.collectNum;
			dbDetailPageBean.collect2Num = detailPageBean.collect2Num;
			dbDetailPageBean.shareNum = detailPageBean.shareNum;
			dbDetailPageBean.commentNum = detailPageBean.commentNum;
			dbDetailPageBean.isCollect = detailPageBean.isCollect;
			dbDetailPageBean.isCollect2 = detailPageBean.isCollect2;
			dbDetailPageBean.createtime = detailPageBean.createtime;
			dbDetailPageBean.videoUrl = detailPageBean.videoUrl;
			dbDetailPageBean.isMute = detailPageBean.isMute;
			// contentExtra also goes through JSON and is read back as a List of
			// AtPersonKeyWordBean.
			dbDetailPageBean.contentExtra = JsonUtil.toJson(detailPageBean.contentExtra);
			dbDetailPageBean.mItemH = detailPageBean.mItemH;
			dbDetailPageBean.mShowRecommend = detailPageBean.mShowRecommend;
			dbDetailPageBean.type = detailPageBean.type;
			dbDetailPageBean.itemType = detailPageBean.itemType;
			// type1List, type56List and type8List are JSON-encoded, while their initIndex
			// companions are plain values copied beside them.
			dbDetailPageBean.type1List = JsonUtil.toJson(detailPageBean.type1List);
			dbDetailPageBean.type1initIndex = detailPageBean.type1initIndex;
			dbDetailPageBean.type56List = JsonUtil.toJson(detailPageBean.type56List);
			dbDetailPageBean.comments = JsonUtil.toJson(detailPageBean.comments);
			dbDetailPageBean.type8List = JsonUtil.toJson(detailPageBean.type8List);
			dbDetailPageBean.type8initIndex = detailPageBean.type8initIndex;
			dbDetailPageBean.shootAddr = detailPageBean.shootAddr;
			dbDetailPageBean.shootXY = detailPageBean.shootXY;
			dbDetailPageBean.cameraInfo = detailPageBean.cameraInfo;
			dbDetailPageBean.ev = detailPageBean.ev;
			dbDetailPageBean.focalLength = detailPageBean.focalLength;
			dbDetailPageBean.aperture = detailPageBean.aperture;
			dbDetailPageBean.shutter = detailPageBean.shutter;
			dbDetailPageBean.iso = detailPageBean.iso;
			dbDetailPageBean.shootTime = detailPageBean.shootTime;
			dbDetailPageBean.lanlon = detailPageBean.lanlon;
			dbDetailPageBean.addr = detailPageBean.addr;
			dbDetailPageBean.poiTitle = detailPageBean.poiTitle;
			dbDetailPageBean.transContent = detailPageBean.transContent;
			dbDetailPageBean.strongPush = detailPageBean.strongPush;
			dbDetailPageBean.origin = detailPageBean.origin;
			dbDetailPageBean.tagId = detailPageBean.tagId;
			dbDetailPageBean.tagName = detailPageBean.tagName;
			dbDetailPageBean.tagUrl = detailPageBean.tagUrl;
			dbDetailPageBean.tagImageCount = detailPageBean.tagImageCount;
			dbDetailPageBean.mIsCachedImage = detailPageBean.mIsCachedImage;
			dbDetailPageBean.mShowAddCommentLayout = detailPageBean.mShowAddCommentLayout;

			// The loaded-detail flag and states are copied as well, so a bean rebuilt from the row
			// carries the same values for them as the bean that was saved.
			dbDetailPageBean.mIsLoadedDetailInfo = detailPageBean.mIsLoadedDetailInfo;
			dbDetailPageBean.mLoadedDetailStates = detailPageBean.mLoadedDetailStates;
			// The wallpaper list is stored as a JSON array. topWallpaperBody and adWrapper below
			// are single objects, and the reverse method parses them by class rather than through
			// a TypeToken.
			dbDetailPageBean.topWallpaperList = JsonUtil.toJson(detailPageBean.topWallpaperList);

			dbDetailPageBean.topWallpaperBody = JsonUtil.toJson(detailPageBean.topWallpaperBody);
			dbDetailPageBean.adWrapper = JsonUtil.toJson(detailPageBean.adWrapper);
			// userUrl is encoded as JSON and read back as a List of DetailPageBean.UserInfo.
			dbDetailPageBean.userUrl = JsonUtil.toJson(detailPageBean.userUrl);
			dbDetailPageBean.showNum = detailPageBean.showNum;
			dbDetailPageBean.latestFollower = detailPageBean.latestFollower;
			dbDetailPageBean.latestFollowerId = detailPageBean.latestFollowerId;
			dbDetailPageBean.workType = detailPageBean.workType;
			dbDetailPageBean.downloadNum = detailPageBean.downloadNum;
			dbDetailPageBean.isHasShowTip = detailPageBean.isHasShowTip;
			dbDetailPageBean.advId = detailPageBean.advId;
			dbDetailPageBean.advBtnText = detailPageBean.advBtnText;
			dbDetailPageBean.advBtnColor = detailPageBean.advBtnColor;
			dbDetailPageBean.advBtnTextColor = detailPageBean.advBtnTextColor;
			dbDetailPageBean.linkType = detailPageBean.linkType;
			dbDetailPageBean.advLink = detailPageBean.advLink;
			dbDetailPageBean.advLinkScheme = detailPageBean.advLinkScheme;
			// From here the source is read through accessors instead of fields. The reverse method
			// writes the same values back through the matching setters, with the two link lists as
			// JSON and the rest as they are.
			dbDetailPageBean.exposureLinks = JsonUtil.toJson(detailPageBean.getExposureLinks());
			dbDetailPageBean.clickLinks = JsonUtil.toJson(detailPageBean.getClickLinks());
			// The boolean accessor isLoadAdFailed feeds a row field of the same name; the reverse
			// passes that field to setLoadAdFailed.
			dbDetailPageBean.isLoadAdFailed = detailPageBean.isLoadAdFailed();
			dbDetailPageBean.adIndex = detailPageBean.getAdIndex();
			dbDetailPageBean.recExt = detailPageBean.getRecExt();
			dbDetailPageBean.storyExposureCurrentTime = detailPageBean.getStoryExposureCurrentTime();
			dbDetailPageBean.authority = detailPageBean.getAuthority();

			dbDetailPageBean.deepLink = detailPageBean.deepLink;
			dbDetailPageBean.recommendDesc = detailPageBean.recommendDesc;
			dbDetailPageBean.showStartTime = detailPageBean.showStartTime;
			dbDetailPageBean.showEndTime = detailPageBean.showEndTime;
			dbDetailPageBean.subTitle = detailPageBean.subTitle;
			dbDetailPageBean.authorH5 = detailPageBean.authorH5;
			dbDetailPageBean.authorDl = detailPageBean.authorDl;
			dbDetailPageBean.fileSize = detailPageBean.fileSize;
			dbDetailPageBean.md5 = detailPageBean.md5;
			dbDetailPageBean.path = detailPageBean.path;
			dbDetailPageBean.retryCount = detailPageBean.retryCount;
			dbDetailPageBean.downloadSuccessTime = detailPageBean.downloadSuccessTime;
			dbDetailPageBean.isFromLocal = detailPageBean.isFromLocal;
			dbDetailPageBean.clickType = detailPageBean.clickType;
			dbDetailPageBean.imageType = detailPageBean.imageType;
			dbDetailPageBean.moreType = detailPageBean.moreType;

			// This is the last group of accessor-based values. A new DetailPageBean property needs
			// a line here and a mirrored line in translateFromDBSubBean to survive a round trip.
			dbDetailPageBean.joinCreater = detailPageBean.getJoinCreater();
			dbDetailPageBean.albumId = detailPageBean.getAlbumId();
			dbDetailPageBean.isFullClick = detailPageBean.getIsFullClick();
			dbDetailPageBean.buttonColor = detailPageBean.getButtonColor();
			dbDetailPageBean.sourceName = detailPageBean.getSourceName();
			dbDetailPageBean.bannerBackgroundColor = detailPageBean.getBannerBackgroundColor();
			dbDetailPageBean.moreBtnColor = detailPageBean.getMoreBtnColor();
			dbDetailPageBean.recIdType = detailPageBean.getRecIdType();
			dbDetailPageBean.recContent = detailPageBean.getRecContent();
			dbDetailPageBean.recSubTitle = detailPageBean.getRecSubTitle();
			dbDetailPageBean.fromActiveCache = detailPageBean.getFromActiveCache();
			dbDetailPageBean.imageSource = detailPageBean.getImageSource();

		} catch (Exception e) {
		}

		// The unchecked cast lets the caller receive the concrete row type without casting. T is
		// inferred at the call site, so assigning the result to a type that clz does not produce
		// fails with a ClassCastException in the caller, not here.
		return (T) dbDetailPageBean;
	}

	// 把DBDetailPageBean的实体转换为DetailPageBean的实体
	public static DetailPageBean translateFromDBSubBean(DBDetailPageBean dbDetailPageBean) {
		// A null row maps to null, so a caller reading a missing row gets null rather than an
		// empty bean.
		if (dbDetailPageBean == null) {
			return null;
		}
		// Created with the plain constructor, so any DetailPageBean field not assigned below keeps
		// its default value.
		DetailPageBean detailPageBean = new DetailPageBean();
		detailPageBean.groupId = dbDetailPageBean.groupId;
		detailPageBean.title = dbDetailPageBean.title;
		detailPageBean.content = dbDetailPageBean.content;
		detailPageBean.url = dbDetailPageBean.url;
		detailPageBean.originUrl = dbDetailPageBean.originUrl;
		detailPageBean.clickurl = dbDetailPageBean.clickurl;
		detailPageBean.shareUrl = dbDetailPageBean.shareUrl;
		detailPageBean.authorId = dbDetailPageBean.authorId;
		detailPageBean.authorName = dbDetailPageBean.authorName;
		detailPageBean.authorUrl = dbDetailPageBean.authorUrl;
		detailPageBean.vipLevel = dbDetailPageBean.vipLevel;
		detailPageBean.vType = dbDetailPageBean.vType;
		// The anonymous TypeToken subclass keeps the full generic type
		// List<DetailPageBean.ChildImage>, which erasure would otherwise drop, so the elements are
		// parsed as ChildImage objects. This type must stay in step with the field's declared
		// type.
		detailPageBean.childs = JsonUtil.fromJson(dbDetailPageBean.childs, new TypeToken<List<DetailPageBean.ChildImage>>(){}.getType());
		detailPageBean.isFllow = dbDetailPageBean.isFllow;
		detailPageBean.smallUrl = dbDetailPageBean.smallUrl;
		detailPageBean.width = dbDetailPageBean.width;
		detailPageBean.height = dbDetailPageBean.height;
		detailPageBean.collectNum = dbDetailPageBean.collectNum;
		detailPageBean.collect2Num = dbDetailPageBean.collect2Num;
		detailPageBean.shareNum = dbDetailPageBean.shareNum;
		detailPageBean.commentNum = dbDetailPageBean.commentNum;
		detailPageBean.isCollect = dbDetailPageBean.isCollect;
		detailPageBean.isCollect2 = dbDetailPageBean.isCollect2;
		detailPageBean.createtime = dbDetailPageBean.createtime;
		detailPageBean.videoUrl = dbDetailPageBean.videoUrl;
		detailPageBean.isMute = dbDetailPageBean.isMute;
		// contentExtra comes back as a List of AtPersonKeyWordBean, the same element type that was
		// serialized.
		detailPageBean.contentExtra = JsonUtil.fromJson(dbDetailPageBean.contentExtra, new TypeToken<List<AtPersonKeyWordBean>>(){}.getType());
		detailPageBean.mItemH = dbDetailPageBean.mItemH;
		detailPageBean.mShowRecommend = dbDetailPageBean.mShowRecommend;
		detailPageBean.type = dbDetailPageBean.type;
		detailPageBean.itemType = dbDetailPageBean.itemType;
		// Each list column is parsed with the element type its field declares: BasePersonBean
		// here, then SearchResultBean, ResponseBody_CommentList.Comment and
		// Item6RecommTagResultBean on the following lines.
		detailPageBean.type1List = JsonUtil.fromJson(dbDetailPageBean.type1List, new TypeToken<List<BasePersonBean>>(){}.getType());
		detailPageBean.type1initIndex = dbDetailPageBean.type1initIndex;
		detailPageBean.type56List = JsonUtil.fromJson(dbDetailPageBean.type56List, new TypeToken<List<SearchResultBean>>(){}.getType());
		detailPageBean.comments = JsonUtil.fromJson(dbDetailPageBean.comments, new TypeToken<List<ResponseBody_CommentList.Comment>>(){}.getType());
		detailPageBean.type8List = JsonUtil.fromJson(dbDetailPageBean.type8List, new TypeToken<List<Item6RecommTagResultBean>>(){}.getType());
		detailPageBean.type8initIndex = dbDetailPageBean.type8initIndex;
		detailPageBean.shootAddr = dbDetailPageBean.shootAddr;
		detailPageBean.shootXY = dbDetailPageBean.shootXY;
		detailPageBean.cameraInfo = dbDetailPageBean.cameraInfo;
		detailPageBean.ev = dbDetailPageBean.ev;
		detailPageBean.focalLength = dbDetailPageBean.focalLength;
		detailPageBean.aperture = dbDetailPageBean.aperture;
		detailPageBean.shutter = dbDetailPageBean.shutter;
		detailPageBean.iso = dbDetailPageBean.iso;
		detailPageBean.shootTime = dbDetailPageBean.shootTime;
		detailPageBean.lanlon = dbDetailPageBean.lanlon;
		detailPageBean.addr = dbDetailPageBean.addr;
		detailPageBean.poiTitle = dbDetailPageBean.poiTitle;
		detailPageBean.transContent = dbDetailPageBean.transContent;
		detailPageBean.strongPush = dbDetailPageBean.strongPush;
		detailPageBean.origin = dbDetailPageBean.origin;
		detailPageBean.tagId = dbDetailPageBean.tagId;
		detailPageBean.tagName = dbDetailPageBean.tagName;
		detailPageBean.tagUrl = dbDetailPageBean.tagUrl;
		detailPageBean.tagImageCount = dbDetailPageBean.tagImageCount;
		detailPageBean.mIsCachedImage = dbDetailPageBean.mIsCachedImage;
		detailPageBean.mShowAddCommentLayout = dbDetailPageBean.mShowAddCommentLayout;

		detailPageBean.mIsLoadedDetailInfo = dbDetailPageBean.mIsLoadedDetailInfo;
		detailPageBean.mLoadedDetailStates = dbDetailPageBean.mLoadedDetailStates;
		detailPageBean.topWallpaperList = JsonUtil.fromJson(dbDetailPageBean.topWallpaperList, new TypeToken<List<WallpaperItemInfo>>(){}.getType());
		// topWallpaperBody is a single ResponseBody_WallPaperList object, so a plain class token
		// is enough here.
		detailPageBean.topWallpaperBody = JsonUtil.fromJson(dbDetailPageBean.topWallpaperBody, ResponseBody_WallPaperList.class);

		// adWrapper is stored as a single serialized object, not a list
		detailPageBean.adWrapper = JsonUtil.fromJson(dbDetailPageBean.adWrapper, AdWrapper.class);
		// userUrl comes back as a List of DetailPageBean.UserInfo, matching how
		// translateToDBSubBean encoded it.
		detailPageBean.userUrl = JsonUtil.fromJson(dbDetailPageBean.userUrl, new TypeToken<List<DetailPageBean.UserInfo>>(){}.getType());
		detailPageBean.showNum = dbDetailPageBean.showNum;
		detailPageBean.latestFollower = dbDetailPageBean.latestFollower;
		detailPageBean.latestFollowerId = dbDetailPageBean.latestFollowerId;
		detailPageBean.workType = dbDetailPageBean.workType;
		detailPageBean.downloadNum = dbDetailPageBean.downloadNum;
		detailPageBean.isHasShowTip = dbDetailPageBean.isHasShowTip;
		detailPageBean.advId = dbDetailPageBean.advId;
		detailPageBean.advBtnText = dbDetailPageBean.advBtnText;
		detailPageBean.advBtnColor = dbDetailPageBean.advBtnColor;
		detailPageBean.advBtnTextColor = dbDetailPageBean.advBtnTextColor;
		detailPageBean.linkType = dbDetailPageBean.linkType;
		detailPageBean.advLink = dbDetailPageBean.advLink;
		detailPageBean.advLinkScheme = dbDetailPageBean.advLinkScheme;
		// Both link columns hold JSON arrays of strings and are handed to setters, mirroring the
		// getters used when saving.
		detailPageBean.setExposureLinks(JsonUtil.fromJson(dbDetailPageBean.exposureLinks, new TypeToken<List<String>>(){}.getType()));
		detailPageBean.setClickLinks(JsonUtil.fromJson(dbDetailPageBean.clickLinks, new TypeToken<List<String>>(){}.getType()));
		// The stored boolean goes back through setLoadAdFailed, pairing with the isLoadAdFailed
		// accessor used on the way in.
		detailPageBean.setLoadAdFailed(dbDetailPageBean.isLoadAdFailed);
		detailPageBean.setAdIndex(dbDetailPageBean.adIndex);
		detailPageBean.setRecExt(dbDetailPageBean.recExt);
		detailPageBean.setStoryExposureCurrentTime(dbDetailPageBean.storyExposureCurrentTime);
		detailPageBean.setAuthority(dbDetailPageBean.authority);
		detailPageBean.deepLink = dbDetailPageBean.deepLink;
		detailPageBean.recommendDesc = dbDetailPageBean.recommendDesc;
		detailPageBean.showStartTime = dbDetailPageBean.showStartTime;
		detailPageBean.showEndTime = dbDetailPageBean.showEndTime;
		detailPageBean.subTitle = dbDetailPageBean.subTitle;
		detailPageBean.authorH5 = dbDetailPageBean.authorH5;
		detailPageBean.authorDl = dbDetailPageBean.authorDl;
		detailPageBean.fileSize = dbDetailPageBean.fileSize;
		detailPageBean.md5 = dbDetailPageBean.md5;
		detailPageBean.path = dbDetailPageBean.path;
		detailPageBean.retryCount = dbDetailPageBean.retryCount;
		detailPageBean.downloadSuccessTime = dbDetailPageBean.downloadSuccessTime;
		detailPageBean.isFromLocal = dbDetailPageBean.isFromLocal;
		detailPageBean.clickType = dbDetailPageBean.clickType;
		detailPageBean.imageType = dbDetailPageBean.imageType;
		detailPageBean.moreType = dbDetailPageBean.moreType;

		// The remaining accessor-based values are restored through setters, in the same order
		// translateToDBSubBean read them.
		detailPageBean.setJoinCreater(dbDetailPageBean.joinCreater);
		detailPageBean.setAlbumId(dbDetailPageBean.albumId);
		detailPageBean.setIsFullClick(dbDetailPageBean.isFullClick);
		detailPageBean.setButtonColor(dbDetailPageBean.buttonColor);
		detailPageBean.setSourceName(dbDetailPageBean.sourceName);
		detailPageBean.setBannerBackgroundColor(dbDetailPageBean.bannerBackgroundColor);
		detailPageBean.setMoreBtnColor(dbDetailPageBean.moreBtnColor);
		detailPageBean.setRecIdType(dbDetailPageBean.recIdType);
		detailPageBean.setRecContent(dbDetailPageBean.recContent);
		detailPageBean.setRecSubTitle(dbDetailPageBean.recSubTitle);
		detailPageBean.setFromActiveCache(dbDetailPageBean.fromActiveCache);
		detailPageBean.setImageSource(dbDetailPageBean.imageSource);

        return detailPageBean;
	}

}
