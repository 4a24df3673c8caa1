/*
 * Server response body for an ad request, carrying the returned native ads in the apps list.
 */
package com.gartelin.adsmodule.adbean;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class NativeAdResult extends BaseResultBody {
    public List<NativeAd> apps;

    @Override
    public String toString() {
        return "NativeAdResult{" +
                "nativeAdList=" + apps +
                '}';
    }
}
