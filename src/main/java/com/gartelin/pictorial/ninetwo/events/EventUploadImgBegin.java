/*
 * Carries the upload task that has begun in a public field.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.upload.BaseUploadTask;

/** 上传图片任务开始 */
public class EventUploadImgBegin {

    public BaseUploadTask mTask;
    public EventUploadImgBegin(BaseUploadTask task) {
        this.mTask = task;
    }

}
