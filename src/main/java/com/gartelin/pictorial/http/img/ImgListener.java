/*
 * Callbacks for an image download run. They cover preparation and start, progress for each
 * DetailPageBean with from and to values, and an end report of successNum, needDownloadNum and
 * largeConfigCannotDownloadNum. Errors come with a code, a message and the cause.
 */
package com.gartelin.pictorial.http.img;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;

public interface ImgListener {
    void onPrepare();
    void onBegin();
    void onProgress(DetailPageBean info, int from, int to);
    void onEnd(int successNum, int needDownloadNum, int largeConfigCannotDownloadNum);
    void onError(int code, String msg, Throwable throwable);
}
