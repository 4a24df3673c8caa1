/*
 * Fetches a page of images for an album from the server, downloads each file into the app
 * directory, and writes the results to the local image database only when enough downloads
 * succeed. It also serves the stored images to the lock screen as a Cursor. On the update side,
 * requestAndDownloadImg calls getImgs, then downloadFileSyncSafe for each image, then applies a
 * success threshold, then del and insertOrUpdate, and finally cleanData and reDownLoad. On the
 * read side, getRmImgList(Context) goes through getRmImgListSort, readyResourceImgList and
 * getFixedTimeImg, then the windowing overload, then convertCursor and create. The read side keeps
 * the fixed-time lists, fixTimeImg, hasCurrentImg and lastStart between calls, and a successful
 * update sets BExposureImgManager.isProvideImgsFromFirst so the next read restarts after the last
 * exposed image.
 */
package com.gartelin.pictorial.strategyb.api;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.GlobalObserver;
import com.gartelin.pictorial.base.PictorialException;
import com.gartelin.pictorial.config.Config;
import com.gartelin.pictorial.dao.AssertDao;
import com.gartelin.pictorial.dao.RmPicConst;
import com.gartelin.pictorial.dao.RmPicData;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.FirebasePushService;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.http.Rapi;
import com.gartelin.pictorial.http.Rf;
import com.gartelin.pictorial.http.img.ImgListener;
import com.gartelin.pictorial.ninetwo.base.BuiltInInfo;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.strategya.dao.ImgDao;
import com.gartelin.pictorial.strategyb.bean.AlbumListItem;
import com.gartelin.pictorial.strategyb.event.EventPullImgProgress;
import com.gartelin.pictorial.strategyb.event.EventPullImgResult;
import com.gartelin.pictorial.strategyb.manager.BExposureImgManager;
import com.gartelin.pictorial.strategyb.manager.BFileUtils;
import com.gartelin.pictorial.strategyb.service.BRetrofitService;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.MD5;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class BImgsApi {
    private static final String TAG = "BImgsApi";

    /**
     * Set when requestAndDownloadImg starts and cleared on each of its exits; while it is true, a
     * further call returns at once and does nothing. isUpdating() exposes the value.
     */
    private boolean isUpdating = false;
    private ImgListener mImgListener;
    /**
     * Filled by readyResourceImgList with every stored image whose showStartTime is non-zero, then
     * pruned of expired entries by getFixedTimeImg.
     */
    private List<DetailPageBean> fixedTimeImgList = new ArrayList<>();
    /**
     * Stored images whose showStartTime is zero. The read side takes its window of ordinary images
     * from this list, and lastStart is an index into it.
     */
    private List<DetailPageBean> allWithOutFixedTimeImgList = new ArrayList<>();
    /**
     * Chosen by getFixedTimeImg: the started, unexpired fixed-time image with the latest start.
     * Null when none has started.
     */
    private DetailPageBean fixTimeImg = null;
    /**
     * True only while the current time lies between fixTimeImg's start (inclusive) and end
     * (exclusive). It is static, so all instances share it. It decides the interleaving in
     * getRmImgListSort and the bracketed prefix in create.
     */
    private static boolean hasCurrentImg = false;
    private AssertDao mAssertDao;
    /**
     * Position in allWithOutFixedTimeImgList of the first ordinary image handed out while a
     * fixed-time image was current. The next read uses it to step back one place.
     */
    private int lastStart = 0;

    public BImgsApi() {
        isUpdating = false;
    }

    public void setImgListener(ImgListener imgListener) {
        mImgListener = imgListener;
    }

    /**
     * Requests page 1 with up to 20 entries and adds user credentials when logged in, plus a comma
     * list of exposed image ids. It returns the server list with repeats removed by the exposure
     * manager, or the raw list when it is null or empty or the manager is missing. If the response
     * is unusable, it throws PictorialException with code -1 once RetrofitHelper.initFinish is
     * true, and otherwise returns an empty list.
     */
    public List<DetailPageBean> getImgs(int albumId, String triggerType) throws Exception {
        SLog.i(TAG, "getImgs call albumId " + albumId + " ，triggerType " + triggerType);
        FirebasePushService.checkInit();

        Map<String, Object> map = new HashMap<>();
        try {
            // A login check failure or a non-numeric UID is caught, and the request goes out
            // without the userId and token fields.
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                map.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                map.put("token", HkAccount.getInstance().mToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("albumId", albumId);
        map.put("pageIndex", 1);
        map.put("pageSize", 20);
        BExposureImgManager exposureImgManager = BExposureImgManager.get();
        // A snapshot is taken before the request so that only the ids actually sent are cleared
        // afterwards, even if new exposures are recorded while the call is in flight.
        CopyOnWriteArrayList<Integer> allExposureImgList = new CopyOnWriteArrayList<>();
        if (exposureImgManager != null) {
            CopyOnWriteArrayList<Integer> exposureImgList = exposureImgManager.getExposureImgList();
            if (exposureImgList != null && !exposureImgList.isEmpty()) {
                allExposureImgList.addAll(exposureImgList);
            }
            StringBuilder exposureImgIds = new StringBuilder();
            int i;
            int size;
            // Joins the ids with commas, so [12, 34, 56] becomes "12,34,56". The parameter is left
            // out when the list is null or empty.
            for (i = 0, size = exposureImgList == null ? 0 : exposureImgList.size(); i < size; i++) {
                exposureImgIds.append(exposureImgList.get(i));
                if (i != size - 1) {
                    exposureImgIds.append(",");
                }
            }
            if (size > 0) {
                map.put("exposureImageIds", exposureImgIds.toString());
            }
        }
        Response<BaseBean<DetailPageListBean>> response =
                RetrofitHelper.getInstance().getServer(BRetrofitService.class)
                        .pullNextImgList(map).execute();
        // A response counts as usable only when the HTTP call succeeded and both the wrapper and
        // its inner body are non-null.
        if (response.body() != null && response.isSuccessful() && response.body().getBody() != null) {
            List<DetailPageBean> imgs = response.body().getBody().result;
            if (exposureImgManager != null) {
                boolean hasMore = response.body().getBody().hasMore;
                SLog.d("BExposureImgCache", "exposureImgManager hasMore " + hasMore);
                exposureImgManager.setHasMore(hasMore);
            }
            // Clearing is skipped when nothing came back, so the reported exposures stay queued
            // for the next request.
            if (imgs == null || imgs.isEmpty() || exposureImgManager == null) {
                return imgs;
            }
            //清空已上报的曝光图片
            exposureImgManager.clearExposureImgList(BaseContext.getAppContext(), allExposureImgList);
            return exposureImgManager.removeRepetitionImgId(imgs);
        }
        // Before RetrofitHelper reports that init has finished, an empty response yields an empty
        // list rather than an exception, so the caller sees "no data" instead of an error.
        if (RetrofitHelper.initFinish) {
            throw new PictorialException(-1, "response is empty");
        }
        return new ArrayList<>();
    }

    /**
     * Return codes: 0 means downloaded, 1 means the file already exists, and a negative value
     * means failure. The failure codes are -1 for invalid data, -2 for no network, -3 for an IO
     * error on the request, -4 for a write failure, -5 for an HTTP error, and -100 for any other
     * Throwable. Callers treat only 0 and 1 as success.
     */
    public int downloadFileSyncSafe(DetailPageBean imgs) {
        try {
            return downloadFileSync(imgs);
        } catch (PictorialException e) {
            SLog.e(TAG, "downloadFileSyncSafe exception," + e.getMessage(), e);
            return e.getCode();
        } catch (Throwable e) {
            return -100;
        }
    }

    /**
     * 预先判断是否重复
     * 如果数据有效则判断文件是否已存在 如果有效则退出， 否则走下载
     */
    public int downloadFileSync(DetailPageBean imgs) throws PictorialException {
        SLog.i(TAG, "downloadFileSync call ");
        // Invalid data before init gives -1 with no exception; after init the same case throws
        // with code -1, which downloadFileSyncSafe turns back into -1.
        if (!isDataValid(imgs)) {
            if (RetrofitHelper.initFinish) {
                throw new PictorialException(-1, "data invalid,imageId:" + imgs.groupId + " url:" +
                        imgs.url + " path: " + imgs.path + " retryNum:" + imgs.retryCount);
            }
            return -1;
        }
        // The file is named by groupId in the app directory, so the same image id always maps to
        // the same file and later updates can reuse it.
        String path = FileUtils.getAppPath(BaseContext.getAppContext(), "") + imgs.groupId;
        File file = new File(path);
        // Any non-empty file is accepted here without a size or MD5 check; those checks happen in
        // isFileValid during cleanData and reDownLoad.
        if (file.exists() && file.length() > 0) {
            imgs.path = file.getAbsolutePath();
            SLog.i(TAG, "downloadFileSync file exist + imageId:" + imgs.groupId + " url:" +
                    imgs.url + " path: " + imgs.path + " retryNum:" + imgs.retryCount);
            return 1;
        }
        //没有网络则不下载
        if (!NetWorkUtil.isNetworkConnected()) {
            SLog.e(TAG, "network is not connected! + imageId:" + imgs.groupId + " url:" +
                    imgs.url + " path: " + imgs.path + " retryNum:" + imgs.retryCount);
            throw new PictorialException(-2, "network is not connected");
        }
        retrofit2.Response<ResponseBody> response;
        // Only an IOException from execute is mapped to -3. Other failures propagate, and
        // downloadFileSyncSafe reports them as -100.
        try {
            response = Rf.get().retrofit().create(Rapi.class).downloadFileWithDynamicUrlSync(imgs.url).execute();
        } catch (IOException e) {
            SLog.e(TAG, "writeResponseBodyToDisk exception url：" + imgs.url, e);
            throw new PictorialException(-3, "writeResponseBodyToDisk execute exception ");
        }
        if (response.isSuccessful()) {
            // The body is written straight to the final file, and imgs.path is set only after the
            // write reports success.
            boolean writeSuccess = writeResponseBodyToDisk(response.body(), file);
            if (writeSuccess) {
                imgs.path = file.getAbsolutePath();
                SLog.i(TAG, "downloadFileSync success + imageId:" + imgs.groupId + " url:" +
                        imgs.url + " path: " + imgs.path + " retryNum:" + imgs.retryCount);
                return 0;
            } else {
                throw new PictorialException(-4, "writeResponseBodyToDisk error");
            }

        } else {
            String resp = "code: " + response.code() + " message: " + response.message();
            String errInfo = "downloadFileSync falied, resp: " + resp + " Imgs: " + imgs.toString() + " retryNum:" + imgs.retryCount;
            SLog.e(TAG, errInfo);
            throw new PictorialException(-5, errInfo);
        }
    }

    /**
     * 更新数据流程：
     * 1、拉取图片列表
     * 2、倒序遍历每一张图片下载，重试次数超过上限的跳过
     * 3、下载成功和已存在的比例达到0.3时，删除本地有而本次没有的数据，并把本次的数据写入数据库，否则不更新
     * 4、更新成功后清理无效数据并重下缺失的文件
     */
    public void requestAndDownloadImg(Context context, int albumId, String triggerType, int action) {
        // The method blocks the calling thread on network calls and sleeps. On each path that
        // reaches its end, it reports through the listener (onPrepare, then onBegin, onProgress,
        // onEnd or onError), sends an app-event report, and posts an EventPullImgResult on
        // EventBus.
        SLog.i(TAG, "update call....triggerType:" + triggerType + " , action " + action + " ,albumId " + albumId);
        if (isUpdating) {
            SLog.i(TAG, "uploading now, please try again after later!");
            return;
        }
        isUpdating = true;
        if (null != mImgListener) {
            mImgListener.onPrepare();
        }
        // The start time is used to pad the whole run to the minimum duration before results are
        // reported.
        long start = System.currentTimeMillis();
        int totalNum = 0;
        int downloadNum = 0;
        int existNum = 0;
        // Stays true unless the success ratio reaches 0.3. While it is true, the database is left
        // as it was, cleanup and onEnd are skipped, and the report says "fail".
        boolean block = true;
        // A snapshot of the local rows taken before any download; it is used later to find rows
        // the server no longer lists.
        List<DetailPageBean> allImgList = getAllImgList(context);
        List<DetailPageBean> downSuccessList = new ArrayList<>();
        List<DetailPageBean> needdelList = new ArrayList<>();

        // Any trigger other than "pull_operating_img" with a non-zero album id counts as coming
        // from strategy C.
        boolean isFromStrategyC = !"pull_operating_img".equals(triggerType) && albumId != 0;
        AlbumListItem currentAlbum = BExposureImgManager.get().getUseAlbum();
        boolean isExistsUseAlbum = currentAlbum != null && currentAlbum.albumId > 0;

        try {
            List<DetailPageBean> imgs = getImgs(albumId, triggerType);
            // When the call is not from strategy C and an album is already in use, no image is
            // downloaded. The run goes through the same closing steps, so the listener, report and
            // result event still fire before it returns.
            if (!isFromStrategyC && isExistsUseAlbum) {
                SLog.e(TAG, "after getImgs isExistsUseAlbum forbid pullOperatingImg");
                synchronized (BImgsApi.class) {
                    float per = 0;
                    if (per >= 0.3) {
                        block = false;
                    }
                    if (!block && downSuccessList.size() > 0) {
                        //更新本地数据库，减少则删除服务缺少数据并删除文件
                        for (int i = 0; i < allImgList.size(); i++) {
                            DetailPageBean local = allImgList.get(i);
                            boolean del = true;
                            for (int i1 = 0; i1 < downSuccessList.size(); i1++) {
                                if (local.groupId.equals(downSuccessList.get(i1).groupId)) {
                                    del = false;
                                    break;
                                }
                            }
                            if (del) {
                                needdelList.add(local);
                            }
                        }
                        if (needdelList.size() > 0) {
                            del(context, needdelList);
                        }

                        //更新数据库，新增则缓存，可能有修改则强制更新
                        for (int i = 0; i < downSuccessList.size(); i++) {
                            DetailPageBean newImg = downSuccessList.get(i);
                            newImg.isFromLocal = true;
                            insertOrUpdate(context, newImg, 1);
                        }
                    } else {
                        isUpdating = false;
                        SLog.e(TAG, "update exception msg: download num < minCount");
                        if (mImgListener != null) {
                            mImgListener.onError(-1, "download num < minCount", null);
                        }
                    }
                }
                isUpdating = false;
                long diff = System.currentTimeMillis() - start;
                diff = Math.abs(diff);
                if (diff < 2000L) {//最少耗时2秒
                    try {
                        Thread.sleep(2000L - diff);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (!block) {
                    cleanDataSafe(context);
                    if (mImgListener != null) {
                        mImgListener.onEnd(totalNum, downloadNum, existNum);
                    }
                }
                if (!block) {
                    BExposureImgManager.isProvideImgsFromFirst = true;
                }
                AppEventReportUtils.getInstance().APP_App_ImageUpdate_Report(block ? "fail" : "success",
                        AppEventReportUtils.getInstance().getSceneType(triggerType, action));
                EventPullImgResult eventPullImgResult = new EventPullImgResult(albumId, action);
                EventBus.getDefault().post(eventPullImgResult);
                allImgList.clear();
                downSuccessList.clear();
                needdelList.clear();

                return;
            }
           if (mImgListener != null) {
                mImgListener.onBegin();
            }
            // A null or empty list takes the else branch, which reports onError and leaves the
            // database untouched.
            if (imgs != null && imgs.size() > 0) {
                totalNum = imgs.size();
                // Walks the server list from the last entry to the first.
                for (int i = imgs.size() - 1; i >= 0; i--) {
                    try {
                        DetailPageBean imageData = imgs.get(i);
                        String imgid = imageData.groupId;
                        boolean isNeedDown = true;
                        //同一张图片重试次数超过上限就不再下载
                        DetailPageBean local = queryImgById(context, imgid);
                        if (local != null) {
                            if (local.retryCount > 6) {
                                SLog.e(TAG, "download more than three times");
                                isNeedDown = false;
                            }
                        }
                        if (isNeedDown) {
                            int down = downloadFileSyncSafe(imageData);
                            if (down == 0) {
                                imageData.downloadSuccessTime = System.currentTimeMillis();
                                downloadNum++;
                                downSuccessList.add(imageData);
                            } else if (down == 1) {
                                existNum++;
                                // Adding existNum gives the existing images in one run distinct,
                                // rising timestamps: at time T the first gets T+1 and the second
                                // T+2.
                                imageData.downloadSuccessTime = System.currentTimeMillis() + existNum;
                                downSuccessList.add(imageData);
                            } else {
                                imageData.retryCount++;
                                SLog.e(TAG, "exception ret:" + down);
                            }
                            // Action 23 posts progress events once more than a tenth is done. For
                            // example, 3 of 20 gives 0.15 and posts, while 2 of 20 gives 0.1 and
                            // does not.
                            if (action == 23) {
                                float length = downloadNum + existNum;
                                float per = length / (float) totalNum;
                                if (per > 0.1) {
                                    EventBus.getDefault().post(new EventPullImgProgress(albumId, per));
                                }
                            }
                            if (mImgListener != null) {
                                mImgListener.onProgress(imageData, totalNum, downloadNum + existNum);
                            }
                            SLog.i(TAG, "update progress....totalNum:" + totalNum + " downloadNum:" + downloadNum + " existNum:" + existNum);
                        }
                    } catch (Throwable t) {
                        SLog.e(TAG, "update msg:" + t.getMessage(), t);
                    }
                }
            } else {
                SLog.w(TAG, "update end, no data to update!");
                isUpdating = false;
                if (null != mImgListener) {
                    mImgListener.onError(-1, "update end, no data to update!", new Throwable("update end, no data to update!"));
                }
            }

            // Locks on the class so that this rewrite of the shared database does not interleave
            // with the same block in another instance.
            synchronized (BImgsApi.class) {
                float per = 0;
                if (downloadNum + existNum != 0) {
                    // The ratio is rounded half up to two decimals. For example, 6 of 20 is 0.30
                    // and passes, 5 of 20 is 0.25 and blocks, and 7 of 23 is 0.3043, which rounds
                    // to 0.30 and passes. With zero successes the division is skipped, so a
                    // totalNum of zero is never divided by.
                    per = BigDecimal.valueOf(downloadNum + existNum).divide(BigDecimal.valueOf(totalNum), 2, BigDecimal.ROUND_HALF_UP).floatValue();
                }
                if (per >= 0.3) {
                    block = false;
                }
                // Every local row whose groupId is not among this run's successes is deleted along
                // with its file, including rows the server still lists that failed to download
                // this time. Each success is then written with isFromLocal set to true.
                if (!block && downSuccessList.size() > 0) {
                    //更新本地数据库，减少则删除服务缺少数据并删除文件
                    for (int i = 0; i < allImgList.size(); i++) {
                        DetailPageBean local = allImgList.get(i);
                        boolean del = true;
                        for (int i1 = 0; i1 < downSuccessList.size(); i1++) {
                            if (local.groupId.equals(downSuccessList.get(i1).groupId)) {
                                del = false;
                                break;
                            }
                        }
                        if (del) {
                            needdelList.add(local);
                        }
                    }
                    if (needdelList.size() > 0) {
                        del(context, needdelList);
                    }

                    //更新数据库，新增则缓存，可能有修改则强制更新
                    for (int i = 0; i < downSuccessList.size(); i++) {
                        DetailPageBean newImg = downSuccessList.get(i);
                        newImg.isFromLocal = true;
                        insertOrUpdate(context, newImg, 1);
                    }

                    // The last-update time and the download analytic are written only when at
                    // least one new file was fetched; a run made up only of existing files leaves
                    // them unchanged.
                    if (downloadNum > 0) {
                        Prefs.putLastUpdateTime(context, System.currentTimeMillis());
                        Analytics.get().eventImageDownload(triggerType, String.valueOf(downloadNum));
                    }

                } else {
                    isUpdating = false;
                    SLog.e(TAG, "update exception msg: download num < minCount");
                    if (mImgListener != null) {
                        mImgListener.onError(-1, "download num < minCount", null);
                    }
                }
            }

        } catch (Throwable t) {
            isUpdating = false;
            SLog.e(TAG, "update exception msg:" + t.getMessage(), t);
            if (null != mImgListener) {
                mImgListener.onError(-1, t.getMessage(), t);
            }
            synchronized (BImgsApi.class) {
                float per = 0;
                if (downloadNum + existNum != 0) {
                    per = BigDecimal.valueOf(downloadNum + existNum).divide(BigDecimal.valueOf(totalNum), 2, BigDecimal.ROUND_HALF_UP).floatValue();
                }
                if (per >= 0.3) {
                    block = false;
                }
                if (!block && downSuccessList.size() > 0) {
                    //更新本地数据库，减少则删除服务缺少数据并删除文件
                    for (int i = 0; i < allImgList.size(); i++) {
                        DetailPageBean local = allImgList.get(i);
                        boolean del = true;
                        for (int i1 = 0; i1 < downSuccessList.size(); i1++) {
                            if (local.groupId.equals(downSuccessList.get(i1).groupId)) {
                                del = false;
                                break;
                            }
                        }
                        if (del) {
                            needdelList.add(local);
                        }
                    }
                    if (needdelList.size() > 0) {
                        del(context, needdelList);
                    }

                    //更新数据库，新增则缓存，可能有修改则强制更新
                    for (int i = 0; i < downSuccessList.size(); i++) {
                        DetailPageBean newImg = downSuccessList.get(i);
                        newImg.isFromLocal = true;
                        insertOrUpdate(context, newImg, 1);
                    }

                    if (downloadNum > 0) {
                        Prefs.putLastUpdateTime(context, System.currentTimeMillis());
                        Analytics.get().eventImageDownload(triggerType, String.valueOf(downloadNum));
                    }

                } else {
                    isUpdating = false;
                    SLog.e(TAG, "update exception msg: download num < minCount");
                    if (mImgListener != null) {
                        mImgListener.onError(-1, "download num < minCount", null);
                    }
                }
            }
            // The closing steps are repeated here because this path returns early.
            isUpdating = false;
            long diff = System.currentTimeMillis() - start;
            diff = Math.abs(diff);
            if (diff < 2000L) {//最少耗时2秒
                try {
                    Thread.sleep(2000L - diff);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!block) {
                cleanDataSafe(context);
                if (mImgListener != null) {
                    mImgListener.onEnd(totalNum, downloadNum, existNum);
                }
            }
            if (!block) {
                BExposureImgManager.isProvideImgsFromFirst = true;
            }
            AppEventReportUtils.getInstance().APP_App_ImageUpdate_Report(block ? "fail" : "success",
                    AppEventReportUtils.getInstance().getSceneType(triggerType, action));
            EventPullImgResult eventPullImgResult = new EventPullImgResult(albumId, action);
            EventBus.getDefault().post(eventPullImgResult);
            allImgList.clear();
            downSuccessList.clear();
            needdelList.clear();
            SLog.i(TAG, "update end....totalNum:" + totalNum + " downloadNum:" + downloadNum + " existNum:" + existNum + " , mImgListener " + mImgListener);
            return;
        }
        // Closing steps: clear the flag and pad the run to the minimum duration, so 600 ms elapsed
        // means a 1400 ms sleep. On success, run cleanDataSafe and onEnd. Then send the report and
        // post the result event.
        isUpdating = false;
        long diff = System.currentTimeMillis() - start;
        diff = Math.abs(diff);
        if (diff < 2000L) {//最少耗时2秒
            try {
                Thread.sleep(2000L - diff);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!block) {
            cleanDataSafe(context);
            if (mImgListener != null) {
                mImgListener.onEnd(totalNum, downloadNum, existNum);
            }
        }
        // The next call of the windowing getRmImgList overload reads this flag and resets it.
        if (!block) {
            BExposureImgManager.isProvideImgsFromFirst = true;
        }
        AppEventReportUtils.getInstance().APP_App_ImageUpdate_Report(block ? "fail" : "success",
                AppEventReportUtils.getInstance().getSceneType(triggerType, action));
        EventPullImgResult eventPullImgResult = new EventPullImgResult(albumId, action);
        EventBus.getDefault().post(eventPullImgResult);
        allImgList.clear();
        downSuccessList.clear();
        needdelList.clear();
        SLog.i(TAG, "update end....totalNum:" + totalNum + " downloadNum:" + downloadNum + " existNum:" + existNum + " , mImgListener " + mImgListener);
    }

    /**
     * 清理数据：删除数据或文件无效的图片，文件无效且重试次数未超过上限的重新下载
     */
    private void cleanDataSafe(Context context) {
        try {
            cleanData(context);
        } catch (Throwable t) {
            SLog.e(TAG, "cleanDataSafe", t);
        }
    }

    private void cleanData(Context context) {
        SLog.i(TAG, "cleanDbData...");
        // Re-reads the database so the rows just written are included.
        List<DetailPageBean> allImgList = getAllImgList(context);
        if (allImgList != null && allImgList.size() > 0) {
            List<DetailPageBean> dataMiss = new ArrayList<>();
            List<DetailPageBean> canDown = new ArrayList<>();
            List<DetailPageBean> finish = new ArrayList<>();
            // Sorts rows into three buckets. Rows with bad data, and rows whose file is missing or
            // corrupt, are deleted together with their files. Rows in the second group with at
            // most 6 retries are then downloaded again by reDownLoad.
            for (int j = allImgList.size() - 1; j >= 0; j--) {
                DetailPageBean one = allImgList.get(j);
                if (!isDataValid(one)) {//缺数据，删除
                    dataMiss.add(one);
                } else if (!isFileValid(one)) {//缺文件，可下载，删除
                    dataMiss.add(one);
                    if (one.retryCount <= 6) {
                        canDown.add(one);
                    }
                } else {//文件和数据都正常
                    finish.add(one);
                }
            }
            del(context, dataMiss);
            List<DetailPageBean> dList = reDownLoad(context, canDown);
            finish.addAll(dList);
        }
    }

    /**
     * Receives entries already removed from the database and downloads each one again. Each entry
     * is re-checked with isDataValid and isFileValid, including size and MD5. Passing entries are
     * inserted again and returned; failing ones are passed to del, which removes any file they
     * left.
     */
    private List<DetailPageBean> reDownLoad(Context context, List<DetailPageBean> imgList) {
        SLog.i(TAG, "reDownLoad Imgs");
        List<DetailPageBean> finish = new ArrayList<>();
        try {
            if (imgList != null && imgList.size() > 0) {
                SLog.i(TAG, "download size：" + imgList.size());
                List<DetailPageBean> fail = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    try {
                        DetailPageBean one = imgList.get(i);
                        int down = downloadFileSyncSafe(one);
                        if (down == 0) {
                            one.downloadSuccessTime = System.currentTimeMillis();
                        } else if (down == 1) {
                            DetailPageBean local = queryImgById(context, one.groupId);
                            // For a file that already exists, an earlier timestamp is kept when a
                            // row for the id is found; otherwise the current time is used.
                            if (local != null && local.downloadSuccessTime != 0) {
                                one.downloadSuccessTime = local.downloadSuccessTime;
                            } else {
                                one.downloadSuccessTime = System.currentTimeMillis();
                            }
                        } else {
                            one.retryCount++;
                            SLog.e(TAG, "exception ret:" + down);
                        }
                        if (!isDataValid(one)) {//缺数据，删除
                            fail.add(one);
                        } else if (!isFileValid(one)) {//缺文件，删除
                            fail.add(one);
                        } else {
                            finish.add(one);
                            one.isFromLocal = true;
                            // A false result from insertOrUpdate is only logged, and the entry
                            // still counts as finished.
                            boolean insertRet = insertOrUpdate(context, one, 2);
                            if (!insertRet) {
                                SLog.e(TAG, "insertRet false");
                            }
                        }
                    } catch (Throwable t) {
                        SLog.e(TAG, "download exception", t);
                    }
                }
                del(context, fail);
            } else {
                SLog.i(TAG, "no failed data to download again");
            }
        } catch (Throwable t) {
            SLog.e(TAG, "del exception ", t);
        }
        return finish;
    }

    /**
     * For each entry, deletes the database row by groupId and then the file at path when path is
     * non-empty. One try surrounds the whole loop, so an exception stops the remaining entries.
     * deleteById returns -1 on its own exceptions, so those do not stop the loop.
     */
    private void del(Context context, List<DetailPageBean> delList) {
        try {
            if (delList != null && delList.size() > 0) {
                SLog.i(TAG, "del size：" + delList.size());
                for (int i = 0; i < delList.size(); i++) {
                    DetailPageBean one = delList.get(i);
                    int delrRet = deleteById(context, one.groupId);
                    boolean delFileRet = true;
                    if (!TextUtils.empty(one.path)) {
                        File file = new File(one.path);
                        delFileRet = BFileUtils.deleteFile(file);
                    }
                    SLog.i(TAG, "Del Img imgid:" + one.groupId + " del ret:" + delrRet + " delRet:" + delFileRet);
                }
            } else {
                SLog.i(TAG, "no data to del");
            }
        } catch (Throwable t) {
            SLog.e(TAG, "del exception ", t);
        }
    }

    /**
     * Valid data needs a fileSize above zero and a non-empty url; otherwise the reason is logged
     * and false is returned. Neither path nor the file is looked at.
     */
    private boolean isDataValid(DetailPageBean one) {
        if (one.fileSize <= 0) {//文件大小必须大于0才能显示，否则是错的
            SLog.e(TAG, "img fileSize is zero, imgId:" + one.groupId + " title:" + one.title);
        } else if (TextUtils.empty(one.url)) {//文件下载地址
            SLog.e(TAG, "img url is empty, imgId:" + one.groupId + " title:" + one.title);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Runs the checks from cheapest to dearest, so the MD5 is computed only when the path exists
     * and the length matches fileSize. The MD5 comparison ignores case.
     */
    private boolean isFileValid(DetailPageBean one) {
        if (TextUtils.empty(one.path)) {
            SLog.i(TAG, "path is empty, imgId:" + one.groupId + " title:" + one.title);
        } else if (!FileUtils.exist(one.path)) {
            SLog.i(TAG, "file not exist, imgId:" + one.groupId + " title:" + one.title);
        } else if (FileUtils.getFileLength(one.path) != one.fileSize) {//文件存在，但大小不一致
            SLog.i(TAG, "download File size not equal serverFileSize, downdloadFileSize:" + FileUtils.getFileLength(one.path) + " fileSize:" + one.fileSize);
        } else if (!MD5.str(new File(one.path)).equalsIgnoreCase(one.md5)) {//文件存在，大小一致，但md5不一致
            SLog.i(TAG, "download File MD5 not equal serverFileMD5, imgId:" + one.groupId + " downdloadFileMD5:" + MD5.str(new File(one.path)) + " fileMD5:" + one.md5);
        } else {
            return true;
        }
        return false;
    }


    public boolean isUpdating() {
        return isUpdating;
    }

    /**
     * Copies the stream in 4096-byte chunks. contentLength is used only in the progress log and
     * may be -1 when the length is unknown. An IOException yields false, and because the finally
     * block returns, a failure while closing turns a true result into false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] fileReader = new byte[4096];
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;
            is = body.byteStream();
            os = new FileOutputStream(file);
            while (true) {
                int read = is.read(fileReader);

                if (read == -1) {
                    break;
                }
                os.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                SLog.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            SLog.e(TAG, "writeResponseBodyToDisk", e);
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Entry point for the lock-screen data. It uses the database list, falls back to bundled asset
     * images when that list is empty, and returns null when both are empty or when sorting yields
     * nothing.
     */
    public Cursor getRmImgList(Context context) {
        List<DetailPageBean> list = getAllImgList(context);
        if (list.isEmpty()) {
            List<DetailPageBean> assertData = getAssertData(context);
            if (null != assertData && !assertData.isEmpty()) {
                list.addAll(assertData);
            }
        }
        if (list.isEmpty()) {
            SLog.e(TAG, "no data error");
            return null;
        }
        LogHelper.d("TAG_PROVIDER_IMGS", "getAllImgList:" + list.size());
        return convertCursor(context, getRmImgListSort(context, list));
    }

    /**
     * Creates the AssertDao on first use and reuses it on later calls.
     */
    public List<DetailPageBean> getAssertData(Context context) {
        if (null == mAssertDao) {
            mAssertDao = new AssertDao();
        }
        return mAssertDao.getAssertImgList(context);
    }

    /**
     * Synchronized on the instance. Picks a window of up to 4 consecutive entries from list,
     * wrapping to the start, and records the first one as last shown. An empty list is returned as
     * it is.
     */
    private synchronized List<DetailPageBean> getRmImgList(Context context, List<DetailPageBean> list) {

        if (list.size() == 0) {
            return list;
        }
        int startIndex = 0;
        String id = "";
        //更新后从最后曝光的图片之后开始，否则从上次展示的图片之后开始，没找到则从第一个开始
        if (BExposureImgManager.isProvideImgsFromFirst) {
            BExposureImgManager.isProvideImgsFromFirst = false;
            List<Integer> exposureImgList = BExposureImgManager.get().getExposureImgList();
            if (exposureImgList != null && !exposureImgList.isEmpty()) {
                for (Integer exposureImg : exposureImgList) {
                    for (int j = 0; j < list.size(); j++) {
                        if (exposureImg != null && exposureImg.toString().equals(list.get(j).groupId)) {
                            startIndex = Math.max(startIndex, j);
                            id = exposureImg.toString();
                            break;
                        }
                    }
                }
                // The window moves past the exposed image only when some exposure matched;
                // otherwise it starts at 0.
                if (!TextUtils.notNull(id).isEmpty()) {
                    startIndex++;
                }
                SLog.e("TAG_PROVIDER_IMGS", "after update, last img id:" + id + " , startIndex " + startIndex);
            } else {
                Prefs.putLastImgId(context, "", 5);
            }
        } else {
            // Without an update, the window resumes after the stored last id; an id that is not
            // found gives 0.
            id = Prefs.getLastImgId(context, Prefs.inputImgId);
            SLog.e("TAG_PROVIDER_IMGS", "last img id:" + id);
            if (!TextUtils.empty(id)) {
                for (int j = 0; j < list.size(); j++) {
                    if (id.equals(list.get(j).groupId)) {
                        startIndex = j + 1;
                        break;
                    }
                }
            }


            // While a fixed-time image is current and the stored id is that image, the window
            // starts one before lastStart. If lastStart is 0 or -1, the value goes negative and is
            // wrapped to the last index.
            if (hasCurrentImg && fixTimeImg != null && id.equals(fixTimeImg.groupId)) {
                startIndex = lastStart - 1;
                if (startIndex < 0) {
                    startIndex = list.size() - 1;
                }
            }
        }


        List<DetailPageBean> s;
        // If 4 entries fit from the start, they are taken directly. Otherwise the tail is taken
        // and the rest is filled from the head, capped at startIndex so no entry repeats. For
        // example, size 6 with start 4 gives [4,5,0,1], and size 3 with start 1 gives [1,2,0].
        if (startIndex + 4 <= list.size()) {
            s = getSub(list, startIndex, startIndex + 4);
        } else {
            if (startIndex >= list.size()) {    //相当于把序号控制在0-list.size之间循环
                // Brings an out-of-range start back into range. For example, size 5 with start 7
                // becomes 2, and the window is [2,3,4,0].
                startIndex = (startIndex - list.size()) % list.size();
            }
            s = getSub(list, startIndex, list.size());
            if (startIndex != 0) {
                int resetNum = 4 - (list.size() - startIndex);
                if (resetNum != 0) {
                    if (resetNum > startIndex) {
                        s.addAll(getSub(list, 0, startIndex));  //占满了
                    } else {
                        s.addAll(getSub(list, 0, resetNum));
                    }
                }
            }
        }
        SLog.e("TAG_PROVIDER_IMGS", "startIndex:" + startIndex);
        // The window is non-empty here because startIndex lies within the list. Its first id is
        // saved so the next non-update read starts after it.
        Prefs.putLastImgId(context, s.get(0).groupId, 3);
        return s;
    }

    /**
     * Builds the final lock-screen order from the window. readyResourceImgList removes the
     * fixed-time entries from the list passed in, so the caller's list is changed. Returns null
     * when no ordinary image remains.
     */
    private List<DetailPageBean> getRmImgListSort(Context context, List<DetailPageBean> list) {
        readyResourceImgList(context, list);
        List<DetailPageBean> allmixpic = getRmImgList(context, allWithOutFixedTimeImgList);

        if (allmixpic.size() == 0) {
            return null;
        }

        List<DetailPageBean> rmImgs = new ArrayList<>();
        // With a current fixed-time image F, the order is [F, m0, F, m1], where m1 is added only
        // if present. Without one, the order is [m0, m1, m1, m2]; two images give [m0, m1, m1],
        // and one gives [m0, m0]. convertCursor treats the second entry as the upcoming image.
        if (hasCurrentImg) {//当前有定时图片，与普通图片交替
            rmImgs.add(fixTimeImg);
            rmImgs.add(allmixpic.get(0));
            rmImgs.add(fixTimeImg);
            if (allmixpic.size() > 1) {
                rmImgs.add(allmixpic.get(1));
            }

            // Records where m0 sits in the ordinary list, so the next read can step back from it
            // when the stored id is the fixed image.
            lastStart = allWithOutFixedTimeImgList.indexOf(allmixpic.get(0));
        } else {//没有定时图片
            rmImgs.add(allmixpic.get(0));
            if (allmixpic.size() > 1) {
                rmImgs.add(allmixpic.get(1));
                rmImgs.add(allmixpic.get(1));
            }

            if (allmixpic.size() > 2) {
                rmImgs.add(allmixpic.get(2));
            }

            if (allmixpic.size() == 1) {
                rmImgs.add(allmixpic.get(0));
            }
        }

        // Debug builds log the positions of the window's images in the ordinary list.
        if (Config.isDebug()) {
            StringBuilder builder = new StringBuilder();
            for (DetailPageBean imgData : allWithOutFixedTimeImgList) {
                for (DetailPageBean mixImgData : allmixpic) {
                    if (mixImgData.groupId.equals(imgData.groupId)) {
                        builder.append(allWithOutFixedTimeImgList.indexOf(mixImgData));
                        builder.append("    ");
                    }
                }
            }
            SLog.d(TAG, "=-=-=-=-=-=-=-=-=-= imgid all list:" + builder.toString());
        }

        if (rmImgs.size() > 0) {
            // The first image's id is published to BaseConstant.taguserid.
            BaseConstant.taguserid = rmImgs.get(0).groupId;
        }
        return rmImgs;

    }


    /**
     * Splits allImgList into fixed-time images (showStartTime non-zero) and ordinary ones,
     * changing the argument, then selects fixTimeImg and sets hasCurrentImg.
     */
    private void readyResourceImgList(Context context, List<DetailPageBean> allImgList) {

        if (null == fixedTimeImgList) {
            fixedTimeImgList = new ArrayList<>();
        }
        fixedTimeImgList.clear();
        List<Integer> timeRemoves = new ArrayList<>();
        for (int i = 0; i < allImgList.size(); i++) {
            DetailPageBean img = allImgList.get(i);
            if (img.showStartTime != 0) {
                fixedTimeImgList.add(img);
                timeRemoves.add(i);
            }
        }
        if (timeRemoves.size() > 0) {
            // Removes entries from the highest index down so earlier removals do not shift the
            // later ones. The (int) cast selects remove(int index) rather than remove(Object).
            for (int j = timeRemoves.size() - 1; j >= 0; j--) {
                allImgList.remove((int) timeRemoves.get(j));
            }
        }

        //所有非定时图片列表
        if (allWithOutFixedTimeImgList == null) {
            allWithOutFixedTimeImgList = new ArrayList<>();
        }
        allWithOutFixedTimeImgList.clear();
        allWithOutFixedTimeImgList.addAll(allImgList);

        //判断当前时间是否在定时图片的展示时间内
        hasCurrentImg = false;
        long currentTimeMillis = System.currentTimeMillis();
        // getFixedTimeImg may also delete expired images from the database and disk before
        // choosing one.
        fixTimeImg = getFixedTimeImg(context, fixedTimeImgList);
        if (fixTimeImg != null && fixTimeImg.showStartTime != 0 && fixTimeImg.showEndTime != 0) {
            if (currentTimeMillis >= fixTimeImg.showStartTime && currentTimeMillis < fixTimeImg.showEndTime) {
                hasCurrentImg = true;
            }
        }
    }

    /**
     * Returns null for an empty list. Otherwise it saves the upcoming image id (the second entry,
     * or the only one) and the current lock-screen id (the first entry), then adds one row per
     * entry in order, duplicates included.
     */
    private Cursor convertCursor(Context context, List<DetailPageBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        if (list.size() == 1) {//将来的图片
            Prefs.putWillStoryImageId(context, list.get(0).groupId);
        } else {
            Prefs.putWillStoryImageId(context, list.get(1).groupId);
        }

        BaseConstant.currentScreenLockImgID = list.get(0).groupId;
        // The second argument is the cursor's initial capacity, set here to the column count.
        MatrixCursor cursor = new MatrixCursor(RmPicConst.getRmPicKeys(), RmPicConst.getRmPicKeys().length);
        for (DetailPageBean imageData : list) {
            RmPicData rmPicData = create(context, imageData);
            SLog.e("TAG_PROVIDER_IMGS", "B provider img id:" + imageData.groupId);
            SLog.i(TAG, "[imageStratergy]返回给锁屏的数据列表------RmPicData  imageId:" + rmPicData.getImageId() + " title:"
                    + rmPicData.getTitle() + " clickText:" + rmPicData.getClickText() + " conent:" + rmPicData.getContent() + " filePath:" + rmPicData.getFilePath()
                    + " needPullUpPwd:" + rmPicData.getNeedPullUpPwd() + " gaid:" + rmPicData.getGaid() + " valid:" + rmPicData.getValid() + " sourceName:" + rmPicData.getSourceName()
                    + " bannerBackgroundColor:" + rmPicData.getBannerBackgroundColor() + " moreBtnColor:" + rmPicData.getMoreBtnColor());
            cursor.addRow(rmPicData.toArray());
        }
        return cursor;
    }

    /**
     * Maps one bean to an RmPicData row, giving it fixed white text, sizes and button drawables.
     */
    private RmPicData create(Context context, DetailPageBean imageData) {
        RmPicData picData = new RmPicData();
        picData.setImageId(imageData.groupId);
        picData.setGroupId("1");
        picData.setGroupType(1);
        picData.setFilePath(imageData.path);
        // Builds a content URI for the file through the FileProvider authority, passing the
        // packages that RmPicConst lists.
        picData.setFileUri(BFileUtils.makeUriWithPermission(context, picData.getFilePath()
                , "com.gartelin.pictorial.fileprovider", RmPicConst.getPackagesToGrantPermission()));
        picData.setCopyrightDesc("");
        picData.setClickText(getClickText(context, imageData));
        picData.setWebUrl(OpenUtil.transfromUrlOrDeepLink(imageData.clickurl));
        picData.setInstantApp(OpenUtil.transfromUrlOrDeepLink(imageData.deepLink));
        picData.setDeepLink(OpenUtil.transfromUrlOrDeepLink(imageData.deepLink));
        picData.setTitle(imageData.title);
        String recommendDesc = TextUtils.notNull(imageData.recommendDesc);
        // For example, a recommendDesc of "Hot" gives the prefix "[Hot] ". The prefix is put
        // before the content only while a fixed-time image is current; the recommendDesc field
        // itself is set without it.
        String recommendDescPrefix = TextUtils.empty(recommendDesc) ? "" : "[" + recommendDesc + "] ";
        String content = imageData.content;
        String finalContent;
        if (hasCurrentImg) {
            finalContent = recommendDescPrefix + content;
        } else {
            finalContent = content;
        }
        picData.setContent(finalContent);
        picData.setTitleColor("#ffffffff");
        picData.setTitleSize(14);
        picData.setContentSize(14);
        picData.setContentColor("#ffffffff");
        picData.setViewButtonBackground(R.drawable.click_more_btn);
        picData.setViewButtonPressedId(R.drawable.click_more_btn_pressed);
        picData.setViewButtonSize(10);
        picData.setViewButtonColor("#ffffffff");
        picData.setViewButtonMarginLef(0);
        picData.setRecommendDesc(recommendDesc);
        picData.setNeedPullUpPwd(1);
        picData.setGaid(Prefs.getGAID(BaseContext.getAppContext(), ""));
        // Built-in images are marked 0 and all others 1.
        picData.setValid(!BuiltInInfo.isBuiltInImg(imageData.groupId) ? 1 : 0);
        return picData;
    }

    /**
     * First purges expired images from the list, then picks among the started ones the one with
     * the latest start, breaking ties by the shortest duration and then by list order. For
     * example, at now=1000 with A(900–1500), B(950–2000) and C(950–1200), B and C tie on start,
     * and C wins with a duration of 250. Returns null when none has started.
     */
    private DetailPageBean getFixedTimeImg(Context context, List<DetailPageBean> fixedTimeImgList) {
        List<Integer> clear = new ArrayList<>();
        if (fixedTimeImgList.size() > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            for (int i = 0; i < fixedTimeImgList.size(); i++) {
                DetailPageBean one = fixedTimeImgList.get(i);
                // An image whose end is at or before now is expired: observers are notified, and
                // its row and app-directory file are deleted, with failures only logged. The list
                // entries are removed afterwards, from the highest index down.
                if (one.showEndTime <= currentTimeMillis) {
                    clear.add(i);
                    String imgId = one.groupId;
                    GlobalObserver.get().notifyRemoveData(imgId);
                    try {
                        File file = new File(BFileUtils.getAppPath(BaseContext.getAppContext(), "") + imgId);
                        int delr = deleteById(context, imgId);
                        boolean delf = BFileUtils.deleteFile(file);
                        SLog.i(TAG, "sortListWithFixedTimeImg clear out time img --> imgId:" + imgId + " del db ret:" + delr + " del file Ret:" + delf);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (clear.size() > 0) {
            for (int i = clear.size() - 1; i >= 0; i--) {
                fixedTimeImgList.remove((int) clear.get(i));
            }
        }
        // Stores the pruned list back on the instance; readyResourceImgList passes the field
        // itself, so this is the same list.
        this.fixedTimeImgList = fixedTimeImgList;
        //找到显示时间离当前最近的
        if (fixedTimeImgList.size() > 0) {
            long minStartTimeMm = 0;
            long currentTimeMillis = System.currentTimeMillis();
            List<DetailPageBean> starts = new ArrayList<>();
            for (int i = 0; i < fixedTimeImgList.size(); i++) {
                DetailPageBean one = fixedTimeImgList.get(i);
                // Images whose start is in the future are ignored until that time arrives.
                if (one.showStartTime <= currentTimeMillis) {
                    if (starts.isEmpty()) {
                        minStartTimeMm = currentTimeMillis - one.showStartTime;
                        starts.add(one);
                    } else {
                        long sub = currentTimeMillis - one.showStartTime;
                        if (sub < minStartTimeMm) {
                            starts.clear();
                            starts.add(one);
                            minStartTimeMm = sub;
                        } else if (sub == minStartTimeMm) {
                            starts.add(one);
                        }
                    }
                }
            }
            if (starts.size() > 0) {
                //starts 可能有重复开始时间， 再找到显示时间最短的
                long minifyTime = 0;
                List<DetailPageBean> ends = new ArrayList<>();
                for (int i = 0; i < starts.size(); i++) {
                    DetailPageBean one = starts.get(i);
                    if (i == 0) {
                        minifyTime = one.showEndTime - one.showStartTime;
                        ends.add(one);
                    } else {
                        long dTime = one.showEndTime - one.showStartTime;
                        if (dTime < minifyTime) {
                            ends.clear();
                            ends.add(one);
                            minifyTime = dTime;
                        } else if (dTime == minifyTime) {
                            ends.add(one);
                        }
                    }
                }
                //可能还有重复显示时间最短的 取第一个即可
                if (ends.size() > 0) {
                    return ends.get(0);
                }
            }

        }
        return null;
    }


    /**
     * With the quick-find preference on (it defaults to true) and a groupId made only of digits,
     * the text is the subtitle, or the "details" string when the subtitle is empty. Every other
     * case gives an empty string.
     */
    private String getClickText(Context context, DetailPageBean imageData) {
        String clickText;
        if (Prefs.isQuikFind(context, true)) {
            if (android.text.TextUtils.isDigitsOnly(imageData.groupId)) {
                clickText = TextUtils.empty(imageData.subTitle) ?
                        context.getString(R.string.details) : imageData.subTitle;
            } else {
                clickText = "";
            }
        } else {
            clickText = "";
            SLog.w(TAG, "getClickText isQuikFind false");
        }
        return clickText;
    }

    /**
     * Copies the range [first, last) into a new list, so a later addAll on the result does not
     * touch the source. It needs 0 ≤ first ≤ last ≤ size.
     */
    private List<DetailPageBean> getSub(List<DetailPageBean> list, int first, int last) {
        List<DetailPageBean> all = new ArrayList<>();
        for (int i = first; i < last; i++) {
            all.add(list.get(i));
        }
        return all;
    }

    /**
     * A thin wrapper over ImgDao with no catch, so a failed query reaches the caller.
     */
    public static List<DetailPageBean> getAllImgList(Context context) {
        SLog.e("BImgsApi", "ImgDao queryImgList");
        return ImgDao.queryImgList(context);
    }

    /**
     * Returns null on an exception, which callers cannot tell apart from "not found".
     */
    public static DetailPageBean queryImgById(Context context, String id) {
        try {
            SLog.e("BImgsApi", "getOneImg");
            return ImgDao.queryImgById(context, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false when ImgDao throws.
     */
    public static boolean insertOrUpdate(Context context, DetailPageBean one, int isfromLocal) {
        try {
            SLog.e("BImgsApi", "insertOrUpdate");
            return ImgDao.insertOrUpdate(context, one, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns -1 when ImgDao throws; del only logs this value.
     */
    public static int deleteById(Context context, String id) {
        try {
            return ImgDao.deleteById(context, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
