package com.gartelin.pictorial.detainment;

import android.content.Context;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.upload.STS_Model;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wallpaper the user has just set (PictorialGuideActivity, extra "wallpaper_uri") in
 * the lock-screen magazine. uploadSilently(false) only prepares it while the guide dialog asks;
 * uploadSilently(true) puts it at the head of the lock-screen list and, for a logged-in user,
 * hands it to RetryUploadManager once the storage key (STS) is at hand. A failed key request is
 * left to RetryUploadManager as stage "interface_get_aliyun_key", which calls back here.
 */
public class RetentionWallpaperHelper {
    private static final String TAG = "RetentionWallpaperHelper";
    private static final String STAGE_GET_KEY = "interface_get_aliyun_key";

    /** Path or URI of the wallpaper the user set. */
    public static String wallpaperPath;

    private static List<UploadBean> pendingList;

    public static synchronized void uploadSilently(boolean confirmed) {
        String path = TextUtils.empty(wallpaperPath) ? RetryUploadManager.userSelectWallpaperPath : wallpaperPath;
        if (TextUtils.empty(path)) {
            SLog.w(TAG, "uploadSilently no wallpaper");
            return;
        }
        RetryUploadManager.getInstance().setUserSelectWallpaperPath(path);
        if (pendingList == null || pendingList.isEmpty()) {
            UploadBean bean = new UploadBean();
            bean.setWorkType(-1);
            bean.isSelected = true;
            pendingList = new ArrayList<>();
            pendingList.add(bean);
        }
        List<UploadBean> list = new ArrayList<>(pendingList);
        WallpaperHelper.INSTANCE.addInsertList(list);
        SLog.d(TAG, "uploadSilently confirmed " + confirmed);
        if (!confirmed) {
            return;
        }
        Executor.execute(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                Context context = BaseContext.getAppContext();
                WallpaperHelper.INSTANCE.headInsertLockScreenData();
                Proxy.notifyGetImgList(context);
                upload(list, path);
            }
        });
    }

    private static void upload(List<UploadBean> list, String path) {
        String uid = HkAccount.getInstance().mUID;
        if (TextUtils.empty(uid)) {
            SLog.i(TAG, "not logged in, kept locally");
            return;
        }
        if (STS_Model.dataIsValid()) {
            RetryUploadManager.getInstance().startUploadOSS(list, path);
            return;
        }
        STS_Model.setOnWallpaperSTSCallBack(new STS_Model.onSTSCallBack() {
            @Override
            public void onSuccess(String accessKeyId, String accessKeySecret) {
                STS_Model.setOnWallpaperSTSCallBack(null);
                RetryUploadManager.getInstance().startUploadOSS(list, path);
            }

            @Override
            public void onFailed() {
                STS_Model.setOnWallpaperSTSCallBack(null);
                SLog.e(TAG, "get storage key failed");
                RetryUploadManager.getInstance().onStageFailed(STAGE_GET_KEY, uid);
            }
        });
        STS_Model.getAliYunSTS(true);
    }

    /** Called once the batch is published: nothing is pending any more. */
    public static synchronized void cleanData() {
        pendingList = null;
        wallpaperPath = null;
    }
}
