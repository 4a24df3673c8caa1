/*
 * Static helpers that turn DetailPageBean objects into DBDetailPageBean rows and back, plus
 * deletion of the image files beans point to. Each method builds a new DaoUtil for the call and
 * converts with DetailPageBeanTransformUtils in both directions. Most methods catch exceptions and
 * return a neutral value: false, null, an empty or partly filled list, or 0. delete and
 * deletePassiveTable let exceptions reach the caller.
 */
package com.gartelin.pictorial.strategya.dao;

import android.content.Context;

import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.DBDetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBeanTransformUtils;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImgDao {
    private final static String TAG = "ImgDao-imageStratergy";


    /**
     * 插入或更新一条数据 - detailPageBean
     */
    public static boolean insertOrUpdate(Context cxt, DetailPageBean img, int from) {
        // Stores only beans with isFromLocal set, a non-null context and a non-empty groupId. img
        // must be non-null, since it is read before any check.
        if (!img.isFromLocal || cxt == null || TextUtils.empty(img.groupId)) {
            SLog.e(TAG, "img.isFromLocal:" + img.isFromLocal + ",img.groupId:" + img.groupId);
            return false;
        }
        try {
            DaoUtil<DBDetailPageBean> impDaoUtil = new DaoUtil<>(cxt, DBDetailPageBean.class);
            DBDetailPageBean imgTmp = DetailPageBeanTransformUtils.translateToDBSubBean(img, DBDetailPageBean.class);
            impDaoUtil.createOrUpdate(imgTmp);
            SLog.e(TAG, "insertOrUpdate img.groupId " + img.groupId);
            return true;
        } catch (Throwable e) {
            SLog.e(TAG, "update failed, img:" + img.toString(), e);
            return false;
        }
    }

    public static DetailPageBean queryImgById(Context cxt, String imageId) {
        try {
            DaoUtil<DBDetailPageBean> impDaoUtil = new DaoUtil<DBDetailPageBean>(cxt, DBDetailPageBean.class);
            // The image id is the lookup key; any exception during lookup or conversion yields
            // null.
            DBDetailPageBean imgDbBean = impDaoUtil.queryForId(imageId);
            return DetailPageBeanTransformUtils.translateFromDBSubBean(imgDbBean);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按查询条件来查询相应的项目列表
     */
    public static List<DetailPageBean> queryForFieldValues(Context cxt, Map<String, Object> queryMap) {
        // The list is made before the try, so on failure the caller gets an empty list, or the
        // beans converted before the error.
        List<DetailPageBean> imgList = new ArrayList<>();
        try {
            DaoUtil<DBDetailPageBean> imageDaoUtil = new DaoUtil<>(cxt, DBDetailPageBean.class);
            List<DBDetailPageBean> dbImgList = imageDaoUtil.queryForFieldValues(queryMap);
            for (DBDetailPageBean dbImgBean : dbImgList) {
                imgList.add(DetailPageBeanTransformUtils.translateFromDBSubBean(dbImgBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgList;
    }

    /**
     * 获取所有的项目列表
     */
    public static List<DetailPageBean> queryImgList(Context cxt) {
        List<DetailPageBean> imgList = new ArrayList<>();
        try {
            DaoUtil<DBDetailPageBean> imageDaoUtil = new DaoUtil<>(cxt, DBDetailPageBean.class);
            // Rows come back ordered by downloadSuccessTime, with false as the direction flag;
            // failures leave an empty or partial list as above.
            List<DBDetailPageBean> dbImgList = imageDaoUtil.queryOrder("downloadSuccessTime", false);
            for (DBDetailPageBean dbImgBean : dbImgList) {
                imgList.add(DetailPageBeanTransformUtils.translateFromDBSubBean(dbImgBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgList;
    }

    public static int update(Context cxt, DetailPageBean imageModel) {
        int num = 0;
        try {
            DaoUtil<DBDetailPageBean> impDaoUtil = new DaoUtil<>(cxt, DBDetailPageBean.class);
            DBDetailPageBean model = DetailPageBeanTransformUtils.translateToDBSubBean(imageModel, DBDetailPageBean.class);
            // num is the count DaoUtil.update reports. It stays 0 when conversion or the update
            // throws, which looks the same as no row matched.
            num = impDaoUtil.update(model);
            SLog.e(TAG, "update success num:" + num + ",detailPageBean:" + imageModel.groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }
    
    public static int updateRaw(Context cxt, String command, String... argArray) {
        int num = 0;
        try {
            DaoUtil<DBDetailPageBean> impDaoUtil = new DaoUtil<>(cxt, DBDetailPageBean.class);
            // command and argArray go to DaoUtil.updateRaw unchanged. A failure returns 0.
            num = impDaoUtil.updateRaw(command, argArray);
            SLog.e(TAG, "updateRaw success num:" + num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public static int deleteById(Context cxt, String imageId) {
        try {
            DaoUtil<DBDetailPageBean> impDaoUtil = new DaoUtil<>(cxt, DBDetailPageBean.class);
            // A failure returns 0, the same value as deleting nothing. ImgDaoCollect.deleteById
            // returns -1 instead.
            return impDaoUtil.deleteById(imageId);
        } catch (Exception e) {
            SLog.e(TAG, "deleteById failed, imageId:" + imageId, e);
        }
        return 0;
    }

    public static int delete(Context cxt, DetailPageBean imageModel) throws Exception {
        DaoUtil<DBDetailPageBean> impDaoUtil = new DaoUtil<>(cxt, DBDetailPageBean.class);
        DBDetailPageBean model = DetailPageBeanTransformUtils.translateToDBSubBean(imageModel, DBDetailPageBean.class);
        // No catch here: conversion and delete errors reach the caller.
        return impDaoUtil.delete(model);
    }

    public static void deletePassiveTable(Context cxt) throws Exception{
        DaoUtil<DBDetailPageBean> impDaoUtil = new DaoUtil<>(cxt, DBDetailPageBean.class);
        // Drops all of table_detailpagebean by name; errors reach the caller.
        impDaoUtil.deleteTable("table_detailpagebean");
    }


    /**
     * 清除相应的数据 - 此处是相应的文件
     */
    public static void clearImgs(List<DetailPageBean> imgs) {
        // Deletes files only, never rows. Beans with an empty path are skipped.
        if (imgs == null) {
            return;
        }
        try {
            // An exception (e.g. a null bean in the list) stops the loop silently and leaves the
            // remaining files on disk.
            for (DetailPageBean imageModel : imgs) {
                if (!android.text.TextUtils.isEmpty(imageModel.path)) {
                    FileUtils.deleteFile(new File(imageModel.path));
                }
            }
        } catch (Exception e) {
        }
    }


}
