/*
 * Carries the upload task whose progress changed in a public field.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.upload.BaseUploadTask;

/** 上传图片任务进度 */
public class EventUploadImgProgress {

    public BaseUploadTask mTask;
    public EventUploadImgProgress(BaseUploadTask task) {
        this.mTask = task;
    }

}
