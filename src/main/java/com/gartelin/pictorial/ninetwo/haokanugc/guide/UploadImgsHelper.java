/*
 * A process-wide singleton that records, by image URL, whether each guide upload succeeded, and
 * posts every result on the default EventBus together with its list position. An empty URL is not
 * stored and is always reported as failed.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.guide;

import android.text.TextUtils;

import com.gartelin.pictorial.ninetwo.events.EventGuideUploadImgResult;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UploadImgsHelper {

    private static volatile UploadImgsHelper instance = null;
    /**
     * Zero-length array used only as the monitor for double-checked creation; with the volatile
     * instance, threads see a fully built object.
     */
    private static final byte[] thisLock = new byte[0];

    private HashMap<String, Boolean> uploadSuccStatus;

    public static UploadImgsHelper getInstance() {
        if (instance == null) {
            synchronized (thisLock) {
                if (instance == null) {
                    instance = new UploadImgsHelper();
                }
            }
        }

        return instance;
    }

    public void clear() {
        getUploadSuccStatus().clear();
    }

    public HashMap<String, Boolean> getUploadSuccStatus() {
        if (uploadSuccStatus == null) {
            uploadSuccStatus = new HashMap<>();
        }
        return uploadSuccStatus;
    }

    public void setValue(String url, Boolean uploadSucc, int position) {
        // An empty or null URL forces the reported result to false and is not stored, but the
        // event is still posted.
        if (TextUtils.isEmpty(url)) {
            uploadSucc = false;
        } else {
            getUploadSuccStatus().put(url, uploadSucc);
        }
        EventBus.getDefault().post(new EventGuideUploadImgResult(uploadSucc, position, url));
    }

    public boolean hasKey(String url) {
        return getUploadSuccStatus().containsKey(url);
    }

}
