/*
 * Callback pair: onProgress receives a percentage, onComplete signals the end.
 */
package com.gartelin.pictorial.ninetwo.glide;

public interface ProgressListener {

    void onProgress(int progress);

    void onComplete();

}
