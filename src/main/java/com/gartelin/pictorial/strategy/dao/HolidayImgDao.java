/*
 * Stores and reads holiday wallpaper images, kept as DetailPageBean objects, in the table mapped
 * by DBDetailPageBeanHoliday. Every method opens its own DaoUtil for that class.
 * DetailPageBeanTransformUtils converts each bean to or from its database row. Most methods catch
 * failures and return false, null, 0 or an empty list instead. delete and deletePassiveTable let
 * the exception reach the caller. HolidayImgManager reads the stored list through queryImgList to
 * pick the image it shows.
 */
package com.gartelin.pictorial.strategy.dao;

import android.content.Context;

import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.DBDetailPageBeanHoliday;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBeanTransformUtils;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HolidayImgDao {

    private static final String TAG = "HolidayImgDao-" + "imageStratergy";

    /**
     * 增加或者更新
     * @param img
     * @return
     */
    public static boolean insertOrUpdate(Context context, DetailPageBean img, int isLoading) {
        // Only beans flagged isFromLocal with a non-empty groupId and a non-null context are
        // written. Any other bean logs both fields and returns false without touching the
        // database.
        if (img.isFromLocal && context != null && !TextUtils.empty(img.groupId)) {
            try {
                DaoUtil daoUtil = new DaoUtil(context, DBDetailPageBeanHoliday.class);
                DBDetailPageBeanHoliday dbBean = DetailPageBeanTransformUtils.translateToDBSubBean(img, DBDetailPageBeanHoliday.class);
                // Any Throwable from the conversion or the write is caught below, so callers see
                // only false and never an exception.
                daoUtil.createOrUpdate(dbBean);
                SLog.e(TAG, "insertOrUpdate img.groupId " + img.groupId);
                return true;
            } catch (Throwable e) {
                SLog.e(TAG, "update failed, img:" + img.toString(), e);
            }
        }  else {
            SLog.e(TAG, "img.isFromLocal:" + img.isFromLocal + ",img.groupId:" + img.groupId);
        }
        return false;
    }

    /**
     * 通过id查询
     * @param context
     * @param id
     * @return
     */
    public static DetailPageBean queryImgById(Context context, String id) {
        // Stays null when the lookup or the conversion throws, so callers must be ready for a null
        // result.
        DetailPageBean favoriteItem = null;
        try {
            DaoUtil daoUtil = new DaoUtil(context, DBDetailPageBeanHoliday.class);
            DBDetailPageBeanHoliday dbWallPaper = (DBDetailPageBeanHoliday) daoUtil.queryForId(id);
            favoriteItem = DetailPageBeanTransformUtils.translateFromDBSubBean(dbWallPaper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return favoriteItem;
    }

    /**
     * 查询
     * @param context
     * @param conditionMap
     * @return
     */
    public static List<DetailPageBean> queryForFieldValues(Context context, Map<String, Object> conditionMap) {
        // Callers always get a list, never null. If a conversion throws partway through the loop,
        // the beans converted so far are returned.
        List<DetailPageBean> resultData = new ArrayList<>();
        try {
            DaoUtil daoUtil = new DaoUtil(context, DBDetailPageBeanHoliday.class);
            List<DBDetailPageBeanHoliday> result = daoUtil.queryForFieldValues(conditionMap);
            for (DBDetailPageBeanHoliday sub : result) {
                resultData.add(DetailPageBeanTransformUtils.translateFromDBSubBean(sub));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

    public static List<DetailPageBean> queryImgList(Context context) {
        List<DetailPageBean> datas = new ArrayList<>();
        try {
            DaoUtil daoUtil = new DaoUtil(context, DBDetailPageBeanHoliday.class);
            // Rows come back in the order DaoUtil.queryOrder gives for downloadSuccessTime with
            // the false flag. HolidayImgManager rotates through the images in this order.
            List<DBDetailPageBeanHoliday> result = daoUtil.queryOrder("downloadSuccessTime", false);
            for (DBDetailPageBeanHoliday dbdetailPageBean : result) {
                datas.add(DetailPageBeanTransformUtils.translateFromDBSubBean(dbdetailPageBean));
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return datas;
    }

    /**
     * 更新
     * @param context
     * @param detailPageBean
     * @return
     */
    public static int update(Context context, DetailPageBean detailPageBean) {
        try {
            DaoUtil daoUtil = new DaoUtil(context, DBDetailPageBeanHoliday.class);
            DBDetailPageBeanHoliday subBean = DetailPageBeanTransformUtils.translateToDBSubBean(detailPageBean, DBDetailPageBeanHoliday.class);
            int num = daoUtil.update(subBean);
            SLog.e(TAG, "update success num:" + num + ",detailPageBean:" + detailPageBean.groupId);
            return num;
        } catch (Exception e) {
            e.printStackTrace();
        }
       return 0;
    }

    /**
     * The SQL and its arguments are passed straight through. As with update, 0 covers both "no
     * rows changed" and "failed".
     */
    public static int updateRaw(Context context, String sql, String... arguments) {
        try {
            DaoUtil daoUtil = new DaoUtil(context, DBDetailPageBeanHoliday.class);
            int num = daoUtil.updateRaw(sql, arguments);
            SLog.e(TAG, "updateRaw success num:" + num);
            return num;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 通过id删除
     *
     * @param context
     * @return
     */
    public static int deleteById(Context context, String id) {
        // A failure is logged with the id and also reported as 0, the same value as "nothing
        // deleted".
        try {
            DaoUtil daoUtil = new DaoUtil(context, DBDetailPageBeanHoliday.class);
            return daoUtil.deleteById(id);
        } catch (Exception e) {
            SLog.e(TAG, "deleteById failed, imageId:" + id, e);
            return 0;
        }
    }

    /**
     * Unlike the other writers, a conversion or delete failure is thrown to the caller.
     */
    public static int delete(Context context, DetailPageBean detailPageBean) throws Exception {
        DaoUtil daoUtil = new DaoUtil(context, DBDetailPageBeanHoliday.class);
        DBDetailPageBeanHoliday subBean = DetailPageBeanTransformUtils.translateToDBSubBean(detailPageBean, DBDetailPageBeanHoliday.class);
        return daoUtil.delete(subBean);
    }

    public static void deletePassiveTable(Context context) throws Exception {
        DaoUtil daoUtil = new DaoUtil(context, DBDetailPageBeanHoliday.class);
        // The table name is a literal here, so it has to match the table that
        // DBDetailPageBeanHoliday is mapped to.
        daoUtil.deleteTable("table_holiday_wallpaper");
    }
}
