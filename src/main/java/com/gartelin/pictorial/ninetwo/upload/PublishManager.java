/*
 * Singleton front end that adds upload tasks to one static TaskQueue shared by all callers and
 * flags whether each task should be published. preUpload queues a task without publishing only
 * when a user ID is set. publish marks the task for publishing, queues it if needed and posts
 * EventUploadImgBegin.
 */
package com.gartelin.pictorial.ninetwo.upload;

import android.text.TextUtils;

import com.gartelin.pictorial.ninetwo.events.EventUploadImgBegin;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;

import org.greenrobot.eventbus.EventBus;

public class PublishManager {

    private static TaskQueue<BaseUploadTask> uploadTaskQueue = new TaskQueue<>();// 所有的上传列表


    private PublishManager() {

    }

    public static PublishManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final PublishManager INSTANCE = new PublishManager();
    }

    public void preUpload(BaseUploadTask task) {
        if (TextUtils.isEmpty(HkAccount.getInstance().mUID)) {
            return;
        }
        // A task that is waiting or uploading is left alone. This avoids queueing it twice and
        // keeps any publish flag already set by publish.
        if (task.getUploadStatus() != UploadStatus.STATUS_WAITING && task.getUploadStatus() != UploadStatus.STATUS_UPLOADING) {
            task.setNeedPublish(false);
            uploadTaskQueue.add(task);
        }
    }

    public void publish(BaseUploadTask task) {
        // A task that is already queued or running only has its flag raised, so it publishes when
        // its current upload finishes.
        if (task.getUploadStatus() == UploadStatus.STATUS_UPLOADING || task.getUploadStatus() == UploadStatus.STATUS_WAITING) {
            task.setNeedPublish(true);
        } else {
            task.setNeedPublish(true);
            uploadTaskQueue.add(task);
        }
        // Posted in both branches, even when the task was already in progress.
        EventBus.getDefault().post(new EventUploadImgBegin(task));
    }

    public void removeTask(BaseUploadTask task) {
        uploadTaskQueue.remove(task);
    }

}
