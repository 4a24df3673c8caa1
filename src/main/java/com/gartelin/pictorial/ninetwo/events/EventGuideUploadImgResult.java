/*
 * Carries an upload result: a success flag, an int source code and a string key, all public fields
 * set by the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

public class EventGuideUploadImgResult {

    public boolean isSucc;
    public int fromSource;
    public String key;
    public EventGuideUploadImgResult(boolean isSucc, int fromSource, String key) {
        this.isSucc = isSucc;
        this.fromSource = fromSource;
        this.key = key;
    }

}
