/*
 * Lists the four reasons a caller can pass to HkAdLoader.preloadAdFromType, which logs the value
 * but never branches on it.
 */
package com.gartelin.adsmodule.utils;

public enum HkAdPreloadTag {

    /**
     * 初始化时，预加载广告数据
     */
    PRELOAD_AFTER_INIT_LOCATION_CONFIG,

    /**
     * 回填数据后，预加载广告数据
     */
    PRELOAD_AFTER_DATA_FILLING,

    /**
     * 补数据之前，预加载广告数据
     */
    PRELOAD_IN_ADVANCE_POSITION,

    /**
     * 缓存取用时，不足缓存之前，准备预加载广告数据
     */
    PRELOAD_AFTER_FETCH_CACHE,
}
