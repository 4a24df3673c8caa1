/*
 * Stores passive-recommend wallpapers as DBPassiveRecommendImg rows and returns them as
 * DetailPageBean objects, converting in both directions through DetailPageBeanTransformUtils.
 * Every method is static and builds a fresh DaoUtil for the call, so no state is kept between
 * calls and they can be called in any order. Failures are caught and logged, and the caller gets
 * an empty or partial list, null, false or 0 instead of an exception.
 */
package com.gartelin.pictorial.strategya.dao;

import android.content.Context;

import com.gartelin.base.log.LogHelper;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.DBPassiveRecommendImg;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBeanTransformUtils;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PassiveRecommendWallpaperDao {

	private static final String TAG = "PassiveRecommendWallpaperDao";

	/**
	 * Returns the rows ordered by downloadSuccessTime (with the flag false passed to queryOrder),
	 * each converted to a DetailPageBean. The result is never null, and if a conversion throws
	 * partway, the beans converted before it are still returned.
	 */
	public static List<DetailPageBean> queryImgList(Context context) {
		DaoUtil<DBPassiveRecommendImg> daoUtil = null;
		List<DetailPageBean> storyImages = new ArrayList<>();
		try {
			daoUtil = new DaoUtil<DBPassiveRecommendImg>(context, DBPassiveRecommendImg.class);
			List<DBPassiveRecommendImg> passiveRecImgs = daoUtil.queryOrder("downloadSuccessTime", false);
			for(DBPassiveRecommendImg passiveRecBean : passiveRecImgs) {
				storyImages.add(DetailPageBeanTransformUtils.translateFromDBSubBean(passiveRecBean));
				LogHelper.e(TAG, "queryImgListFromDb passiveRecBean.groupId: " + passiveRecBean.groupId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return storyImages;
	}

	/**
	 * Returns null when the lookup or the conversion throws.
	 */
	public static DetailPageBean queryImgById(Context context, String imgId) {
		DaoUtil<DBPassiveRecommendImg> daoUtil;
		DetailPageBean detailPageBean = null;
		try {
			daoUtil = new DaoUtil<DBPassiveRecommendImg>(context, DBPassiveRecommendImg.class);
			DBPassiveRecommendImg dbPassiveRecImg = daoUtil.queryForId(imgId);
			detailPageBean = DetailPageBeanTransformUtils.translateFromDBSubBean(dbPassiveRecImg);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailPageBean;
	}

	/**
	 * Only beans with isFromLocal set are stored, and detailPageBean must be non-null because that
	 * flag is read before any other check. Returns true only when both the conversion and
	 * createOrUpdate finish without throwing.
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
			DaoUtil<DBPassiveRecommendImg> daoUtil = new DaoUtil<DBPassiveRecommendImg>(context, DBPassiveRecommendImg.class);
			DBPassiveRecommendImg dbPassiveRecImg = DetailPageBeanTransformUtils.translateToDBSubBean(detailPageBean, DBPassiveRecommendImg.class);
			daoUtil.createOrUpdate(dbPassiveRecImg);
			SLog.d(TAG, "insertOrUpdate success fromType:" + fromType);
		} catch (Throwable throwable) {
			SLog.e(TAG, "update failed, img:" + detailPageBean.toString(), throwable);
			return false;
		}
		return true;
	}

	/**
	 * Returns the count reported by DaoUtil.deleteById, or 0 if it throws.
	 */
	public static int deleteById(Context context, String imgId) {
		int result = 0;
		try {
			DaoUtil<DBPassiveRecommendImg> daoUtil = new DaoUtil<DBPassiveRecommendImg>(context, DBPassiveRecommendImg.class);
			result = daoUtil.deleteById(imgId);
		} catch (Exception throwable) {
			SLog.e(TAG, "deleteById failed, imageId:" + imgId, throwable);
		}
		return result;
	}

	/**
	 * Returns 0 whether or not the table delete succeeded, so the result carries no row count.
	 */
	public static int deleteAll(Context context) {
		try {
			DaoUtil<DBPassiveRecommendImg> daoUtil = new DaoUtil<DBPassiveRecommendImg>(context, DBPassiveRecommendImg.class);
			daoUtil.deleteTable("table_passive_rec_img");
		} catch (Exception throwable) {
			SLog.e(TAG, "deleteAll failed, :", throwable);
		}
		return 0;
	}
}
