/*
 * Carries one stage's state both as a Runnable that the manager runs on its executor and as the
 * record Gson serializes to preferences and reads back.
 */
package com.gartelin.pictorial.detainment;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.utils.SLog;

import java.util.concurrent.CopyOnWriteArrayList;

//single task
public class RetryUploadTask implements Runnable {
    /**
     * Owner of the task; startTask compares it with the logged-in account before running.
     */
    private String userId;
    private String retryProcess;
    private boolean hasSelectWallpaper;
    private String userSelectWallpaperPath;
    private CopyOnWriteArrayList<UploadBean> uploadBeanList;

    @Override
    public void run() {
        SLog.i("RetryUploadManager", "task run");
        // Dispatches on the stage name copied at creation. Only the OSS stage uses this task's own
        // list, while the other stages rerun from the manager's current fields, and none or any
        // unknown name does nothing.
        switch (retryProcess) {
            case "oss_upload_fail":
                RetryUploadManager.getInstance().wallpaperUploadOSS(uploadBeanList);
                break;
            case "interface_get_aliyun_key":
                RetryUploadManager.getInstance().goOnAliyunKey();
                break;
            case "interface_release_batch_fail":
                RetryUploadManager.getInstance().publishWallpaperToServer();
                break;
            case "interface_confirm_hold_fail":
                RetryUploadManager.getInstance().syncUser();
                break;
            default:
                break;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRetryProcess() {
        return retryProcess;
    }

    public void setRetryProcess(String retryProcess) {
        this.retryProcess = retryProcess;
    }

    public boolean isHasSelectWallpaper() {
        return hasSelectWallpaper;
    }

    public void setHasSelectWallpaper(boolean hasSelectWallpaper) {
        this.hasSelectWallpaper = hasSelectWallpaper;
    }

    public CopyOnWriteArrayList<UploadBean> getUploadBeanList() {
        return uploadBeanList;
    }

    public void setUploadBeanList(CopyOnWriteArrayList<UploadBean> uploadBeanList) {
        this.uploadBeanList = uploadBeanList;
    }

    public String getUserSelectWallpaperPath() {
        return userSelectWallpaperPath;
    }

    public void setUserSelectWallpaperPath(String userSelectWallpaperPath) {
        this.userSelectWallpaperPath = userSelectWallpaperPath;
    }
}
