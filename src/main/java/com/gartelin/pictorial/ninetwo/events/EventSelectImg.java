/*
 * Carries one UploadBean in a public field, stored exactly as passed to the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;

public class EventSelectImg {

    public UploadBean uploadBean;

    public EventSelectImg(UploadBean uploadBean) {
        this.uploadBean = uploadBean;
    }
}
