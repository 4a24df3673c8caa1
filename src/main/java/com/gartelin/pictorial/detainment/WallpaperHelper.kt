/*
 * Holds a shared list of upload beans and writes them as locally sourced images into the
 * lock-screen collect table. Callers first fill the list with addInsertList, then either wipe the
 * old data with clearOldLockScreenData and store the list with insertDaoAndSaveImg, or add it to
 * existing data with headInsertLockScreenData. Each stored item is turned into a DetailPageBean
 * with a time-based id. Both store paths end by setting BaseConstant.isProvideImgsFromFirst and
 * resetting the last image id in Prefs.
 */
package com.gartelin.pictorial.detainment

import com.gartelin.base.BaseConstant
import com.gartelin.base.BaseContext
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean
import com.gartelin.pictorial.strategya.dao.ImgDao
import com.gartelin.pictorial.strategya.dao.ImgDaoCollect
import com.gartelin.pictorial.utils.Prefs
import com.gartelin.pictorial.utils.SLog

object WallpaperHelper {

    /**
     * Shared by all methods here; both insert methods read this list, so it must be filled before
     * either is called.
     */
    var insertDataList: MutableList<UploadBean> = mutableListOf()

    /**
     * Replaces the list's contents rather than appending, so only the most recent batch is
     * inserted; any exception from addAll is swallowed and may leave the list partly filled.
     */
    fun addInsertList(itemBeanList: List<UploadBean>) {
        if (insertDataList == null) {
            insertDataList = mutableListOf()
        } else {
            insertDataList.clear()
        }
        try {
            insertDataList.addAll(itemBeanList)
        } catch (e: Exception) {
            // ignore
        }
    }

    fun clearDataList() {
        insertDataList.clear()
    }

    /**
     * 生成用户上传的图片id
     */
    fun generateImgIdForUserUpload(header: String, type: Int): String {
        // The 20 ms pause keeps successive calls from reading the same millisecond, so ids made in
        // one loop normally differ in their last five digits.
        try {
            Thread.sleep(20)
        } catch (e: Exception) {
            // do nothing
        }
        try {
            val currentTime = System.currentTimeMillis()
            if (currentTime < 100000) {
                return header + ((Math.random() * 10000).toInt() + 1)
            }
            var currentTimeStr = currentTime.toString()
            // Keeps the last five digits of the millisecond clock, e.g. 1700000012345 becomes
            // "12345" and header "00" gives "0012345"; this repeats every 100000 ms.
            currentTimeStr = currentTimeStr.substring(currentTimeStr.length - 5)
            return header + currentTimeStr
        } catch (e: Exception) {
            SLog.e("WallpaperDetentionUpload", "generateImgIdForUserUpload error $e")
            return header + ((Math.random() * 10000).toInt() + 1)
        }
    }

    /**
     * 插入数据库以及保存图片
     */
    fun insertDaoAndSaveImg(): Boolean {
        // Becomes true once any single insert succeeds, so one success among several failures
        // still returns true.
        var hasCollectSuccess = false
        try {
            var insertSuccess: Boolean
            var detailPageBean: DetailPageBean
            for (item in insertDataList) {
                detailPageBean = generateDetailPageBean(item)
                insertSuccess = ImgDaoCollect.get().insertOrUpdate(BaseContext.getAppContext(),
                    detailPageBean, 2) // 存锁屏动态
                if (insertSuccess && !hasCollectSuccess) {
                    hasCollectSuccess = true
                }
                SLog.d("WallpaperDetentionUpload", "insertSuccess $insertSuccess imgid: ${detailPageBean.groupId}")
            }

            BaseConstant.isProvideImgsFromFirst = true
            Prefs.putLastImgId(BaseContext.getAppContext(), "", 8)

        } catch (e: Exception) {
            SLog.e("WallpaperDetentionUpload", "insertDaoAndSaveImg appear: $e")
            // An exception partway through returns false even if earlier items were already
            // stored, and it skips the flag and Prefs reset below.
            return false
        }
        return hasCollectSuccess
    }

    /**
     * 每次删除数据库以及sdcard上数据
     */
    fun clearOldLockScreenData() {
        val context = BaseContext.getAppContext()
        // 1.被动替换
        val oldImgList = ImgDao.queryImgList(context)
        try {
            ImgDao.deletePassiveTable(context)
            ImgDao.clearImgs(oldImgList)
            // 2.锁屏数据
            val oldCollectImgList = ImgDaoCollect.get().getCollectImgListFromDb(context)
            ImgDaoCollect.get().delAll(context)
            ImgDaoCollect.get().clearImgs(oldCollectImgList)
        } catch (e: Exception) {
            SLog.e("WallpaperDetentionUpload", "deletePassiveTable error $e")
        }
    }

    /**
     * 插入collect首位
     */
    fun headInsertLockScreenData() {
        try {
            val collectImgList = ImgDaoCollect.get().getCollectImgListFromDb(
                BaseContext.getAppContext())
            // With existing collect rows, items are inserted without checking the results; with
            // none, insertDaoAndSaveImg does the work and also sets the flag and Prefs itself.
            if (collectImgList != null && collectImgList.isNotEmpty()) {
                var detailPageBean: DetailPageBean
                for (item in insertDataList) {
                    detailPageBean = generateDetailPageBean(item)
                    ImgDaoCollect.get().insertOrUpdate(BaseContext.getAppContext(),
                        detailPageBean, 2) // 存锁屏动态
                }
                SLog.w("WallpaperDetentionUpload", "headInsertLockScreenData headList ${insertDataList.size}")
            } else { // 没有collect数据，全部设置为新图
                insertDaoAndSaveImg()
                SLog.w("WallpaperDetentionUpload", "headInsertLockScreenData collectImgList all new")
            }
            BaseConstant.isProvideImgsFromFirst = true
            Prefs.putLastImgId(BaseContext.getAppContext(), "", 8)

        } catch (e: Exception) {
            SLog.e("WallpaperDetentionUpload", "headInsertLockScreenData error $e")
        }
    }

    private fun generateDetailPageBean(uploadBean: UploadBean): DetailPageBean {
        // Each call waits 20 ms inside the id generator, so building N beans takes at least N×20
        // ms.
        val imgId = generateImgIdForUserUpload("00", uploadBean.workType)
        val detailPageBean = DetailPageBean()
        detailPageBean.groupId = imgId
        detailPageBean.isFromLocal = true
        detailPageBean.downloadSuccessTime = System.currentTimeMillis()
        detailPageBean.workType = uploadBean.workType
        if (uploadBean.workType == -1) { // 用户选择的壁纸
            detailPageBean.path = RetryUploadManager.userSelectWallpaperPath
            detailPageBean.imageType = "106"
        } else {
            // When imgList is null or empty, path and imageType stay at the bean's defaults.
            if (uploadBean.imgList != null && uploadBean.imgList.isNotEmpty()) {
                detailPageBean.path = uploadBean.imgList!![0].imgUrl
                detailPageBean.imageType = "107"
            }
        }
        SLog.d("WallpaperDetentionUpload", "generate local imgid: $imgId imageType ${detailPageBean.imageType}")
        return detailPageBean
    }
}
