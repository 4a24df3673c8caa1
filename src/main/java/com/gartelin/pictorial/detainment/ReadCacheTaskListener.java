/*
 * Lets a caller be handed a RetryUploadTask through one onResult method.
 */
package com.gartelin.pictorial.detainment;

interface ReadCacheTaskListener {
    void onResult(RetryUploadTask task);
}
