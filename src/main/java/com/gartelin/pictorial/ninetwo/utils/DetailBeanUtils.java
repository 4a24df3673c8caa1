/*
 * Finds an image record by id by trying several stores in a fixed order and keeping the first
 * non-null result. The order is the collected-image DAO, ImgDao, the passive-recommendation store,
 * pulled asset images, and holiday images. An empty id returns null without any query. An
 * exception ends the chain and returns whatever was found so far, which may be null.
 */
package com.gartelin.pictorial.ninetwo.utils;

import android.content.Context;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.setting.passiverecommend.PassiveRecommendManager;
import com.gartelin.pictorial.strategy.dao.HolidayImgDao;
import com.gartelin.pictorial.strategya.dao.ImgDao;
import com.gartelin.pictorial.strategya.dao.ImgDaoCollect;
import com.gartelin.pictorial.strategya.dao.PassiveRecommendWallpaperDao;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.utils.TextUtils;

public class DetailBeanUtils {
    public static DetailPageBean getDetailImage(Context context, String imgid) {
        DetailPageBean detailPageBean = null;
        if (TextUtils.empty(imgid)) {
            return detailPageBean;
        }
        try {
            detailPageBean = ImgDaoCollect.get().queryImgById(context, imgid);
            if (detailPageBean == null) {
                detailPageBean = ImgDao.queryImgById(context, imgid);
            }

            // The passive-recommendation store is consulted only when PassiveRecommendManager
            // allows showing those images.
            if (detailPageBean == null && PassiveRecommendManager.getInstance().isAllowPassiveRecImgShow()) {
                detailPageBean = PassiveRecommendWallpaperDao.queryImgById(context, imgid);
            }

            if (detailPageBean == null) {
                detailPageBean = PullImgManager.get().queryAssertImgById(context, imgid);
            }

            if (detailPageBean == null) {
                detailPageBean = HolidayImgDao.queryImgById(context, imgid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailPageBean;
    }
}
