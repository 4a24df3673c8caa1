/*
 * Callback carrying a request type and the internal load listener it concerns.
 */
package com.gartelin.adsmodule.listener;

/**
 * 内部请求广告时的回调
 */
public interface HkAdInternalRequestTypeListener {

    void onAdInternalRequest(int requestType, HkAdInternalLoadListener internalListener);
}
