/*
 * Marker type with no fields; only its type carries meaning.
 */
package com.gartelin.pictorial.ninetwo.events;

/** 上传认证资料成功 */
public class EventUploadAttestSuccess {
    public EventUploadAttestSuccess() {
    }

}
