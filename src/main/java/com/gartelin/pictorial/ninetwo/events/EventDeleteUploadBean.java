/*
 * Carries an UploadBean together with an int position, both stored as given in public fields.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;

public class EventDeleteUploadBean {
    public int position;
    public UploadBean bean;
    public EventDeleteUploadBean(int position, UploadBean bean) {
        this.position = position;
        this.bean = bean;
    }

}
