/*
 * ImgsApi variant for passively recommended wallpapers. requestAndDownloadImg runs
 * checkIsAllowPullImg before handing off to the superclass download flow. loadImgsFromServer
 * fetches the recommendation list for the current account. A usable response raises
 * isResponseSuccess, which onDownloadCompleted then uses to restamp the request time.
 * PullImgStrategyPassiveRecImp supplies the throttle window and the PassiveRecCacheImg download
 * folder. Stored rows go through PassiveRecommendWallpaperDao, and deleteRecord removes a file
 * only when it sits under that folder's name.
 */
package com.gartelin.pictorial.strategya.api;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageListBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.setting.passiverecommend.PassiveRecommendManager;
import com.gartelin.pictorial.strategya.dao.PassiveRecommendWallpaperDao;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class PassiveRecommendWallpaperApi extends ImgsApi {

    private String TAG = "PassiveRecommendWallpaperApi";

    /**
     * Set after a usable server response. onDownloadCompleted reads it to decide whether to stamp
     * the last-request time.
     */
    boolean isResponseSuccess = false;
    /**
     * Supplies the four-hour throttle, the timestamp reset and the download folder used throughout
     * this class.
     */
    PullImgStrategy pullImgStrategy = new PullImgStrategyPassiveRecImp();


    @Override
    public List<DetailPageBean> loadImgsFromServer(String id, String webStoreImgCursor, int pageSum, int pageSize) throws Exception {
        SLog.e(TAG, "loadImgsFromServer");
        List<DetailPageBean> results;

        Map<String, Object> arguments = new HashMap<>();
        arguments.put("userId", HkAccount.getInstance().mUID);
        arguments.put("token", HkAccount.getInstance().mToken);


        // execute() is a synchronous Retrofit call, so this method blocks its thread for the whole
        // request.
        Response<BaseBean<DetailPageListBean>> response =
                RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getPassiveRecommendByDay(arguments).execute();
        // Body null is checked first so the later getBody() calls cannot hit a null body. Any
        // failed or empty response returns null without setting isResponseSuccess.
        if (response.body() == null || !response.isSuccessful() || response.body().getBody() == null) {         //返回的数据有异常
            return null;
        }

        SLog.d(TAG, "loadImgsFromServer isSuccessful: " + response.isSuccessful());

        isResponseSuccess = true;

        //接口请求正常，status = 0，但数据为空时清空本地数据
        if (response.body().getBody().status == 0 && (response.body().getBody().result == null || response.body().getBody().result.size() == 0)) {
            clearLocalData();
        }

        results = response.body().getBody().result;
        return results;
    }

    private void clearLocalData() {
        // Unlike deleteRecord, this deletes the file at any non-empty path, not only paths under
        // PassiveRecCacheImg.
        List<DetailPageBean> imgList = PassiveRecommendWallpaperDao.queryImgList(BaseContext.getAppContext());
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                DetailPageBean detailPageBean = imgList.get(i);
                String imgId = detailPageBean.groupId;
                int retDB = deleteById(BaseContext.getAppContext(), imgId);
                //删除本地文件
                boolean delRet = false;
                if (!android.text.TextUtils.isEmpty(detailPageBean.path)) {
                    delRet =  FileUtils.deleteFile(new File(detailPageBean.path));
                    SLog.i(TAG, "Del Img imgid:" + detailPageBean.groupId + " del ret:" + retDB + " delRet:" + delRet);
                }
            }
        }
    }

    @Override
    public List<DetailPageBean> getAllImgList(Context context) {
        return PassiveRecommendWallpaperDao.queryImgList(context);
    }


    @Override
    public DetailPageBean queryImgById(Context context, String imgId) {
        return PassiveRecommendWallpaperDao.queryImgById(context, imgId);
    }

    @Override
    public boolean insertOrUpdate(Context context, DetailPageBean detailPageBean, int status) {
        return PassiveRecommendWallpaperDao.insertOrUpdate(context, detailPageBean, status);
    }

    @Override
    public int deleteById(Context context, String imageId) {
        // Returns -1 when the DAO throws, which is distinct from the DAO's own 0 for "nothing
        // deleted".
        int ret = -1;
        try {
            ret = PassiveRecommendWallpaperDao.deleteById(context, imageId);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public void requestAndDownloadImg(Context context, String id, int count, String webStoreImgCursor, int pageSum) {
        //代码执流程是否允许
        if (!checkIsAllowPullImg(context)) {
            return;
        }

        super.requestAndDownloadImg(context, id, count, webStoreImgCursor, pageSum);
    }

    @Override
    public void onDownloadCompleted(Context context, boolean isFirstPage, int failedCode, int page, int pageSum, boolean localMatchState, int localFailedNum, String cursor, List<String> cacheDeleteIds) {

        // Stamping the current time here starts a new four-hour window in which
        // checkIsAllowPullImg refuses pulls.
        if (isResponseSuccess) {
            resetStrategyFlag(true);
        }

        // 缓存重置
        if (isFirstPage) {
            cleanDataSafe(context);
        }

        // When failedCode is 0, every row then returned by getAllImgList is passed to
        // deleteRecord.
        List<DetailPageBean> imgList = getAllImgList(context);
        if (failedCode == 0 && imgList != null && imgList.size() > 0) {
            deleteRecord(context, imgList);
        }

    }

    @Override
    public void others(Context context, int failedCode, String cursor, List<DetailPageBean> pageInfoBeans) {

    }

    @Override
    public File getDownloadImgFile(DetailPageBean bean) {
        // Uses the strategy's folder when it gives a non-empty path, otherwise the superclass
        // default.
        if (pullImgStrategy != null && !android.text.TextUtils.isEmpty(pullImgStrategy.getDownloadImgPath())) {
            File createFile = new File(pullImgStrategy.getDownloadImgPath());

            //先判断有没有文件夹，有的话不用再创建了
            try {
                if (!createFile.exists()) {
                    // mkdir creates only the last directory level and its result is not checked,
                    // so the parent path must already exist.
                    createFile.mkdir();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // groupId becomes the file name. An id whose path resolves outside the folder, such as
            // one built from ".." segments, is rejected with IllegalArgumentException.
            File imgFile = new File(createFile + File.separator + bean.groupId);
            if (!isInsideFolder(createFile, imgFile)) {
                throw new IllegalArgumentException("invalid image id: " + bean.groupId);
            }
            return imgFile;
        } else {
            return super.getDownloadImgFile(bean);
        }
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops a sibling such as ".../PassiveRecCacheImg2/x" from
            // passing as inside ".../PassiveRecCacheImg". An IOException counts as outside.
            return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Override
    protected void deleteRecord(Context context, List<DetailPageBean> imgList) {
        try {
            //清除数据
            if (imgList != null && imgList.size() > 0) {
                SLog.i(TAG, "del size：" + imgList.size());
                for (int i = 0; i < imgList.size(); i++) {
                    DetailPageBean detailPageBean = imgList.get(i);
                    String imgId = detailPageBean.groupId;
                    int retDB = deleteById(context, imgId);
                    //删除本地文件
                    boolean delRet = true;
                    if (!com.gartelin.pictorial.utils.TextUtils.empty(detailPageBean.path) && detailPageBean.path.contains("PassiveRecCacheImg")) {
                        delRet =  FileUtils.deleteFile(new File(detailPageBean.path));
                    }
                    SLog.i(TAG, "Del Img imgid:" + detailPageBean.groupId + " del ret:" + retDB + " delRet:" + delRet);
                }
            } else {
                SLog.i(TAG, "no data to del");
            }
        } catch (Throwable e) {
            SLog.e(TAG, "del exception ", e);
        }
    }

    /**
     *
     * @return true允许请求
     */
    public boolean checkIsAllowPullImg(Context context) {
        // The checks run in order and the first failing one returns false: marked as a user, not
        // showing the user's own images, outside the throttle window, and a recommend rate other
        // than none.
        if (!UserUsedFlagCache.getInstance().isUserUsed("推荐拉图")) {
            SLog.e(TAG, "checkStrategy 非使用用户");
            return false;
        }

        // 自己的图，直接返回，不拉取
        if (Prefs.isShowResumeMagazineItem(BaseContext.getAppContext(), false)) {
            SLog.e(TAG, "checkStrategy 用户设置自己的图");
            return false;
        }

        // True from the strategy means the last stamp is less than four hours old.
        if (pullImgStrategy != null && pullImgStrategy.disAllowPullImg(context)) {
            SLog.e(TAG, "checkStrategy time not allow");
            return false;
        }

        if(PassiveRecommendManager.getInstance().getRecommendRateType() == PassiveRecommendManager.getInstance().RECOMMEND_RATE_TYPE_NONE){
            SLog.e(TAG, "checkStrategy  用户选择 不推荐");
            return false;
        }
        return true;
    }


    /**
     * 置标志位
     */
    public void resetStrategyFlag(boolean resetData) {
        // reset removes the timestamp, which alone would allow the next pull. With resetData, the
        // current time is written back straight away, starting a fresh four-hour block.
        if (pullImgStrategy != null) {
            pullImgStrategy.reset();
            if (resetData) {
                long currentTime = System.currentTimeMillis();
                SLog.e(TAG, "currentTime " + currentTime);
                Prefs.putLong(BaseContext.getAppContext(), "file_lower_request", "key_passive_rec_every_day", currentTime);
            }
        }
    }

}
