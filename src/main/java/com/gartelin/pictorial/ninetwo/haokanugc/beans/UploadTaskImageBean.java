/*
 * Turns an upload task into a detail-page item. The constructor takes the preview url, size and
 * small url from the first image of the task's upload bean, and the author's head image and
 * nickname from the current account; equality looks only at task ids.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.text.TextUtils;

import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.upload.BaseUploadTask;

import java.util.Objects;

public class UploadTaskImageBean extends DetailPageBean {
    private BaseUploadTask mTask;

    public UploadTaskImageBean(BaseUploadTask task) {
        mTask = task;

        type = 10;
        UploadBean uploadBean = task.getUploadBean();
        // get(0) needs the upload bean to hold at least one image; with none it throws
        // IndexOutOfBoundsException.
        SelectImgBean selectImgBean = uploadBean.imgList.get(0);
        if (uploadBean.isVideo) {
            url = TextUtils.isEmpty(uploadBean.videoLocalCoverUrl) ? selectImgBean.getImgUrl() : uploadBean.videoLocalCoverUrl;
        } else {
            url = TextUtils.isEmpty(selectImgBean.getFiltedImgUrl()) ? selectImgBean.getImgUrl(): selectImgBean.getFiltedImgUrl();
        }
        width = selectImgBean.getWidth();
        height = selectImgBean.getHeight();
        smallUrl = selectImgBean.getImgUrl();
        authorUrl = HkAccount.getInstance().mHeadUrl;
        authorName = HkAccount.getInstance().mNickName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        UploadTaskImageBean other = (UploadTaskImageBean) obj;
        // Two items are equal when their tasks' ids are equal by Objects.equals, so two null ids
        // also match.
        return Objects.equals(other.getTask().getTaskId(), mTask.getTaskId());
    }

    public BaseUploadTask getTask() {
        return mTask;
    }

    public void setTask(BaseUploadTask task) {
        mTask = task;
    }
}
