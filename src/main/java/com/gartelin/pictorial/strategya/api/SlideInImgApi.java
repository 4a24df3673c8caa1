/*
 * Provides the one-refresh-one-image source on top of ImgsApi. It fetches a small page of
 * recommended stories, stores beans through SlideInStoryImgDao, and lets the parent download
 * images only while pullImgStrategy allows it. After a server response, others resets the
 * strategy, records the request time in Prefs when the data is valid, and asks the UI to refresh.
 * onDownloadCompleted runs the parent's cleanDataSafe only when new images arrived. deleteRecord
 * removes rows and files under StoryCacheImg. The last shown image id lives in a static field
 * backed by Prefs.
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
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.strategya.dao.SlideInStoryImgDao;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.SLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 一刷一图模块
 */

public class SlideInImgApi extends ImgsApi {

    /**
     * Decides whether pulling is allowed, where images go and whether returned data is valid.
     * Every use below checks it for null, so with null, checkStrategy allows everything,
     * getDownloadImgFile defers to the parent, and others does nothing.
     */
    PullImgStrategy pullImgStrategy = new PullImgStrategyDefaultImp();


    /**
     * Ignores path, imageId, position and num: it always asks getStoryRecByDay for page 1 with 5
     * items. It blocks on execute, and any exception from the call reaches the caller.
     */
    @Override
    public List<DetailPageBean> loadImgsFromServer(String path, String imageId, int position, int num) throws Exception {
        SLog.e(TAG, "loadImgsFromServer");
        List<DetailPageBean> retBeans = null;

        Map<String, Object> queryMap = new HashMap<String, Object>();

        // A failure here, such as mUID not parsing as an integer, is only printed, so the request
        // still goes out with the paging keys alone.
        try {
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                queryMap.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                queryMap.put("token", HkAccount.getInstance().mToken);
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        queryMap.put("pageIndex", 1);
        queryMap.put("pageSize", 5);

        Response<BaseBean<DetailPageListBean>> response = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getStoryRecByDay(queryMap).execute();
        // Retrofit's body() is null for non-2xx responses, and the envelope's getBody() can also
        // be null, so any of these cases returns null rather than an empty list.
        if (response.body() != null && response.isSuccessful() && response.body().getBody() != null) {
            retBeans = response.body().getBody().result;
        }
        return retBeans;
    }

    @Override
    public List<DetailPageBean> getAllImgList(Context cxt) {
        SLog.e(TAG, "getAllSlideInImgList");
        return SlideInStoryImgDao.queryImgList(cxt);
    }

    @Override
    public DetailPageBean queryImgById(Context cxt, String imageId) {
        try {
            SLog.e(TAG, "queryImgById");
            // An exception from the DAO is printed and turned into null.
            return SlideInStoryImgDao.queryImgById(cxt, imageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean insertOrUpdate(Context cxt, DetailPageBean detailPageBean, int officialIndex) {
        try {
            SLog.e(TAG, "insertOrUpdate");
            // Sets fromActiveCache to 1 on the caller's own bean before saving. The DAO always
            // receives 13 as its third argument, whatever officialIndex holds.
            detailPageBean.setFromActiveCache(1);
            return SlideInStoryImgDao.insertOrUpdate(cxt, detailPageBean, 13);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int deleteById(Context cxt, String imageId) {
        try {
            // Returns -1 when the DAO throws; otherwise it returns the DAO's result.
            return SlideInStoryImgDao.deleteById(cxt, imageId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return -1;
    }

    /**
     * 检查拉取策略当前是否允许下载图片
     */
    public boolean checkStrategy(Context cxt) {
        SLog.e(TAG, "checkStrategy");
        // Blocks only when a strategy exists and disAllowPullImg(cxt) returns true.
        if (pullImgStrategy != null && pullImgStrategy.disAllowPullImg(cxt)) {
            SLog.e(TAG, "checkStrategy time not allow");
            return false;
        }
        return true;
    }

    @Override
    public void requestAndDownloadImg(Context cxt, final String url, final int commom, String imageId, int fromFlag) {
        //条件不满足，不下载图片
        if (!checkStrategy(cxt)) {
            return;
        }

        // Reached only when checkStrategy passes; the request and download themselves are done by
        // ImgsApi.
        super.requestAndDownloadImg(cxt, url, commom, imageId, fromFlag);
    }

    @Override
    public void onDownloadCompleted(Context cxt, boolean hasNew, int officialNew, int code, int officialNum, boolean commonHasNew, int forEMpty, String dataFrom, List<String> cacheDeleteIds) {
        SLog.e(TAG, "onDownloadCompleted");
        // With hasNew false nothing runs: no cleanup and no onEnd callback to mImgListener.
        if (hasNew) {
            //执行删除图片的操作
            cleanDataSafe(cxt);

            if (mImgListener != null) {
                mImgListener.onEnd(officialNew, code, officialNum);
            }

        }
    }

    @Override
    public void others(Context cxt, int code, String dataFrom, List<DetailPageBean> imgs) {
        SLog.e(TAG, "others");

        if (pullImgStrategy != null) {
            //一刷一图策略，只有每次成功提请服务器的数据之后，下次调用的时间才进行顺延
            pullImgStrategy.reset();
            long currTime = System.currentTimeMillis();
            boolean isValid = pullImgStrategy.checkDataValid(imgs);
            // The time under key_story_every_time in file_lower_request changes only for valid
            // data, so an invalid response keeps the previous time. The UI is notified in both
            // cases.
            if (isValid) {
                Prefs.putLong(BaseContext.getAppContext(), "file_lower_request",
                        "key_story_every_time", currTime);
            }
            //通知下UI刷新
            Proxy.notifyGetImgList(BaseContext.getAppContext());
        }
    }


    @Override
    public File getDownloadImgFile(DetailPageBean imgBean) {
        SLog.e(TAG, "getDownloadImgFile");
        // Uses the strategy's folder only when its path is non-empty. File.mkdir creates just the
        // last directory of that path.
        if (pullImgStrategy != null && !TextUtils.isEmpty(pullImgStrategy.getDownloadImgPath())) {
            File folder = new File(pullImgStrategy.getDownloadImgPath());
            try {
                //目录不存在，则创建目录
                if (!folder.exists()) {
                    folder.mkdir();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The file name is groupId with nothing added, e.g. folder /a/b and groupId 42 give
            // /a/b/42.
            return new File(folder + File.separator + imgBean.groupId);
        }
        return super.getDownloadImgFile(imgBean);
    }

    /**
     * 执行数据清除，覆写父类方法，同时删除相应的文件
     */
    @Override
    protected void deleteRecord(Context context, List<DetailPageBean> needToDelBeans) {
        try {
            if (needToDelBeans != null && needToDelBeans.size() > 0) {
                SLog.i(TAG, "del size：" + needToDelBeans.size());
                // Each bean's row is deleted by groupId first. Its file is deleted only if the
                // path contains StoryCacheImg, so files elsewhere stay on disk and count as
                // success in the log.
                int index = 0;
                for (; index < needToDelBeans.size(); ++index) {
                    DetailPageBean bean = needToDelBeans.get(index);
                    // -1 here means the DAO threw; a file deletion is still attempted.
                    int delRet = deleteById(context, bean.groupId);
                    boolean success = false;
                    //只删除StoryCacheImg目录下的文件
                    if (!com.gartelin.pictorial.utils.TextUtils.empty(bean.path) && bean.path.contains("StoryCacheImg")) {
                        success = FileUtils.deleteFile(new File(bean.path));
                    } else {
                        success = true;
                    }
                    SLog.i(TAG, "Del Img imgid:" + bean.groupId + " del ret:" + delRet + " delRet:" + success);
                }
            } else {
                SLog.i(TAG, "no data to del");
            }
        } catch (Throwable e) {
            // Any throwable ends the loop and is only logged, so beans after the failing one keep
            // their rows and files.
            SLog.e(TAG, "del exception ", e);
        }
    }

    /**
     * 重置当前请求类
     */
    public void resetPullImgStrategy() {
        if (pullImgStrategy != null) {
            pullImgStrategy.reset();
        }
    }


    /**
     * Static, so every SlideInImgApi instance shares one value. It mirrors preImgId in the
     * file_story_cache_img prefs.
     */
    public static String lastImgId;

    public String getLastInputId() {
        // Prefs are read whenever the cached value is null or empty, so a stored empty string
        // causes a read on every call.
        if (TextUtils.isEmpty(lastImgId)) {
            lastImgId = Prefs.getString(BaseContext.getAppContext(), "file_story_cache_img", "preImgId", "");
        }
        return lastImgId;
    }

    public void setLastInputId(String id) {
        // Memory is updated before Prefs, so the in-process value is current even if the write is
        // slow; Prefs carry it into a new process.
        lastImgId = id;
        Prefs.putString(BaseContext.getAppContext(), "file_story_cache_img", "preImgId", id);
    }
}
