/*
 * An ImgsApi subclass for holiday wallpapers. It fetches the list from the server with a blocking
 * Retrofit call, adding userId and token when the user is logged in. Records are stored through
 * HolidayImgDao, and files go into the HolidayCacheImg directory named by groupId.
 * requestAndDownloadImg first asks HolidayPullImgStrategy whether the current hour is allowed. A
 * completion marked as reset clears the data and then notifies mImgListener.
 */
package com.gartelin.pictorial.strategy.api;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.strategy.dao.HolidayImgDao;
import com.gartelin.pictorial.strategya.api.ImgsApi;
import com.gartelin.pictorial.strategya.api.PullImgStrategy;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.SLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class HolidayWallpaperApi extends ImgsApi {

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * This strategy provides both the pull gate and the download directory. If it is null,
     * checkStrategy allows the pull and getDownloadImgFile falls back to the parent's file.
     */
    PullImgStrategy pullImgStrategy = new HolidayPullImgStrategy();

    @Override
    public List<DetailPageBean> loadImgsFromServer(String key, String imgId, int pageSize, int allowFlag) throws Exception {
        SLog.e(TAG, "HolidayWallpaperApi loadImgsFromServer");
        Map<String, Object> params = new HashMap<>();

        try {
            // Credentials are sent only when no login is needed. A non-numeric UID throws in
            // parseInt before either key is added, and the exception is caught, so the request
            // goes out anonymously.
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                params.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                params.put("token", HkAccount.getInstance().mToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // execute() blocks the calling thread. Network and IO failures are not caught here and
        // propagate through the declared throws Exception.
        Response<BaseBean<DetailPageListBean>> response = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getHolidayWallpaper(params).execute();
        // Returns null on a non-success HTTP status, a missing body, or a body without a payload.
        if (response.body() != null && response.isSuccessful()) {
            if (response.body().getBody() != null) {
                return response.body().getBody().result;
            }
        }

        return null;
    }

    @Override
    public List<DetailPageBean> getAllImgList(Context context) {
        SLog.e(TAG, "getAllSlideInImgList");
        return HolidayImgDao.queryImgList(context);
    }

    @Override
    public DetailPageBean queryImgById(Context context, String groupId) {
        try {
            SLog.e(TAG, "queryImgById");
            return HolidayImgDao.queryImgById(context, groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean insertOrUpdate(Context context, DetailPageBean bean, int weight) {
        try {
            SLog.e(TAG, "insertOrUpdate");
            // The record is always stored with weight 13, whatever weight is passed.
            return HolidayImgDao.insertOrUpdate(context, bean, 13);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int deleteById(Context context, String groupId) {
        try {
            // Returns -1 when the delete throws, which keeps that case distinct from a count of
            // deleted rows.
            return HolidayImgDao.deleteById(context, groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns false only when the strategy refuses the pull. It returns true otherwise, including
     * when there is no strategy.
     */
    public boolean checkStrategy(Context context) {
        SLog.e(TAG, "checkStrategy");
        if (pullImgStrategy != null && pullImgStrategy.disAllowPullImg(context)) {
            SLog.e(TAG, "checkStrategy time not allow");
            return false;
        }
        return true;
    }

    @Override
    public void requestAndDownloadImg(Context context, String imgsGroupId, int allowPreLoadNumber, String imgId, int allowFlag) {
        // Outside the allowed hours, nothing is requested or downloaded.
        if (!checkStrategy(context)) return;

        super.requestAndDownloadImg(context, imgsGroupId, allowPreLoadNumber, imgId, allowFlag);
    }

    @Override
    public void onDownloadCompleted(Context context, boolean isReset, int allowFlag, int allowPreLoadNumber, int checkLastImgNum, boolean haveNextSlide, int channelId, String lastImgId, List<String> cacheDeleteIds) {
        SLog.e(TAG, "onDownloadCompleted");
        // Only a reset completion does anything here: data is cleared first, then the listener is
        // told the run has ended. Non-reset completions are ignored.
        if (isReset) {
            cleanDataSafe(context);
            if (mImgListener != null) {
                mImgListener.onEnd(allowFlag, allowPreLoadNumber, checkLastImgNum);
            }
        }
    }

    @Override
    public void others(Context context, int channelType, String lastImgId, List<DetailPageBean> imgList) {
        SLog.e(TAG, "others");
        return;
    }

    @Override
    public File getDownloadImgFile(DetailPageBean pageBean) {
        SLog.e(TAG, "getDownloadImgFile");
        // The file is named by groupId inside the strategy's directory. The directory is created
        // if it is missing, and any exception is swallowed.
        if (pullImgStrategy != null && !TextUtils.isEmpty(pullImgStrategy.getDownloadImgPath())) {
            File cacheDir = new File(pullImgStrategy.getDownloadImgPath());
            try {
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or empty strategy path falls through to the parent's file choice.
            return new File(cacheDir + File.separator + pageBean.groupId);
        }
        return super.getDownloadImgFile(pageBean);
    }

    @Override
    protected void deleteRecord(Context context, List<DetailPageBean> imgList) {
        try {
            if (imgList != null && imgList.size() > 0) {
                SLog.i(TAG, "del size：" + imgList.size());
                for (int i = 0; i < imgList.size(); i++) {
                    DetailPageBean img = imgList.get(i);
                    int delRet = deleteById(context, img.groupId);

                    // Stays true when no file deletion is attempted, so the log then shows true
                    // for the file result.
                    boolean delRet1 = true;
                    if (!com.gartelin.pictorial.utils.TextUtils.empty(img.path) && img.path.contains("HolidayCacheImg")) { //只删除HolidayCacheImg目录下的文件
                        delRet1 = FileUtils.deleteFile(new File(img.path));
                    }
                    SLog.i(TAG, "Del Img imgid:" + img.groupId + " del ret:" + delRet + " delRet:" + delRet1);
                }
            } else {
                SLog.i(TAG, "no data to del");
            }
        } catch (Throwable error) {
            SLog.e(TAG, "del exception ", error);
        }
    }

    public void resetPullImgStrategy() {
        // Passes the reset to the strategy, which for HolidayPullImgStrategy does nothing.
        if (pullImgStrategy != null) {
            pullImgStrategy.reset();
        }
    }
}
