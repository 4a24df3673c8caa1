/*
 * Publishes one local image as a wallpaper. It uploads the file to OSS under an MD5-based key,
 * then calls the release API with that key, the description and the place. A placeholder
 * WallpaperItemInfo, built from the local path and the current account, is available at once and
 * points back to this task. Progress, success and failure are posted on the default EventBus, and
 * progress is driven by a timer that climbs toward a ceiling raised by the upload and release
 * steps. mUploadState is 3 at construction and on upload failure, 1 while releasing, and 0 once
 * the upload succeeds.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.events.EventReleaseWallpaperFailed;
import com.gartelin.pictorial.ninetwo.events.EventReleaseWallpaperProgress;
import com.gartelin.pictorial.ninetwo.events.EventReleaseWallpaperSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HkPoiItem;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UrlList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperItemInfo;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperListAuthorInfo;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSingle;
import com.gartelin.pictorial.ninetwo.http.models.ReleaseWallPaperModel;
import com.gartelin.pictorial.ninetwo.upload.OssManager;
import com.gartelin.pictorial.ninetwo.upload.OssUploadCallback;
import com.gartelin.pictorial.ninetwo.upload.ossupload.OssUploadError;
import com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ReleaseWallpaperTask {

    /**
     * Periodic io worker that ticks the simulated progress. It is disposed and set to null on each
     * success and failure path.
     */
    private Scheduler.Worker mTimer;

    public WallpaperItemInfo mWallpaperItemInfo;
    /**
     * Ceiling the timer may raise mCurrentProgress to. It is volatile because the timer thread
     * reads it while upload and release callbacks write it.
     */
    private volatile float mMaxProgress = 100.0f;
    private final String mLocalImageUrl;
    private final String mDesc;
    private HkPoiItem mPoiItem;

    /**
     * Set only after a successful upload, and then sent to the release call.
     */
    private String mOssKey;

    public ReleaseWallpaperTask(String localImageUrl, String desc, HkPoiItem poiItem) {
        mLocalImageUrl = localImageUrl;
        mDesc = desc;
        mPoiItem = poiItem;
        mWallpaperItemInfo = new WallpaperItemInfo();
        mWallpaperItemInfo.createtime = System.currentTimeMillis();
        mWallpaperItemInfo.mUploadState = 3;
        mWallpaperItemInfo.authorInfo = new WallpaperListAuthorInfo();
        mWallpaperItemInfo.authorInfo.authorName = HkAccount.getInstance().mNickName;
        mWallpaperItemInfo.authorInfo.authorUrl = HkAccount.getInstance().mHeadUrl;
        mWallpaperItemInfo.authorInfo.authorId = HkAccount.getInstance().mUID;

        if (mPoiItem != null) {
            mWallpaperItemInfo.addr = mPoiItem.address;
            mWallpaperItemInfo.poiTitle = mPoiItem.poiTitle;
        }

        mWallpaperItemInfo.imageList = new ArrayList<>();
        WallpaperSingle WallpaperSingle = new WallpaperSingle();
        WallpaperSingle.description = desc;
        UrlList urlList = new UrlList();
        // Every size points at the local path, so the placeholder has an image before any remote
        // URL exists.
        urlList.w180 = localImageUrl;
        urlList.w360 = localImageUrl;
        urlList.w720 = localImageUrl;
        urlList.w1080 = localImageUrl;
        urlList.w1440 = localImageUrl;
        WallpaperSingle.urlList = urlList;
        mWallpaperItemInfo.imageList.add(WallpaperSingle);
        // This back-reference lets holders of the item reach this task.
        mWallpaperItemInfo.mBelongedTask = ReleaseWallpaperTask.this;
    }

    /**
     * A call made while the state is 1 is ignored. synchronized stops two concurrent calls from
     * both passing this check.
     */
    public synchronized void beginRelease(Context context) {
        if (mWallpaperItemInfo.mUploadState == 1) {
            return;
        }
        // Ceiling and progress both start at 1, so the timer posts nothing until uploadProgress
        // raises the ceiling.
        mMaxProgress = 1f;
        mWallpaperItemInfo.mCurrentProgress = 1;
        mWallpaperItemInfo.mUploadState = 1;

        mTimer = Schedulers.io().createWorker();
        // Every 500 ms the timer adds 4, up to the ceiling. Starting from 1 with a ceiling of 90,
        // it reaches 89 after 22 ticks and is capped at 90 on the next tick.
        mTimer.schedulePeriodically(() -> {
            if (mWallpaperItemInfo.mCurrentProgress < mMaxProgress) {
                mWallpaperItemInfo.mCurrentProgress = Math.min(mWallpaperItemInfo.mCurrentProgress + 4, mMaxProgress);
                EventBus.getDefault().post(new EventReleaseWallpaperProgress(this));
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
        // Hashing and upload run on a new thread. Any exception there sets state 3, stops the
        // timer and posts the failure event.
        Thread thread = new Thread(() -> {
            try {
                File file = new File(mLocalImageUrl);
                String hashName = HkBinaryUtil.calculateMd5Str(file);


                // If the hash is empty, the current time in milliseconds names the file instead.
                if (TextUtils.isEmpty(hashName)) {
                    hashName = "" + System.currentTimeMillis();
                }

                String onlyKey = hashName + ".jpg";
                onlyKey = OssManager.getInstance().getReleaseWallpaperKey(onlyKey);
                // Effectively final copy of the key, so the callback can store it in mOssKey.
                String fileKey = onlyKey;
                OssManager.getInstance().ossUploadImageSync(file.getAbsolutePath(), onlyKey, false, new OssUploadCallback() {
                    @Override
                    public void uploadSuccess(String s, int width) {
                        // Upload done: the state becomes 0, the key is saved, and the release API
                        // is called from this callback.
                        mWallpaperItemInfo.mUploadState = 0;
                        mOssKey = fileKey;
                        releaseImage(context);
                    }

                    @Override
                    public void uploadFailed(String s, int width, OssUploadError ossUploadError) {
                        mWallpaperItemInfo.mUploadState = 3;
                        if (mTimer != null) {
                            mTimer.dispose();
                            mTimer = null;
                        }
                        EventBus.getDefault().post(new EventReleaseWallpaperFailed(ReleaseWallpaperTask.this));
                    }

                    @Override
                    public void uploadProgress(long end, long current) {
                        float percent = end * 1.0f / current * 90;
                        mMaxProgress = Math.max(percent, 90);
                    }
                });
            } catch (Exception e) {
                mWallpaperItemInfo.mUploadState = 3;
                if (mTimer != null) {
                    mTimer.dispose();
                    mTimer = null;
                }
                if (e instanceof ClientException) {
                    // 本地异常如网络异常等
                    LogHelper.d("facebookLogin", "ClientException beginPreUpload wallpaper:" + e.toString());
                } else if (e instanceof ServiceException) {
                    // 服务异常
                    LogHelper.d("facebookLogin", "ServiceException beginPreUpload wallpaper:" + e.toString());
                }
                EventBus.getDefault().post(new EventReleaseWallpaperFailed(ReleaseWallpaperTask.this));
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * Sends the uploaded key, description and place to ReleaseWallPaperModel. Each kind of failure
     * stops the timer and posts the failure event, while success records the server's wallpaper
     * id.
     */
    private void releaseImage(Context context) {
        // The application context is used for both the request and the Glide preload below.
        context = context.getApplicationContext();
        final Context appContext = context;
        ReleaseWallPaperModel releaseWallPaperModel = new ReleaseWallPaperModel();
        releaseWallPaperModel.releaseWallpaper(context, mOssKey, mDesc, mPoiItem, new onDataResponseListener<WallpaperItemInfo>() {
            @Override
            public void onBegin() {
                // Jumps progress to the current ceiling and posts it, then lifts the ceiling to
                // 100 so the timer keeps climbing while the request runs.
                mWallpaperItemInfo.mCurrentProgress = mMaxProgress;
                EventBus.getDefault().post(new EventReleaseWallpaperProgress(ReleaseWallpaperTask.this));
                mMaxProgress = 100.0f;
            }

            @Override
            public void onDataSucess(WallpaperItemInfo data) {
                if (mTimer != null) {
                    mTimer.dispose();
                    mTimer = null;
                }
                // Preloads the server image, sized for the screen width, into Glide's disk cache.
                // The preload is skipped when the URL is empty.
                String url = data.imageList.get(0).urlList.getUrl(BaseConstant.sScreenW);
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(appContext).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).preload();
                }
                // Only the id is copied onto the placeholder, and its local image list stays as it
                // was.
                mWallpaperItemInfo.wallpaperId = data.wallpaperId;
                EventBus.getDefault().post(new EventReleaseWallpaperSuccess(ReleaseWallpaperTask.this));
            }

            @Override
            public void onDataEmpty() {
                if (mTimer != null) {
                    mTimer.dispose();
                    mTimer = null;
                }
                EventBus.getDefault().post(new EventReleaseWallpaperFailed(ReleaseWallpaperTask.this));
            }

            @Override
            public void onDataFailed(String msg) {
                if (mTimer != null) {
                    mTimer.dispose();
                    mTimer = null;
                }
                EventBus.getDefault().post(new EventReleaseWallpaperFailed(ReleaseWallpaperTask.this));
            }

            @Override
            public void onNetError() {
                if (mTimer != null) {
                    mTimer.dispose();
                    mTimer = null;
                }
                EventBus.getDefault().post(new EventReleaseWallpaperFailed(ReleaseWallpaperTask.this));
            }
        });
    }

}
