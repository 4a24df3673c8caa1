/*
 * Tracks one upload from a blocked pool thread through to a published group. onRun starts a
 * once-per-second timer that creeps the displayed progress toward a ceiling while the real upload
 * work advances mSuccessCount. releaseImages asks the server to release the images, then after a
 * delay fetches the group detail and hands it to onSuccess. Failure callbacks and an uninterrupted
 * success end in releaseTask, which stops the timer and unblocks the thread held in BaseTask.run.
 * Tasks marked needPublish keep a history row keyed by task id until release or success removes
 * it, and post progress and failure events.
 */
package com.gartelin.pictorial.ninetwo.upload;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.PublishHistoryBean;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.events.EventUploadImgFail;
import com.gartelin.pictorial.ninetwo.events.EventUploadImgProgress;
import com.gartelin.pictorial.ninetwo.events.EventUploadImgSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReleaseImg;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.http.models.UploadImgModel;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseUploadTask extends BaseTask {

    /**
     * Displayed progress as a fraction from 0 to 1; mProgressF_Next is the ceiling the timer may
     * creep up to.
     */
    public float mProgressF;
    public float mProgressF_Next;
    /**
     * Percent text of mProgressF, rewritten in onProgress.
     */
    public String mProgressTxt = "0%";

    private Scheduler.Worker mWorker;
    protected Context mContext;
    protected boolean isInterrupt;

    protected UploadBean mUploadBean;
    public volatile int mSuccessCount; // 完成一份上传的，计数+1

    protected boolean needPublish; //是否需要立即发布

    public boolean isNeedPublish() {
        return needPublish;
    }

    public void setNeedPublish(boolean needPublish) {
        this.needPublish = needPublish;
        // Only turning publishing on writes the row; turning it off does not delete it.
        if (needPublish) {
            saveDb();
        }
    }

    protected UploadStatus uploadStatus;

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    @Override
    public void onRun() {
        if (mUploadBean.isVideo) {
            // Video uploads use one fixed ceiling of 0.25.
            mProgressF_Next = 1 * 0.25f;
        } else {
            // Each image gets an equal slice: with 4 images and 1 success the ceiling is 2/4 =
            // 0.5; an empty list divides by zero into Infinity, which min caps at 1.
            mProgressF_Next = Math.min(1, (1f * (mSuccessCount + 1)) / getUploadBean().imgList.size());
        }
        mProgressF = 0;
        uploadStatus = UploadStatus.STATUS_UPLOADING;
        // Disposing any earlier worker keeps a rerun from leaving two timers ticking on the same
        // fields.
        if (mWorker != null) {
            mWorker.dispose();
        }
        mWorker = Schedulers.io().createWorker();
        mWorker.schedulePeriodically(new Runnable() {
            @Override
            public void run() {
                float newPro = mProgressF + 0.01f;
                // Steps of 0.01 stop just short of the ceiling, so creeping from 0 to 0.25 takes
                // about 24 ticks, one per second; larger jumps come from releaseImages.
                if (newPro < mProgressF_Next) {
                    mProgressF = Math.min(newPro, 1F);
                    onProgress();
                }
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    @Override
    public void onAdded() {
        uploadStatus = UploadStatus.STATUS_WAITING;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStop() {
        if (mWorker != null && !mWorker.isDisposed()) {
            mWorker.dispose();
        }
    }

    public NumberFormat mFormat;

    public UploadBean getUploadBean() {
        return mUploadBean;
    }

    public void setUploadBean(UploadBean mUploadBean) {
        this.mUploadBean = mUploadBean;
    }

    /**
     * The percent format with no decimals turns 0.974 into 97%.
     */
    public BaseUploadTask(UploadBean uploadBean) {
        mContext = BaseContext.getAppContext();
        mUploadBean = uploadBean;
        //1.创建NumberFormat对象，NumberFormat是一个数据值格式转换抽象类，通过它的实例可以完成数据值与文本之间的转换操作
        mFormat = NumberFormat.getPercentInstance();
        //2.设置不保留小数位
        mFormat.setMaximumFractionDigits(0);
    }

    /**
     * Upserts one row keyed by task id holding the upload bean as JSON; errors are only printed,
     * so a failed save leaves the task running without a stored record.
     */
    protected synchronized void saveDb() {
        try {
            DaoUtil<PublishHistoryBean> publishHistoryBeanDaoUtil = new DaoUtil(mContext, PublishHistoryBean.class);
            PublishHistoryBean publishHistoryBean = new PublishHistoryBean();
            publishHistoryBean.setTaskId(getTaskId());
            publishHistoryBean.setUploadBean(JsonUtil.toJson(mUploadBean));
            publishHistoryBeanDaoUtil.createOrUpdate(publishHistoryBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group id returned by the release call, read by the delayed detail lookup.
     */
    protected String mReleaseSuccessGroupId;

    public void releaseImages() {
        UploadImgModel.relaseImgs(mContext, mUploadBean, new onDataResponseListener<ResponseBody_ReleaseImg>() {

            @Override
            public void onBegin() {
                LogHelper.d("BaseUploadTask", "ossUpload releaseImages begin ");
            }

            @Override
            public void onDataSucess(ResponseBody_ReleaseImg res) {
                // The row is removed as soon as the server accepts the release, before the detail
                // is fetched.
                removeDb();

                LogHelper.d("BaseUploadTask", "ossUpload releaseImages onDataSucess groupId = " + res.groupId);
                // Jumping to 97% with a ceiling of 1 lets the still-running timer creep on to 99%
                // while the detail lookup waits.
                mProgressF = 0.97F;
                mProgressF_Next = 1.0F;
                onProgress();
                mReleaseSuccessGroupId = res.groupId;
                // The detail lookup is posted to the main handler after 3 seconds; the pool thread
                // stays blocked until onSuccess releases it.
                BaseHanlder.mainHanlder.postDelayed(() -> getGroupDetail(mReleaseSuccessGroupId), (3 * 1000));
            }

            @Override
            public void onDataEmpty() {
                // Empty, failed and network-error results mark the task failed and release it.
                onFailed("release empty");
                releaseTask();
            }

            @Override
            public void onDataFailed(String errMsg) {
                LogHelper.d("BaseUploadTask", "上传失败 - 错误信息 : " + errMsg);
                onFailed(errMsg);
                releaseTask();
            }

            @Override
            public void onNetError() {
                onFailed("network error");
                releaseTask();
            }
        });
    }

    public void getGroupDetail(String groupId) {
        UploadImgModel.getGroupDetail(mContext, groupId, new onDataResponseListener<DetailPageBean>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(DetailPageBean res) {
                LogHelper.d("BaseUploadTask", "ossUpload getGroupDetail onDataSucess res.videoId = " + res.videoUrl);
                // A non-empty video URL marks the detail as type 9.
                if (!TextUtils.isEmpty(res.videoUrl)) {
                    res.type = 9;
                }

                onSuccess(res);
            }

            // Empty, failed and network-error detail lookups still count as success, only with a
            // null detail, since the images are already released.
            @Override
            public void onDataEmpty() {
                onSuccess(null);
            }

            @Override
            public void onDataFailed(String errMsg) {
                LogHelper.d("BaseUploadTask", "ossUpload getGroupDetail onDataFailed errmsg = " + errMsg);
                onSuccess(null);
            }

            @Override
            public void onNetError() {
                onSuccess(null);
            }
        });
    }

    public void onSuccess(DetailPageBean detailPageBean) {
        int type = mUploadBean.imgList.get(0).getType();
        // Status change and row removal happen even when interrupted; only the success event and
        // the release are skipped.
        uploadStatus = UploadStatus.STATUS_UPLOAD_SUCCESS;
        removeDb();
        if (isInterrupt) {
            return;
        }
        EventBus.getDefault().post(new EventUploadImgSuccess(this, detailPageBean));
        releaseTask();
    }

    /**
     * Checks existence first, so a second call, as after releaseImages and then onSuccess, finds
     * nothing to delete.
     */
    public synchronized void removeDb() {
        try {
            DaoUtil<PublishHistoryBean> publishHistoryBeanDaoUtil = new DaoUtil(mContext, PublishHistoryBean.class);
            if (publishHistoryBeanDaoUtil.idExists(getTaskId())) {
                publishHistoryBeanDaoUtil.deleteById(getTaskId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFailed(String error) {
        uploadStatus = UploadStatus.STATUS_UPLOAD_ERROR;
        if (isInterrupt) {
            return;
        }
        // Failure events reach listeners only for tasks marked for publishing, while success
        // events are posted regardless.
        if (needPublish) {
            EventBus.getDefault().post(new EventUploadImgFail(this, error));
        }
    }

    public void onProgress() {
        if (isInterrupt) {
            return;
        }

        // The text is refreshed whether or not an event follows.
        mProgressTxt = mFormat.format(mProgressF);

        if (needPublish) {
            EventBus.getDefault().post(new EventUploadImgProgress(this));
        }
    }

    @Override
    public void releaseTask() {
        // The timer is disposed before the token is added, so it stops ticking once the task is
        // released.
        if (mWorker != null && !mWorker.isDisposed()) {
            mWorker.dispose();
            LogHelper.d("UploadPage", "mWorker.isDispose releaseTask:" + mWorker.isDisposed());
        }
        super.releaseTask();
    }
}
