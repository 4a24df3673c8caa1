/*
 * Drives a multi-stage wallpaper upload and reruns whichever stage fails. startUploadOSS or
 * startUploadOSSDirect sends images to OSS through PublishManager. uploadImageSuccess tallies the
 * EventBus results, and once every image has succeeded, publishWallpaperToServer posts the batch.
 * After that, syncUser confirms the user's own wallpaper when one was chosen. Each stage writes
 * its name into retryProcess before it starts, so a failure reruns that stage through startTask
 * and a RetryUploadTask on the executor. Once failures push currentRetryTimes past
 * MAX_RETRY_COUNT, the state is saved to preferences, and startTaskFromWifiChange reloads it
 * later.
 */
package com.gartelin.pictorial.detainment;

import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.gartelin.base.BaseContext;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.events.EventGuideUploadImgResult;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.UploadImgsHelper;
import com.gartelin.pictorial.ninetwo.http.models.LockMagazineModel;
import com.gartelin.pictorial.ninetwo.upload.PublishManager;
import com.gartelin.pictorial.ninetwo.upload.UploadImageTask;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetryUploadManager {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance.
     */
    private static volatile RetryUploadManager retryUploadManager;
    /**
     * With 1, the counter goes from 0 to 1 on the first failure and the stage reruns; the second
     * failure makes it 2, which exceeds the limit, so startTask caches the task instead.
     */
    private final static int MAX_RETRY_COUNT = 1;
    /**
     * Four-thread pool that runs retry tasks and every preferences read and write, so none of them
     * block the caller; these tasks may run concurrently.
     */
    protected final ExecutorService executorService;
    /**
     * Stage to rerun on failure; each stage method sets it before starting its work, and resetData
     * returns it to none.
     */
    private String retryProcess = "none"; //none, oss_upload_fail,//调接口失败 interface_get_aliyun_key，批量创建失败 interface_release_batch_fail,confirm接口失败 interface_confirm_hold_fail
    /**
     * Failures counted since the last start, wifi resume or reset; startTask compares it with
     * MAX_RETRY_COUNT.
     */
    private int currentRetryTimes = 0;

    /**
     * True from the moment startTask submits a task until a failure handler or resetData clears
     * it; while set, startTask and startTaskFromWifiChange return at once.
     */
    private volatile boolean isRetry = false;
    private long preRetryTime; //wifi-triggered retries run at most once a minute
    /**
     * Owner of the pending work; startTask refuses to run a task whose user differs from the
     * logged-in account.
     */
    private String currentUserId;
    /**
     * Whether the batch includes the user's own wallpaper (work type -1); it decides whether a
     * successful publish is followed by syncUser.
     */
    private volatile boolean hasSelectWallpaper = false;
    //user selected pictorial wallpaper
    public static String userSelectWallpaperPath;
    /**
     * Expected, succeeded and failed OSS result counts; updateOSSUploadResource resets them and
     * uploadImageSuccess advances them.
     */
    public static int uploadImgsCount;
    public static int uploadImgsSuccCount;
    public static int uploadImgsFailCount;
    /**
     * Images of the current batch, shared by the event handler, executor tasks and the publish
     * request; cleared after a successful publish or by resetData.
     */
    public static CopyOnWriteArrayList<UploadBean> uploadBeanList;
    /**
     * Only handed out by getCacheDeleteIds; this class never adds to it.
     */
    private List<String> cacheDeleteIds;
    private final LockMagazineModel lockMagazineModel;

    public static RetryUploadManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (retryUploadManager == null) {
            synchronized (RetryUploadManager.class) {
                if (retryUploadManager == null) {
                    retryUploadManager = new RetryUploadManager();
                }
            }
        }
        return retryUploadManager;
    }

    private RetryUploadManager() {
        cacheDeleteIds = new ArrayList<>();
        lockMagazineModel = new LockMagazineModel();
        executorService = Executors.newFixedThreadPool(4);
    }

    //init upload manager
    public void init() {
        try {
            // Registering only when absent lets wallpaperUploadOSS call this for every batch,
            // since EventBus throws on a second registration of the same subscriber.
            if (!EventBus.getDefault().isRegistered(retryUploadManager)) {
                EventBus.getDefault().register(retryUploadManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateOSSUploadResource(List<UploadBean> uploadList) {
        // Starts a fresh tally: the expected count is the list size, both result counts drop to 0,
        // and the list is copied into a new copy-on-write list.
        uploadImgsCount = uploadList.size();
        uploadImgsSuccCount = 0;
        uploadImgsFailCount = 0;
        uploadBeanList = new CopyOnWriteArrayList<>(uploadList);
    }

    /**
     * Resumes a pending retry task when wifi is connected
     */
    public void startTaskFromWifiChange() {
        LogHelper.w("RetryUploadManager", "startTaskFromWifiChange isRetry： " + isRetry);
        if (isRetry) {
            LogHelper.e("RetryUploadManager", "startTaskFromWifiChange retry in process");
            return;
        }

        //It only applies to the SHOW_ORIGIN strategy
        if (StrategyControllerProducer.getStrategyController().getPictorialStrategy() != PictorialStrategy.SHOW_ORIGIN) {
            return;
        }

        //If it is not wifi, it will not be uploaded
        if (!NetWorkUtil.isWifiConnected()) {
            LogHelper.e("RetryUploadManager", "startTaskFromWifiChange but not wifi");
            return;
        }
        //is it too often
        if ((System.currentTimeMillis() - preRetryTime) <= (60 * 1000)) {
            LogHelper.e("RetryUploadManager", "startTaskFromWifiChange too often");
            return;
        }
        preRetryTime = System.currentTimeMillis();
        LogHelper.w("RetryUploadManager", "startTaskFromWifiChange start, retryProcess " + retryProcess + " currentUserId " + currentUserId +
                " loginUserId " + HkAccount.getInstance().mUID);
        // The resumed attempt counts as the one allowed retry: the counter goes from 0 to 1 before
        // startTask, so one more failure makes it 2 and caches the task again.
        currentRetryTimes = 0;
        // In-memory pending state is used directly; otherwise the saved record is read on the
        // executor, and the callback below runs on that pool thread.
        if (!"none".equals(retryProcess) && !TextUtils.isEmpty(currentUserId)) {
            currentRetryTimes++;
            startTask(currentUserId, true);
        } else {
            readCacheTask(new ReadCacheTaskListener() {
                @Override
                public void onResult(RetryUploadTask task) {
                    LogHelper.w("RetryUploadManager", "startTaskFromWifiChange readCacheTask " + task);
                    if (task == null) {
                        return;
                    }
                    hasSelectWallpaper = task.isHasSelectWallpaper();
                    retryProcess = task.getRetryProcess();
                    uploadBeanList = task.getUploadBeanList();
                    userSelectWallpaperPath = task.getUserSelectWallpaperPath();
                    // Only the OSS stage needs its counters rebuilt from the restored list, so
                    // that uploadImageSuccess can tell when all results are in.
                    if ("oss_upload_fail".equals(retryProcess)) {
                        updateOSSUploadResource(uploadBeanList);
                    }
                    currentRetryTimes++;
                    currentUserId = task.getUserId();
                    startTask(task.getUserId(), true);
                }
            });
        }
    }

    public void startTask(String userId, boolean needCheckUserChange) {
        if (isRetry) {
            LogHelper.e("RetryUploadManager", "startUploadTask retry in process");
            return;
        }

        // Over the limit, the task is saved for a later wifi resume instead of rerun; cacheTask
        // snapshots the fields as they are at this moment.
        if (currentRetryTimes > MAX_RETRY_COUNT) {
            isRetry = false;
            currentUserId = userId;
            cacheTask(userId);
            SLog.e("RetryUploadManager", "the number of retry attempts exceeds 1");
            return;
        }

        //User to whom the task belongs
        if (TextUtils.isEmpty(userId)) {
            LogHelper.e("RetryUploadManager", "startUploadTask userId is empty");
            isRetry = false;
            return;
        }

        //Verify whether the task user is the logged-in user
        if (!userId.equals(HkAccount.getInstance().mUID)) {
            LogHelper.e("RetryUploadManager", "startUploadTask not current user");
            isRetry = false;
            return;
        }
        LogHelper.i("RetryUploadManager", "startUploadTask userId " + userId + " retryProcess: " + retryProcess.toString() + " isHasSelectWallpaper: " + hasSelectWallpaper +
                        " currentRetryTimes: " + currentRetryTimes);

        // Set before submitting, so a second trigger that arrives while the task is still queued
        // is ignored.
        isRetry = true;
        RetryUploadTask retryUploadTask = getRetryUploadTask(userId);
        executorService.execute(retryUploadTask);
    }

    //get RetryUploadTask
    private RetryUploadTask getRetryUploadTask(String userId) {
        // Copies the current fields into a task; the list is passed by reference, so a later clear
        // of uploadBeanList is seen by the task too.
        RetryUploadTask retryUploadTask = new RetryUploadTask();
        retryUploadTask.setUserId(userId);
        retryUploadTask.setRetryProcess(retryProcess);
        retryUploadTask.setHasSelectWallpaper(hasSelectWallpaper);
        retryUploadTask.setUserSelectWallpaperPath(userSelectWallpaperPath);
        if (uploadBeanList != null) {
            retryUploadTask.setUploadBeanList(uploadBeanList);
        }
        return retryUploadTask;
    }

    //cache record
    public void cacheTask(String userId) {
        RetryUploadTask retryUploadTask = getRetryUploadTask(userId);
        try {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String json = new Gson().toJson(retryUploadTask);
                    LogHelper.i("RetryUploadManager", "cacheTask " + json);
                    // Only one record is kept, because the whole wallpaper_retry preferences file
                    // is cleared before task_record is written.
                    Prefs.clear(BaseContext.getAppContext(), "wallpaper_retry");
                    Prefs.putString(BaseContext.getAppContext(), "wallpaper_retry", "task_record", json);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //delete cache record
    public void deleteCacheTask() {
        LogHelper.i("RetryUploadManager", "deleteCacheTask ");
        try {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // This runs on the pool, so resetData and the list clear happen after
                    // deleteCacheTask has returned, not during it.
                    Prefs.clear(BaseContext.getAppContext(), "wallpaper_retry");
                    resetData();
                    //clear data
                    WallpaperHelper.INSTANCE.clearDataList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //read record
    private void readCacheTask(ReadCacheTaskListener cacheTaskListener) {
        try {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String json = Prefs.getString(BaseContext.getAppContext(), "wallpaper_retry", "task_record", "");
                    LogHelper.i("RetryUploadManager", "readCacheTask " + json);
                    // An empty or missing record ends here without calling the listener at all; a
                    // parse failure below is likewise caught and the listener is skipped.
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        RetryUploadTask retryUploadTask = new Gson().fromJson(json, RetryUploadTask.class);
                        if (cacheTaskListener != null) {
                            cacheTaskListener.onResult(retryUploadTask);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //listen and record the OSS result
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadImageSuccess(EventGuideUploadImgResult eventGuideUploadImgResult) {
        // Only results tagged source 1, as set in wallpaperUploadOSS, belong to this manager's
        // batch.
        if (eventGuideUploadImgResult.fromSource != 1) {
            return;
        }

        if (eventGuideUploadImgResult.isSucc) {
            uploadImgsSuccCount++;
            LogHelper.i("RetryUploadManager", "uploadImageResult uploadImgsSuccCount: " + uploadImgsSuccCount + " uploadImgsFailCount: "
                    + uploadImgsFailCount + " objectKey: " + eventGuideUploadImgResult.key);

            //upload all success ，publish wallpaper
            if (uploadImgsCount == uploadImgsSuccCount && uploadBeanList != null && !uploadBeanList.isEmpty()) {
                publishWallpaperToServer();
                // Unregisters, so later upload results are not counted until wallpaperUploadOSS
                // registers again.
                release();
            } else {
                recordOSSFailAndUpload(eventGuideUploadImgResult.key);
            }
        } else {
            uploadImgsFailCount++;
            LogHelper.i("RetryUploadManager", "uploadImageResult uploadImgsSuccCount: " + uploadImgsSuccCount + " uploadImgsFailCount: "
                    + uploadImgsFailCount + " objectKey: " + eventGuideUploadImgResult.key);
            recordOSSFailAndUpload(eventGuideUploadImgResult.key);
        }
    }

    //oss fail record
    private void recordOSSFailAndUpload(String key) {
        int needUploadImgCount = uploadImgsCount;
        int uploadImgResultCount = uploadImgsSuccCount + uploadImgsFailCount;
        // Acts only once every image has reported: for example, 3 images with 2 successes and 1
        // failure reach 3 results on the last event, and then the current list is uploaded again
        // with fresh counters.
        if (uploadImgResultCount == needUploadImgCount) {
            retryProcess = "oss_upload_fail";
            currentRetryTimes++;
            // isRetry must be cleared first, or startTask would stop at its busy check.
            isRetry = false;
            if (!uploadBeanList.isEmpty()) {
                LogHelper.i("RetryUploadManager", "recordOSSFail reupload count: " + uploadBeanList.size());
                updateOSSUploadResource(uploadBeanList);
                startTask(currentUserId, false);
            } else {
                LogHelper.i("RetryUploadManager", "recordOSSFail no data need retry, next ");
                // With no images left to upload, the OSS stage is skipped and publishing goes
                // ahead.
                publishWallpaperToServer();
                release();
            }
        }
    }

    //auto upload
    public void startUploadOSSDirect(List<UploadBean> uploadData) {
        // Automatic path: every given image is uploaded as the logged-in user, with no selection
        // filter and no personal wallpaper; an empty list does nothing.
        hasSelectWallpaper = false;
        currentRetryTimes = 0;
        currentUserId = HkAccount.getInstance().mUID;
        if (!uploadData.isEmpty()) {
            wallpaperUploadOSS(uploadData);
        }
    }

    //upload OSS data
    public void startUploadOSS(List<UploadBean> uploadData, String userSelectWallpaperPath) {
        // Work type -1 marks the user's own wallpaper; here it is not sent to OSS but confirmed
        // later through syncUser.
        boolean isHasSelectWallpaper = uploadData.stream().anyMatch(uploadBeans -> uploadBeans.getWorkType() == -1);
        setHasSelectWallpaper(isHasSelectWallpaper);
        currentRetryTimes = 0;
        this.userSelectWallpaperPath = userSelectWallpaperPath;

        // Falls back to the uid saved in default preferences when the account object has none.
        if (!TextUtils.isEmpty(HkAccount.getInstance().mUID)) {
            currentUserId = HkAccount.getInstance().mUID;
        } else {
            currentUserId = PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext()).getString(PreferenceKey.INSTANCE.getACCOUNT_UID(), "");
        }

        boolean needUploadOSS = true;
        if (isHasSelectWallpaper) {
            // A list of at most one item that contains the wallpaper holds nothing else to upload,
            // so confirmation starts at once.
            if (uploadData.size() <= 1) {
                syncUser();
                needUploadOSS = false;
            }
        }

        if (needUploadOSS) {
            List<UploadBean> needUploadList = new ArrayList<>();
            List<UploadBean> otherImgs = uploadData.stream().filter(uploadBeans -> uploadBeans.getWorkType() != -1).collect(Collectors.toList());
            for (UploadBean uploadBean : otherImgs) {
                if (uploadBean.isSelected) {
                    needUploadList.add(uploadBean);
                }
            }
            // With no selected images nothing is uploaded; a selected wallpaper still goes to confirm hold.
            if (!needUploadList.isEmpty()) {
                wallpaperUploadOSS(needUploadList);
            } else if (isHasSelectWallpaper) {
                syncUser();
            }
        } else {
            SLog.w("RetryUploadManager", "user only select self wallpaper");
        }
    }

    //OSS upload
    public void wallpaperUploadOSS(List<UploadBean> uploadList) {
        if (uploadList == null || uploadList.isEmpty()) {
            return;
        }

        updateOSSUploadResource(uploadList);
        init();

        // Marks this stage as the one to rerun, so a failure or a cached task restarts the uploads
        // from here.
        retryProcess = "oss_upload_fail";
        UploadImgsHelper.getInstance().clear();
        // Each image is sent with source 1 so that uploadImageSuccess counts its result; those
        // results arrive on the main thread.
        for (UploadBean upload : uploadBeanList) {
            UploadImageTask uploadImageTask = new UploadImageTask(upload);
            uploadImageTask.source = 1;
            PublishManager.getInstance().preUpload(uploadImageTask);
        }
    }

    //upload wallpaper
    public void publishWallpaperToServer() {
        LogHelper.i("RetryUploadManager", "uploadMagazineImgList start ");
        // Set before the request, so any failure callback below reruns the publish stage.
        retryProcess = "interface_release_batch_fail";
        lockMagazineModel.uploadMagazineImgList(BaseContext.getAppContext(), uploadBeanList, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(BaseResultBody data) {
                LogHelper.i("RetryUploadManager", "uploadMagazineImgList success, hasSelectWallpaper: " + hasSelectWallpaper);

                //Delete processed data
                if (uploadBeanList != null) {
                    uploadBeanList.clear();
                }
                RetentionWallpaperHelper.cleanData();

                // A chosen wallpaper still needs confirmation, so the cache stays until syncUser
                // succeeds; otherwise the whole task ends here.
                if (hasSelectWallpaper) {
                    syncUser();
                } else {
                    deleteCacheTask();
                    //refresh pictorial data
                    StrategyControllerProducer.getStrategyController().pullNextImgList("wallpaperUpload", 31);
                }
            }

            @Override
            public void onDataEmpty() {
                LogHelper.e("RetryUploadManager", "uploadMagazineImgList onDataEmpty");
                retryProcess = "interface_release_batch_fail";
                // All three failure paths do the same: count the failure, clear isRetry, and rerun
                // this stage through startTask, which caches the task instead once the limit is
                // passed.
                currentRetryTimes++;
                isRetry = false;
                startTask(currentUserId, false);
            }

            @Override
            public void onDataFailed(String code) {
                LogHelper.e("RetryUploadManager", "uploadMagazineImgList onDataFailed");
                retryProcess = "interface_release_batch_fail";
                currentRetryTimes++;
                isRetry = false;
                startTask(currentUserId, false);
            }

            @Override
            public void onNetError() {
                LogHelper.e("RetryUploadManager", "uploadMagazineImgList onNetError");
                retryProcess = "interface_release_batch_fail";
                currentRetryTimes++;
                isRetry = false;
                startTask(currentUserId, false);
            }
        });
    }

    //request server and add user wallpaper
    public void syncUser() {
        LogHelper.i("RetryUploadManager", "confirmHold start");
        // Confirms the wallpaper at userSelectWallpaperPath with the server. Success ends the
        // whole task by deleting the cache and refreshing pictorial data; each failure reruns this
        // stage the way publish failures do.
        retryProcess = "interface_confirm_hold_fail";
        lockMagazineModel.confirmHold(BaseContext.getAppContext(), userSelectWallpaperPath, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(BaseResultBody data) {
                LogHelper.i("RetryUploadManager", "confirmHold success");
                deleteCacheTask();

                //refresh pictorial data
                StrategyControllerProducer.getStrategyController().pullNextImgList("wallpaperUpload", 31);
            }

            @Override
            public void onDataEmpty() {
                LogHelper.e("RetryUploadManager", "confirmHold onDataEmpty");
                retryProcess = "interface_confirm_hold_fail";
                currentRetryTimes++;
                isRetry = false;

                startTask(currentUserId, false);
            }

            @Override
            public void onDataFailed(String code) {
                LogHelper.e("RetryUploadManager", "confirmHold onDataFailed");
                retryProcess = "interface_confirm_hold_fail";
                currentRetryTimes++;
                isRetry = false;

                startTask(currentUserId, false);
            }

            @Override
            public void onNetError() {
                LogHelper.e("RetryUploadManager", "confirmHold onNetError");
                retryProcess = "interface_confirm_hold_fail";
                currentRetryTimes++;
                isRetry = false;

                startTask(currentUserId, false);
            }
        });
    }


    public void setRetryProcess(String process) {
        retryProcess = process;
    }

    /** A stage that failed outside this class (the storage key): counted like the others, then rerun or saved. */
    public void onStageFailed(String process, String userId) {
        // Same bookkeeping as the internal failure handlers, so an outside stage follows the same
        // retry limit and cache rules.
        retryProcess = process;
        currentRetryTimes++;
        isRetry = false;
        startTask(userId, false);
    }

    public void setUserSelectWallpaperPath(String userSelectWallpaperPath) {
        this.userSelectWallpaperPath = userSelectWallpaperPath;
    }

    //get Aliyun
    public void goOnAliyunKey() {
        LogHelper.e("RetryUploadManager", "goOnAliyunKey start");
        // Reruns the storage-key stage by handing over to RetentionWallpaperHelper.
        RetentionWallpaperHelper.uploadSilently(true);
    }

    public void resetData() {
        // Returns every stage field to its idle value; clearing the list before dropping it also
        // empties it for any task that still holds the same reference.
        retryProcess = "none";
        currentRetryTimes = 0;
        hasSelectWallpaper = false;
        isRetry = false;
        userSelectWallpaperPath = null;
        if (uploadBeanList != null) {
            uploadBeanList.clear();
            uploadBeanList = null;
        }
    }

    public void release() {
        // Stops counting upload results; wallpaperUploadOSS calls init again before the next
        // batch.
        try {
            if (EventBus.getDefault().isRegistered(retryUploadManager)) {
                EventBus.getDefault().unregister(retryUploadManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isHasSelectWallpaper() {
        return hasSelectWallpaper;
    }

    public void setHasSelectWallpaper(boolean hasSelectWallpaper) {
        this.hasSelectWallpaper = hasSelectWallpaper;
    }

    public List<String> getCacheDeleteIds() {
        return cacheDeleteIds;
    }
}
