/*
 * Carries the failed upload task and a failure message in public fields set by the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.upload.BaseUploadTask;

/** 上传图片任务失败 */
public class EventUploadImgFail {

    public BaseUploadTask mTask;
    public String mFailMsg;
    public EventUploadImgFail( BaseUploadTask task, String msg) {
        this.mTask = task;
        this.mFailMsg = msg;
    }

}
