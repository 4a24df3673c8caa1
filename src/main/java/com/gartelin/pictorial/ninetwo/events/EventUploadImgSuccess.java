/*
 * Pairs a finished upload task with the DetailPageBean for its result. Unlike the begin, progress
 * and fail events, its fields are private and read or replaced through getters and setters.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.upload.BaseUploadTask;

//上传成功
public class EventUploadImgSuccess {

    private BaseUploadTask mTask;
    private DetailPageBean detailPageBean;

    public EventUploadImgSuccess(BaseUploadTask task, DetailPageBean detailPageBean) {
        this.mTask = task;
        this.detailPageBean = detailPageBean;
    }

    public BaseUploadTask getTask() {
        return mTask;
    }

    public void setTask(BaseUploadTask task) {
        this.mTask = task;
    }

    public DetailPageBean getDetailPageBean() {
        return detailPageBean;
    }

    public void setDetailPageBean(DetailPageBean detailPageBean) {
        this.detailPageBean = detailPageBean;
    }

}
