/*
 * Keeps story images as DBStoryImg rows, converting them to and from DetailPageBean through
 * DetailPageBeanTransformUtils for inserts, lookups by id or field values, ordered listing,
 * updates, raw update statements and deletes. Each static method opens its own DaoUtil, so the
 * class holds no state. Every method except deleteAll catches its own errors and falls back to
 * false, null, an empty or partial list, or 0; deleteAll lets its exception reach the caller.
 */
package com.gartelin.pictorial.strategya.dao;

import android.content.Context;
import android.util.Log;

import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.DBDetailPageBean;
import com.gartelin.database.tables.DBStoryImg;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBeanTransformUtils;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SlideInStoryImgDao {

	private static final String TAG = "SlideInStoryImgDao-imageStratergy";

	/**
	 * Only isFromLocal beans with a non-empty groupId and a non-null context are written. A null
	 * bean throws before any of these checks, and true means that the conversion and
	 * createOrUpdate did not throw.
	 */
	public static boolean insertOrUpdate(Context context, DetailPageBean detailPageBean, int fromType) {
		if (!detailPageBean.isFromLocal) {
			return false;
		}
		if (context == null) {
			SLog.e(TAG, "insertOrUpdate context is null");
			return false;
		}
		if (TextUtils.empty(detailPageBean.groupId)) {
			SLog.e(TAG, "imageId is null");
			return false;
		}
		
		try {
			DaoUtil<DBStoryImg> daoUtil = new DaoUtil<DBStoryImg>(context, DBStoryImg.class);
			DBStoryImg dbStoryImg = DetailPageBeanTransformUtils.translateToDBSubBean(detailPageBean, DBStoryImg.class);
			daoUtil.createOrUpdate(dbStoryImg);
		} catch (Throwable throwable) {
			SLog.e(TAG, "update failed, img:" + detailPageBean.toString(), throwable);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null if the query or the conversion throws.
	 */
	public static DetailPageBean queryImgById(Context context, String imgId) {
		DaoUtil<DBStoryImg> daoUtil;
		DetailPageBean detailPageBean = null;
		try {
			daoUtil = new DaoUtil<DBStoryImg>(context, DBStoryImg.class);
			DBStoryImg dbStoryImg = daoUtil.queryForId(imgId);
			detailPageBean = DetailPageBeanTransformUtils.translateFromDBSubBean(dbStoryImg);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailPageBean;
	}

	/**
	 * fieldValues is passed unchanged to DaoUtil.queryForFieldValues. The loop variable is typed
	 * as DBDetailPageBean, which DBStoryImg must extend for this to compile, so the same
	 * translateFromDBSubBean converts each row.
	 */
	public static List<DetailPageBean> queryForFieldValues(Context context, Map<String, Object> fieldValues) {
		DaoUtil<DBStoryImg> daoUtil;
		List<DetailPageBean> storyImages = new ArrayList<>();
		try {
			daoUtil = new DaoUtil<DBStoryImg>(context, DBStoryImg.class);
			List<DBStoryImg> storyImgs = daoUtil.queryForFieldValues(fieldValues);
			for(DBDetailPageBean storyImgBean : storyImgs) {
				storyImages.add(DetailPageBeanTransformUtils.translateFromDBSubBean(storyImgBean));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return storyImages;
	}
	
	/**
	 * Rows come back ordered by downloadSuccessTime with the flag false. If an exception occurs,
	 * the beans converted so far are returned.
	 */
	public static List<DetailPageBean> queryImgList(Context context) {
		DaoUtil<DBStoryImg> daoUtil = null;
		List<DetailPageBean> storyImages = new ArrayList<>();
		try {
			daoUtil = new DaoUtil<DBStoryImg>(context, DBStoryImg.class);
			List<DBStoryImg> storyImgs = daoUtil.queryOrder("downloadSuccessTime", false);
			for(DBStoryImg storyImg : storyImgs) {
				storyImages.add(DetailPageBeanTransformUtils.translateFromDBSubBean(storyImg));
				Log.e(TAG, "queryImgListFromDb storyImg.groupId: " + storyImg.groupId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return storyImages;
	}

	/**
	 * Returns the row count that DaoUtil.update reports for the converted bean, or 0 when the
	 * conversion or the update throws, so a 0 does not tell a failure apart from a bean that
	 * matched no row.
	 */
	public static int update(Context context, DetailPageBean detailPageBean) {
		try {
			DaoUtil<DBStoryImg> daoUtil = new DaoUtil<DBStoryImg>(context, DBStoryImg.class);
			DBStoryImg storyImg = DetailPageBeanTransformUtils.translateToDBSubBean(detailPageBean, DBStoryImg.class);
			int num = daoUtil.update(storyImg);
			SLog.e(TAG, "updateBuGroupId success num:" + num + ",detailPageBean:" + detailPageBean.groupId);
			return num;
		} catch (Exception e) {
			SLog.e(TAG, "updateBuGroupId error num:" + e.getMessage());
			e.printStackTrace();
		}
		return 0;

	}
	
	/**
	 * The statement and its arguments go straight to DaoUtil.updateRaw; returns its count, or 0 on
	 * an exception.
	 */
	public static int updateRaw(Context context, String statement, String... arguments) {
		try {
			DaoUtil<DBStoryImg> daoUtil = new DaoUtil<DBStoryImg>(context, DBStoryImg.class);
			int num = daoUtil.updateRaw(statement, arguments);
			SLog.e(TAG, "updateRaw success num:" + num);
			return num;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}
	
	public static int deleteById(Context context, String mImageId) {
		int result = 0;
		try {
			DaoUtil<DBStoryImg> daoUtil = new DaoUtil<DBStoryImg>(context, DBStoryImg.class);
			result = daoUtil.deleteById(mImageId);
		} catch (Exception throwable) {
			SLog.e(TAG, "deleteById failed, imageId:" + mImageId, throwable);
		}
		return result;
	}
	
	/**
	 * Unlike the other methods, a failure here is thrown to the caller rather than logged.
	 */
	public static void deleteAll(Context context) throws Exception{
		DaoUtil<DBStoryImg> daoUtil = new DaoUtil<DBStoryImg>(context, DBStoryImg.class);
		daoUtil.deleteTable("table_story_img");
	}
	
}
