/*
 * Uploads a post's selected images to OSS one at a time, then either publishes them or simply ends
 * the task. onRun points each image's filtered path at its crop or its original file. It then
 * uploads every image not yet marked successful, under a key built from the file's MD5, and
 * records each outcome in UploadImgsHelper. Progress is reported after each image. Once the loop
 * ends, every image must have succeeded before afterAllUploadNext runs; otherwise
 * handleUploadFailed marks the error. onStop sets isInterrupt, which both loops check before each
 * image.
 */
package com.gartelin.pictorial.ninetwo.upload;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.UploadImgsHelper;
import com.gartelin.pictorial.ninetwo.upload.ossupload.OssUploadError;
import com.gartelin.pictorial.ninetwo.utils.HkBinaryUtil;
import com.gartelin.pictorial.ninetwo.utils.UploadImgFileUtil;

import java.io.File;
import java.util.List;

public class UploadImageTask extends BaseUploadTask {
    /**
     * Passed unchanged into each ossUploadImageSync call and each UploadImgsHelper.setValue call.
     */
    public int source;

    public UploadImageTask(UploadBean uploadBean) {
        super(uploadBean);
    }

    @Override
    public void onRun() {
        super.onRun();
        LogHelper.d("OssManager", "UploadImageTask onRun() ");
        uploadStatus = UploadStatus.STATUS_UPLOADING;
        // A publish that already has a group id from an earlier successful release skips uploading
        // and goes to getGroupDetail.
        if (!needPublish || TextUtils.isEmpty(mReleaseSuccessGroupId)) {
            try {
                List<SelectImgBean> selectImgBeans = mUploadBean.imgList;
                UploadImgFileUtil.getClipDir(BaseContext.getAppContext());
                // The first pass points each filtered path at the cropped image, whose size is the
                // one released, or at the original file when there is no crop.
                for (int i = 0; i < selectImgBeans.size(); i++) {
                    // An interrupted run returns without changing status or releasing the task,
                    // because onStop already releases it.
                    if (isInterrupt) {
                        return;
                    }
                    SelectImgBean selectImgBean = selectImgBeans.get(i);
                    selectImgBean.setFiltedImgUrl(TextUtils.isEmpty(selectImgBean.getClipImgUrl()) ? selectImgBean.getImgUrl() : selectImgBean.getClipImgUrl());
                }


                for (int i = 0; i < selectImgBeans.size(); i++) {
                    if (isInterrupt) {
                        return;
                    }

                    SelectImgBean selectImgBean = selectImgBeans.get(i);

                    File file = new File(selectImgBean.getFiltedImgUrl());
                    // Images marked successful in an earlier run that also have a key are skipped,
                    // so a retry uploads only what is missing.
                    if (selectImgBean.getUploadsuccess() == 0 || TextUtils.isEmpty(selectImgBean.getObjectKey())) {
                        String objectKey = HkBinaryUtil.calculateMd5Str(file);
                        // An empty MD5 falls back to the current time in milliseconds; ".jpg" is
                        // appended before getReleaseImgKey builds the final key.
                        if (TextUtils.isEmpty(objectKey)) {
                            objectKey = System.currentTimeMillis() + "";
                        }

                        objectKey = OssManager.getInstance().getReleaseImgKey(objectKey + ".jpg");


                        // The key is saved before uploading, so a failed upload keeps its key but
                        // still has uploadsuccess 0, and isAllUploadSuccess rejects it.
                        selectImgBean.setObjectKey(objectKey);
                        String finalObjectKey = objectKey;
                        LogHelper.d("OssManager", "ossUploadImageSync  start:");
                        OssManager.getInstance().ossUploadImageSync(file.getAbsolutePath(), finalObjectKey, false, new OssUploadCallback() {
                            @Override
                            public void uploadSuccess(String objKey, int source) {
                                UploadImgsHelper.getInstance().setValue(objKey, true, source);
                                LogHelper.d("OssManager", "ossUploadImageSync  uploadSuccess:");
                                selectImgBean.setUploadsuccess(1);
                            }

                            @Override
                            public void uploadFailed(String objKey, int source, OssUploadError ossUploadError) {
                                UploadImgsHelper.getInstance().setValue(objKey, false, source);
                                mSuccessCount = 0;
                                LogHelper.d("OssManager", "ossUploadImageSync  uploadFailed:" + ossUploadError.toString());
                            }

                            @Override
                            public void uploadProgress(long currentSize, long totalSize) {
                                LogHelper.d("OssManager", "ossUploadImageSync  currentSize:" + currentSize + "  totalSize:" + totalSize);
                            }
                        }, source);
                    } else {
                        UploadImgsHelper.getInstance().setValue(mUploadBean.imgList.get(0).getObjectKey(), true, source);
                    }
                    // The count rises whether or not the upload succeeded; success is judged only
                    // after the loop.
                    mSuccessCount++;
                    // With 4 images, after the second image the progress is 0.5 and the next value
                    // is 0.75; after the fourth, min(1.0, 0.92) gives 0.92 and min(1.25, 0.96)
                    // gives 0.96.
                    mProgressF = Math.min((float) mSuccessCount / mUploadBean.imgList.size(), 0.92f);
                    mProgressF_Next = Math.min((float) (mSuccessCount + 1) / mUploadBean.imgList.size(), 0.96f);
                    onProgress();
                }

                if (!isAllUploadSuccess(selectImgBeans)) {
                    //一定要上传完所有图片才继续执行
                    handleUploadFailed();
                } else {
                    afterAllUploadNext();
                }

            } catch (Exception e) {
                LogHelper.d("OssManager", "ossUploadImageSync  Exception:" + e.getMessage());

                if (e instanceof ClientException) {
                    LogHelper.d("facebookLogin", "ClientException beginPreUpload:" + e.toString());
                } else if (e instanceof ServiceException) {
                    LogHelper.d("facebookLogin", "ServiceException beginPreUpload:" + e.toString());

                }
                // Whatever image threw, it is the first image's key that is marked failed.
                if (mUploadBean != null && mUploadBean.imgList != null && mUploadBean.imgList.get(0) != null) {
                    UploadImgsHelper.getInstance().setValue(mUploadBean.imgList.get(0).getObjectKey(), false, source);
                }
                handleUploadFailed();
            }
        } else {
            getGroupDetail(mReleaseSuccessGroupId);
        }
    }

    private void afterAllUploadNext() {
        // When publishing is not needed, success just sets the status and releases the task.
        if (isNeedPublish()) {
            releaseImages();
        } else {
            //不需要发布时只修改状态，移除任务
            this.uploadStatus = UploadStatus.STATUS_UPLOAD_SUCCESS;
            releaseTask();
        }
    }

    private boolean isAllUploadSuccess(List<SelectImgBean> selectImgBeans) {
        // A null list counts as failure, while an empty list returns true.
        if (selectImgBeans == null) return false;
        for (SelectImgBean selectImgBean : selectImgBeans) {
            if (selectImgBean.getUploadsuccess() == 0 || TextUtils.isEmpty(selectImgBean.getObjectKey())) {
                return false;
            }
        }
        return true;
    }

    private void handleUploadFailed() {
        //一定要所有图片上传成功后才走后续流程
        if (needPublish) {
            // The user-facing message appears only when publishing; the status is set to error and
            // the task is released in every case.
            onFailed(MultiLang.getString("uploadFailAgain", R.string.uploadFailAgain));
        }
        this.uploadStatus = UploadStatus.STATUS_UPLOAD_ERROR;
        releaseTask();
    }


    @Override
    public void onStop() {
        // The flag is set before cleanup, so a running onRun stops at its next per-image check.
        this.isInterrupt = true;
        //将本地数据库的当前数据清除
        removeDb();
        releaseTask();
    }

    @Override
    public void onFinish() {
    }
}
