/*
 * Fetches a page of image metadata from the server, downloads each image file into local storage,
 * and keeps the local image table in step with the latest successful batch. requestAndDownloadImg
 * drives the whole update. It calls loadImgsFromServer, downloads each returned bean through
 * downloadFileSyncSafe, downloadFileSync and writeResponseBodyToDisk, then rewrites the table
 * through ImgDao. onDownloadCompleted then runs cleanData and reDownLoad to drop broken records
 * and fetch incomplete files again. The isUpdating flag stops a second update from starting while
 * one runs. The ImgListener, when set, gets onPrepare, onBegin, onProgress for each image, and
 * then onEnd or onError.
 */
package com.gartelin.pictorial.strategya.api;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.pictorial.base.PictorialException;
import com.gartelin.pictorial.detainment.RetryUploadManager;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.FirebasePushService;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.http.Rapi;
import com.gartelin.pictorial.http.Rf;
import com.gartelin.pictorial.http.img.ImgListener;
import com.gartelin.pictorial.ninetwo.events.EventUpdateDatasEnd;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.strategya.dao.ImgDao;
import com.gartelin.pictorial.strategya.dao.ImgDaoCollect;
import com.gartelin.pictorial.strategya.manager.ExposureImgManager;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.MD5;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ImgsApi {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set when requestAndDownloadImg starts and cleared on each of its exit paths. While it is
     * true, a new call to requestAndDownloadImg logs and returns at once without doing anything.
     */
    protected boolean isUpdating = false;
    /**
     * May be null at any time, so every callback in this class is guarded by a null check.
     */
    protected ImgListener mImgListener;

    public void setImgListener(ImgListener l) {
        mImgListener = l;
    }

    public ImgListener getImgListener() {
        return mImgListener;
    }

    /**
     * Builds the request parameters and runs the list request synchronously on the calling thread
     * through execute(). It returns the server result after ExposureImgManager has filtered it.
     * When the response carries no body, it returns an empty list before RetrofitHelper has
     * finished initialising, and throws after that.
     */
    public List<DetailPageBean> loadImgsFromServer(String triggerType, String likeImageId, int likeImageCateType, int action) throws Exception {
        SLog.i(TAG, "loadImgsFromServer call");
        FirebasePushService.checkInit();
        Map<String, Object> map = new HashMap<>();
        // If parsing the UID throws, neither userId nor token is added, because the put for userId
        // only runs after parseInt succeeds. The request then goes out without user fields.
        try {
            //不登录也可以更新，已登录时带上用户信息
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                map.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                map.put("token", HkAccount.getInstance().mToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every call asks for page 1 with 20 entries, so the batch size is at most what the server
        // returns for one page.
        int pageNo = 1;
        map.put("pageIndex", pageNo);
        map.put("pageSize", 20);

        map.put("likeId", likeImageId);
        map.put("likeType", likeImageCateType);
        String sceneType = AppEventReportUtils.getInstance().getSceneType(triggerType, action);
        map.put("sceneId", sceneType);
        ExposureImgManager mExposureImgManager = ExposureImgManager.get();
        // Takes a copy of the exposure ids before the request, so clearExposureImgList later
        // receives exactly the ids that were sent. This holds even if the manager's list changes
        // meanwhile.
        CopyOnWriteArrayList<Integer> noRepetitionExposureIdList = new CopyOnWriteArrayList<>();
        if (mExposureImgManager != null) {
            CopyOnWriteArrayList<Integer> refreshExposureIdsList = mExposureImgManager.getExposureImgList();
            if (refreshExposureIdsList != null && !refreshExposureIdsList.isEmpty()) {
                noRepetitionExposureIdList.addAll(refreshExposureIdsList);
            }
            StringBuilder sb = new StringBuilder();
            // The ids are joined with commas and no trailing separator. For example, the ids 5, 9
            // and 12 give "5,9,12".
            final int size = (refreshExposureIdsList == null) ? 0 : refreshExposureIdsList.size();
            for (int i = 0; i < size; i++) {
                sb.append(refreshExposureIdsList.get(i));
                if (i != size - 1) {
                    sb.append(",");
                }
            }
            // The exposureImageIds parameter is only sent when at least one id exists; an empty
            // list adds nothing to the map.
            if (size > 0) {
                map.put("exposureImageIds", sb.toString());
            }
        }
        AppRetrofitService service = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Response<BaseBean<DetailPageListBean>> resp = service.getStoryImagesList(map).execute();

        // Success needs all three: a non-null outer body, an HTTP success code and a non-null
        // inner body. Anything else falls to the else branch.
        if (resp.body() != null && resp.isSuccessful() && resp.body().getBody() != null) {
            List<DetailPageBean> result = resp.body().getBody().result;
            if (mExposureImgManager != null) {
                boolean isMore = resp.body().getBody().hasMore;
                SLog.d("ExposureImgCache", "exposureImgManager hasMore " + isMore);
                mExposureImgManager.setHasMore(isMore);
            }
            // Filtering only runs for a non-empty result. The manager first clears the ids that
            // were sent, then the list is read again, and that fresh list is passed to
            // removeRepetitionImgId together with the result.
            if (result != null && !result.isEmpty() && mExposureImgManager != null) {
                mExposureImgManager.clearExposureImgList(BaseContext.getAppContext(), noRepetitionExposureIdList);
                CopyOnWriteArrayList<Integer> refreshExposureIdsList = mExposureImgManager.getExposureImgList();
                return (List<DetailPageBean>) mExposureImgManager.removeRepetitionImgId(refreshExposureIdsList, result);
            } else {
                return result;
            }
        } else {
            //初始化未完成时返回一个空list
            if (RetrofitHelper.initFinish) {
                throw new PictorialException(-1, "response is empty");
            } else {
                return new ArrayList<>();
            }
        }
    }

    /**
     * Turns every outcome into an int code. 1 means the file already exists or needs no download,
     * and 0 means it was newly downloaded. Negative values come from the PictorialException code
     * (-1 to -5), and -100 stands for any other Throwable. For work type -1 nothing is downloaded;
     * the url is copied into path when it is non-empty.
     */
    public int downloadFileSyncSafe(DetailPageBean bean) {
        try {
            if (bean.getWorkType() == -1) {
                SLog.e(TAG, "It is not necessary to download an image of type -1");
                if (!TextUtils.isEmpty(bean.url)) {
                    bean.path = bean.url;
                }
                return 1;
            }
            return downloadFileSync(bean);
        } catch (PictorialException pictorialException) {
            SLog.e(TAG, "downloadFileSyncSafe exception," + pictorialException.getMessage(), pictorialException);
            return pictorialException.getCode();
        } catch (Throwable e) {
            return -100;
        }
    }

    /**
     * Reuses any existing non-empty file for this groupId without downloading it again. Size and
     * MD5 are checked later in isFileValid, not here. bean.path is only set on the two success
     * paths, so a failed download leaves path unchanged.
     */
    public int downloadFileSync(DetailPageBean bean) throws PictorialException {
        SLog.i(TAG, "downloadFileSync call ");
        if (!isDataValid(bean)) {
            //初始化未完成时返回-1
            if (RetrofitHelper.initFinish) {
                throw new PictorialException(-1, "data invalid,imageId:" + bean.groupId + " url:" + bean.url + " path: " + bean.path + " retryNum:" + bean.retryCount);
            } else {
                return -1;
            }
        }
        File downFile = getDownloadImgFile(bean);
        if (downFile.exists() && downFile.length() > 0) {
            bean.path = downFile.getAbsolutePath();
            SLog.i(TAG, "downloadFileSync file exist + imageId:" + bean.groupId + " url:" + bean.url + " path: " + bean.path + " retryNum:" + bean.retryCount);
            return 1;
        }
        // 已经无网，就不需要去创建文件了
        if (!NetWorkUtil.isNetworkConnected()) {
            SLog.e(TAG, "network is not connected! + imageId:" + bean.groupId + " url:" + bean.url + " path: " + bean.path + " retryNum:" + bean.retryCount);
            throw new PictorialException(-2, "network is not connected");
        }
        Response<ResponseBody> response = null;
        try {
            // Runs synchronously on the calling thread. An IOException here becomes code -3; a
            // non-success HTTP status becomes -5.
            response = Rf.get().retrofit().create(Rapi.class).downloadFileWithDynamicUrlSync(bean.url).execute();
        } catch (IOException e) {
            SLog.e(TAG, "writeResponseBodyToDisk exception url：" + bean.url, e);
            throw new PictorialException(-3, "writeResponseBodyToDisk execute exception ");
        }
        if (response.isSuccessful()) {
            // A false result from writeResponseBodyToDisk, whether from an I/O error or a failed
            // close, becomes code -4.
            if (!writeResponseBodyToDisk(response.body(), downFile)) {
                throw new PictorialException(-4, "writeResponseBodyToDisk error");
            }
        } else {
            String resp = "code: " + response.code() + " message: " + response.message();
            String msg = "downloadFileSync falied, resp: " + resp + " Imgs: " + bean.toString() + " retryNum:" + bean.retryCount;
            SLog.e(TAG, msg);
            throw new PictorialException(-5, msg);
        }
        bean.path = downFile.getAbsolutePath();
        SLog.i(TAG, "downloadFileSync success + imageId:" + bean.groupId + " url:" + bean.url + " path: " + bean.path + " retryNum:" + bean.retryCount);
        return 0;
    }

    /**
     * The groupId is appended directly to the string from getdefaultFilePath. Each image id
     * therefore maps to one fixed file, and a new download overwrites it.
     */
    public File getDownloadImgFile(DetailPageBean bean) {
        String path = FileUtils.getdefaultFilePath(BaseContext.getAppContext());
        return new File(path + bean.groupId);
    }

    public List<DetailPageBean> getAllImgList(Context context) {
        SLog.e(TAG, "ImgDao queryImgList");
        return ImgDao.queryImgList(context);
    }

    /**
     * Returns null when ImgDao throws, and otherwise whatever ImgDao returns for an unknown id.
     */
    public DetailPageBean queryImgById(Context context, String groupId) {
        try {
            SLog.e(TAG, "getOneImg");
            return ImgDao.queryImgById(context, groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Resets fromActiveCache to 0 before every write, so a stored record never keeps an earlier
     * cache flag. Returns false when ImgDao throws.
     */
    public boolean insertOrUpdate(Context context, DetailPageBean bean, int sort) {
        try {
            SLog.e(TAG, "insertOrUpdate");
            bean.setFromActiveCache(0);  //每次插入都设为0，如果需要一直保持在缓存这个不需要插入，不需要一直保持在缓存则需要根据不同业务场景逻辑处理
            return ImgDao.insertOrUpdate(context, bean, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns -1 when ImgDao throws; otherwise it passes on ImgDao's result.
     */
    public int deleteById(Context context, String groupId) {
        try {
            return ImgDao.deleteById(context, groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Runs one full update on the calling thread. It fetches the list, downloads each image and
     * counts new and existing files. If the success rate is high enough, it replaces the stored
     * records with the successful batch. It always holds the call for at least two seconds and
     * then calls onDownloadCompleted.
     */
    public void requestAndDownloadImg(Context context, String triggerType, int action, String likeImageId, int likeImageCateType) {
        SLog.i(TAG, "update call....triggerType:" + triggerType + " , action " + action);
        if (isUpdating) {
            SLog.i(TAG, "uploading now, please try again after later!");
            return;
        }
        isUpdating = true;
        if (mImgListener != null) {
            mImgListener.onPrepare();
        }
        long downloadStartTime = System.currentTimeMillis();

        int downloadNum = 0;
        int existNum = 0;
        int totalNum = 0;
        // Snapshot of the stored records taken before downloading. The finally block uses it to
        // find records that are absent from the new successful batch.
        List<DetailPageBean> allImgList = getAllImgList(context);
        List<DetailPageBean> successList = new ArrayList<>();
        List<DetailPageBean> deleteList = new ArrayList<>();
        boolean success = false;
        boolean isFormLoadMore = false;
        if ("story_load_more".equals(triggerType)) {
            isFormLoadMore = true;
        }
        // These ids only affect the result when action is 31. The list is also cleared at the end
        // for that action.
        List<String> cacheDeleteIds = RetryUploadManager.getInstance().getCacheDeleteIds();
        try {
            List<DetailPageBean> netImgsList = loadImgsFromServer(triggerType, likeImageId, likeImageCateType, action);
            if (mImgListener != null) {
                mImgListener.onBegin();
            }
            if (netImgsList != null && netImgsList.size() > 0) {
                totalNum = netImgsList.size();
                DetailPageBean imgBean;
                // Walks the list from last to first. existNum therefore grows in that order, and
                // so do the timestamps given to already-existing files.
                for (int i = totalNum - 1; i >= 0; i--) {
                    try {
                        imgBean = netImgsList.get(i);
                        //壁纸引导已处理过的图片，不需要再下载
                        if (action == 31 &&
                                cacheDeleteIds != null && cacheDeleteIds.size() > 0 && imgBean.groupId != null
                                && cacheDeleteIds.contains(imgBean.groupId)) {
                            existNum++;
                            deleteById(context, imgBean.groupId);
                            continue;
                        }
                        DetailPageBean lastBean = queryImgById(context, imgBean.groupId);
                        // Images whose stored record has failed more than six times are skipped.
                        // They count neither as downloaded nor as existing, but they still count
                        // in totalNum.
                        if (lastBean != null && lastBean.retryCount > 6) {
                            SLog.e(TAG, "download more than three times");
                            continue;
                        }
                        // 错误 -1 | 下载成功 0| 已经存在 1 ； 网络没有连接上是-2
                        int ret = downloadFileSyncSafe(imgBean);
                        if (ret == 0) {
                            imgBean.downloadSuccessTime = System.currentTimeMillis();
                            downloadNum++;
                            successList.add(imgBean);
                        } else if (ret == 1) {
                            existNum++;
                            // Adding existNum keeps the times of existing files distinct within
                            // one batch. For example, the third existing file gets now + 3 ms.
                            imgBean.downloadSuccessTime = System.currentTimeMillis() + existNum;
                            successList.add(imgBean);
                        } else {
                            // The increment only changes the in-memory bean. Failed beans are
                            // never added to successList, so this loop does not store it.
                            imgBean.retryCount++;
                            SLog.e(TAG, "exception ret:" + ret);
                        }
                        if (mImgListener != null) {
                            mImgListener.onProgress(imgBean, totalNum, (downloadNum + existNum));
                        }
                        SLog.i(TAG, "update progress....totalNum:" + totalNum + " downloadNum:" + downloadNum + " existNum:" + existNum);
                    } catch (Throwable e) {
                        SLog.e(TAG, "update msg:" + e.getMessage(), e);
                    }
                }
            } else {
                // After this branch the finally block still runs. With totalNum 0 the rate stays
                // 0, so it reports onError a second time.
                SLog.w(TAG, "update end, no data to update!");
                isUpdating = false;
                if (mImgListener != null) {
                    mImgListener.onError(-1, "update end, no data to update!", new Throwable("update end, no data to update!"));
                }
            }
        } catch (Throwable e) {
            // Reached when loadImgsFromServer throws, for example when the response has no body
            // after initialisation. The finally block then runs with all counters at zero.
            isUpdating = false;
            SLog.e(TAG, "update exception msg:" + e.getMessage(), e);
            if (mImgListener != null) {
                mImgListener.onError(-1, e.getMessage(), e);
            }
        } finally {
            // Locks on the class object, so the stored-record rewrite never overlaps with the same
            // block in another instance of this class.
            synchronized (ImgsApi.class) {
                float sucessRate = 0f;
                if (downloadNum + existNum != 0) {
                    // Rate = (downloadNum + existNum) / totalNum, rounded half-up to two decimals.
                    // The numerator is only non-zero after the loop set totalNum, so the division
                    // never sees a zero divisor. For example, 7 of 20 gives 0.35, and 5 of 20
                    // gives 0.25.
                    sucessRate = BigDecimal.valueOf(downloadNum + existNum).divide(BigDecimal.valueOf(totalNum), 2, BigDecimal.ROUND_HALF_UP).floatValue();
                }
                // Needs a rate of at least 0.3 and at least one downloaded or existing file. With
                // 20 images, 6 successes pass (0.30) and 5 do not (0.25).
                if (sucessRate >= 0.3 && successList.size() > 0) {
                    // Despite its name, exists becomes false when the old record's groupId is in
                    // successList. Only old records missing from the new batch are collected for
                    // deletion, along with their files.
                    for (DetailPageBean detailPageBean : allImgList) {
                        boolean exists = true;
                        for (DetailPageBean detailPageBean2 : successList) {
                            if (detailPageBean.groupId.equals(detailPageBean2.groupId)) {
                                exists = false;
                                break;
                            }
                        }
                        if (exists) {
                            deleteList.add(detailPageBean);
                        }
                    }
                    if (deleteList.size() > 0) {
                        deleteRecord(context, deleteList);
                    }
                    //保存bean到表
                    for (DetailPageBean imgBean : successList) {
                        imgBean.isFromLocal = true;
                        insertOrUpdate(context, imgBean, 11);
                    }
                    others(context, downloadNum, triggerType, successList);
                    success = true;
                } else {
                    SLog.e(TAG, "update exception msg: download num < minCount");
                    // For action 31 the update still counts as successful when the rate is high
                    // enough but successList is empty. This is the case when every counted image
                    // was a cacheDeleteIds skip; for example, 10 of 10 skipped gives 1.0.
                    success = action == 31 && sucessRate >= 0.3;
                    isUpdating = false;
                    if (mImgListener != null) {
                        mImgListener.onError(-1, "download num < minCount", null);
                    }
                }
            }
            // Cleared on every path, including the success path, so a new update can start once
            // this finally block reaches here.
            isUpdating = false;

            // Keeps each update visible for at least two seconds. For example, if it took 500 ms,
            // the thread sleeps 1500 ms before reporting completion.
            long downloadEndTime = Math.abs(System.currentTimeMillis() - downloadStartTime);
            if (downloadEndTime < 2000) {
                try {
                    Thread.sleep(2000 - downloadEndTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            onDownloadCompleted(context, success, totalNum, downloadNum, existNum, isFormLoadMore, action, triggerType, cacheDeleteIds);
            // Clears the working lists, including the list obtained from ImgDao.
            allImgList.clear();
            successList.clear();
            deleteList.clear();
            // clear() is called on the list returned by RetryUploadManager, but only for action
            // 31.
            if (cacheDeleteIds != null && action == 31) {
                cacheDeleteIds.clear();
            }
        }
        SLog.i(TAG, "update end....totalNum:" + totalNum + " downloadNum:" + downloadNum + " existNum:" + existNum + " , mImgListener " + mImgListener); // 此处有时候为null
    }

    /**
     * On success it first cleans the stored data and re-downloads broken files on the calling
     * thread, then reports onEnd. It then clears the collected images on a new single-thread
     * executor. The update-end event and the update report are sent for both success and failure.
     */
    public void onDownloadCompleted(Context context, boolean success, int totalNum, int downloadNum, int existNum, boolean isFormLoadMore, int action, String triggerType, List<String> cacheDeleteIds) {
        SLog.e(TAG, "onDownloadCompleted action " + action + "，triggerType：" + triggerType);
        if (success) {
            cleanDataSafe(context, action, cacheDeleteIds); //删除无效，半有效的图片数据和对应文件
            if (mImgListener != null) {
                mImgListener.onEnd(totalNum, downloadNum, existNum);
            }
            try {
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        ImgDaoCollect collect = ImgDaoCollect.get();
                        collect.clearImgs(collect.getCollectImgListFromDb(context));
                        collect.delAll(context);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The event's show flag is false only for actions 7, 27 and 28 outside load-more. The
        // cloud-success tip is set for actions 5, 27 and 39.
        boolean showWechatShare = !isFormLoadMore && (7 == action
                || 27 == action
                || 28 == action);
        boolean show = !showWechatShare;
        EventUpdateDatasEnd eventUpdateDatasEnd = new EventUpdateDatasEnd(show);
        eventUpdateDatasEnd.setShowCloudSuccessTip(action == 5
                || action == 27
                || action == 39);
        eventUpdateDatasEnd.setAction(action);
        EventBus.getDefault().post(eventUpdateDatasEnd);

        if (success) {
            //曝光列表为空时清空上次记录的图片id
            CopyOnWriteArrayList<Integer> exposureImgList = ExposureImgManager.get().getExposureImgList();
            // When the exposure list is null or empty after a successful update, the stored last
            // image id is reset to an empty value.
            if (exposureImgList == null || exposureImgList.isEmpty()) {
                Prefs.putLastImgId(context, "", 4);
            }
            BaseConstant.isProvideImgsFromFirst = true;
        }

        String result = success ? "success" : "fail";
        String sceneType = AppEventReportUtils.getInstance().getSceneType(triggerType, action);
        AppEventReportUtils.getInstance().APP_App_ImageUpdate_Report(result, sceneType);
    }

    /**
     * The last-update time and the download analytics event are only recorded when at least one
     * file was newly downloaded; files that already existed do not count.
     */
    public void others(Context context, int downloadNum, String triggerType, List<DetailPageBean> list) {
        SLog.e(TAG, "others");
        if (downloadNum > 0) {
            Prefs.putLastUpdateTime(context, System.currentTimeMillis());
            Analytics.get().eventImageDownload(triggerType, String.valueOf(downloadNum));
        }
    }

    /**
     * Uses action -1, so the action-31 skip in reDownLoad never applies here. Any Throwable from
     * cleanData is logged and not rethrown.
     */
    public void cleanDataSafe(Context context) {
        try {
            cleanData(context, -1, Collections.EMPTY_LIST);
        } catch (Throwable e) {
            SLog.e(TAG, "cleanDataSafe", e);
        }
    }

    public void cleanDataSafe(Context context, int action, List<String> cacheDeleteIds) {
        try {
            cleanData(context, action, cacheDeleteIds);
        } catch (Throwable e) {
            SLog.e(TAG, "cleanDataSafe", e);
        }
    }

    /**
     * Sorts each stored record into one of three groups. Work type -1 is left alone. A record with
     * invalid data is deleted. A record whose file is invalid is deleted and, if retryCount is at
     * most 6, queued for download again.
     */
    private void cleanData(Context context, int action, List<String> cacheDeleteIds) {
        SLog.i(TAG, "cleanDbData...");
        List<DetailPageBean> list = getAllImgList(context);
        if (list != null && list.size() > 0) {
            DetailPageBean imgBean;
            List<DetailPageBean> delList = new ArrayList<>();
            List<DetailPageBean> undList = new ArrayList<>();
            List<DetailPageBean> usefulList = new ArrayList<>();
            for (int i = list.size() - 1; i >= 0; i--) {
                imgBean = list.get(i);
                if (imgBean.getWorkType() == -1) {
                    SLog.i(TAG, "It is not necessary to clean an image of type -1");
                    continue;
                }
                if (!isDataValid(imgBean)) {
                    delList.add(imgBean);
                    continue;
                }
                if (!isFileValid(imgBean)) {
                    delList.add(imgBean);
                    if (imgBean.retryCount <= 6) {
                        undList.add(imgBean);
                    }
                    continue;
                }
                usefulList.add(imgBean);
            }

            //数据，文件残缺2步删除
            deleteRecord(context, delList);

            //残缺文件重新下载
            List<DetailPageBean> downloads = reDownLoad(context, undList, action, cacheDeleteIds);
            if (downloads.size() > 0) {
                usefulList.addAll(downloads);
            }
        }
    }

    //下载错误数据
    public List<DetailPageBean> reDownLoad(Context context, List<DetailPageBean> undList, int action, List<String> cacheDeleteIds) {
        SLog.i(TAG, "reDownLoad Imgs");
        List<DetailPageBean> usefulList = new ArrayList<>();
        try {
            if (undList != null && undList.size() > 0) {
                SLog.i(TAG, "download size：" + undList.size());
                DetailPageBean imgBean;
                List<DetailPageBean> delList = new ArrayList<>();
                for (int i = 0; i < undList.size(); i++) {
                    try {
                        imgBean = undList.get(i);

                        //壁纸引导已处理过的图片，不需要再下载
                        if (action == 31 &&
                                cacheDeleteIds != null && cacheDeleteIds.size() > 0 && imgBean.groupId != null
                                && cacheDeleteIds.contains(imgBean.groupId)) {
                            SLog.e(TAG, "wallpaper_guide_upload dismiss groupId " + imgBean.groupId);
                            continue;
                        }
                        if (imgBean.getWorkType() == -1) {
                            SLog.i(TAG, "It is not necessary to reDownLoad an image of type -1");
                            continue;
                        }
                        // 错误 -1 | 下载成功 0| 已经存在 1
                        int ret = downloadFileSyncSafe(imgBean);
                        if (ret == 0) {
                            imgBean.downloadSuccessTime = System.currentTimeMillis();
                        } else if (ret == 1) {
                            // When the file already existed, an earlier downloadSuccessTime from
                            // the table is kept if non-zero, so the stored order is not disturbed;
                            // otherwise the current time is used.
                            DetailPageBean oldBean = queryImgById(context, imgBean.groupId);
                            //数据库里面已经存在相同数据此数据时，可能是修改过的时间
                            if (oldBean != null && oldBean.downloadSuccessTime != 0) {
                                imgBean.downloadSuccessTime = oldBean.downloadSuccessTime;
                            } else {
                                imgBean.downloadSuccessTime = System.currentTimeMillis();
                            }
                        } else {
                            imgBean.retryCount++;
                            SLog.e(TAG, "exception ret:" + ret);
                        }
                        // Checks again after the download attempt, so a bean only counts as useful
                        // when its file now matches the expected size and MD5.
                        if (!isDataValid(imgBean)) {
                            delList.add(imgBean);
                            continue;
                        }
                        if (!isFileValid(imgBean)) {
                            delList.add(imgBean);
                            continue;
                        }
                        usefulList.add(imgBean);
                        imgBean.isFromLocal = true;
                        boolean insertRet = insertOrUpdate(context, imgBean, 12);
                        if (!insertRet) {
                            SLog.e(TAG, "insertRet false");
                        }
                    } catch (Throwable e) {
                        SLog.e(TAG, "download exception", e);
                    }
                }
                deleteRecord(context, delList);
            } else {
                SLog.i(TAG, "no failed data to download again");
            }
        } catch (Throwable e) {
            SLog.e(TAG, "del exception ", e);
        }

        return usefulList;
    }

    /**
     * For each bean it deletes the table row and then the file at path. A Throwable is caught
     * outside the loop, so it ends the remaining deletions.
     */
    protected void deleteRecord(Context context, List<DetailPageBean> delList) {
        try {
            if (delList != null && delList.size() > 0) {
                SLog.i(TAG, "del size：" + delList.size());
                for (int k = 0; k < delList.size(); k++) {
                    DetailPageBean imgBean = delList.get(k);
                    int delRet = deleteById(context, imgBean.groupId);
                    boolean delFileRet = true;
                    // An empty path, or a path containing "StoryCacheImg", skips the file
                    // deletion, and delFileRet stays true.
                    if (!com.gartelin.pictorial.utils.TextUtils.empty(imgBean.path) && !imgBean.path.contains("StoryCacheImg")) { //StoryCacheImg文件不在此删除
                        File tf = new File(imgBean.path);
                        delFileRet = FileUtils.deleteFile(tf);
                    }
                    SLog.i(TAG, "Del Img imgid:" + imgBean.groupId + " del ret:" + delRet + " delRet:" + delFileRet);
                }
            } else {
                SLog.i(TAG, "no data to del");
            }
        } catch (Throwable e) {
            SLog.e(TAG, "del exception ", e);
        }
    }

    /**
     * Valid means fileSize greater than 0 and a non-empty url. Zero or negative sizes fail first.
     */
    public boolean isDataValid(DetailPageBean detailPageBean) {
        if (detailPageBean.fileSize <= 0) {
            SLog.e(TAG, "img fileSize is zero, imgId:" + detailPageBean.groupId + " title:" + detailPageBean.title);
            return false;
        }
        if (com.gartelin.pictorial.utils.TextUtils.empty(detailPageBean.url)) {
            SLog.e(TAG, "img url is empty, imgId:" + detailPageBean.groupId + " title:" + detailPageBean.title);
            return false;
        }
        return true;
    }

    /**
     * The cheap checks come first: a non-empty path, an existing file and a length exactly equal
     * to fileSize. Only then is the MD5 computed and compared case-insensitively, so an uppercase
     * and a lowercase hex digest of the same content match.
     */
    public boolean isFileValid(DetailPageBean detailPageBean) {
        if (com.gartelin.pictorial.utils.TextUtils.empty(detailPageBean.path)) {
            SLog.i(TAG, "path is empty, imgId:" + detailPageBean.groupId + " title:" + detailPageBean.title);
            return false;
        }

        if (!FileUtils.exist(detailPageBean.path)) {
            SLog.i(TAG, "file not exist, imgId:" + detailPageBean.groupId + " title:" + detailPageBean.title);
            return false;
        }

        if (FileUtils.getFileLength(detailPageBean.path) != detailPageBean.fileSize) {
            SLog.i(TAG, "download File size not equal serverFileSize, downdloadFileSize:" + FileUtils.getFileLength(detailPageBean.path)
                    + " fileSize:" + (detailPageBean.fileSize));
            return false;
        }

        if (!MD5.str(new File(detailPageBean.path)).equalsIgnoreCase(detailPageBean.md5)) {
            SLog.i(TAG, "download File MD5 not equal serverFileMD5, imgId:" + detailPageBean.groupId + " downdloadFileMD5:" + MD5.str(new File(detailPageBean.path))
                    + " fileMD5:" + (detailPageBean.md5));
            return false;
        }

        return true;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    /**
     * Streams the body in 4096-byte chunks into target, and FileOutputStream overwrites any
     * existing file there. contentLength() is only used in the log and is -1 when unknown. Because
     * the finally block can return, a failed close turns an earlier true into false.
     */
    public boolean writeResponseBodyToDisk(ResponseBody body, File target) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[4096];
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(target);
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                // Logs after every chunk with the running byte count.
                SLog.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            SLog.e(TAG, "writeResponseBodyToDisk", e);
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                return false;
            }
        }
    }
}
