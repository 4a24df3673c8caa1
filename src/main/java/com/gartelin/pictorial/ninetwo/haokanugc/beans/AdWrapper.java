/*
 * Wraps one ad entry in either a MaterialAdBean or a DetailPageBean, along with flags for load
 * failure, display and token expiry. Identity depends only on the storage time and the ad type.
 * The type field, the wrapped beans and the flags take no part in equality.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import java.util.Objects;

public class AdWrapper {
    public int type;
    public MaterialAdBean mMaterialAdBean; //GG的广告
    public DetailPageBean mWorksPostAdBean; //自有广告
    private long mStorageTime;
    public int mAdType;
    private boolean loadedFailed;
    private boolean isAdShowed;
    private boolean isAdTokenOut;

    public boolean isAdTokenOut() {
        return isAdTokenOut;
    }

    public void setAdTokenOut(boolean adTokenOut) {
        isAdTokenOut = adTokenOut;
    }

    public boolean isLoadedFailed() {
        return loadedFailed;
    }

    public void setLoadedFailed(boolean loadedFailed) {
        this.loadedFailed = loadedFailed;
    }

    public boolean isAdShowed() {
        return isAdShowed;
    }

    public void setAdShowed(boolean adShowed) {
        isAdShowed = adShowed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MaterialAdBean getMaterialAdBean() {
        return mMaterialAdBean;
    }

    public void setMaterialAdBean(MaterialAdBean materialAdBean) {
        this.mMaterialAdBean = materialAdBean;
    }

    public DetailPageBean getWorksPostAdBean() {
        return mWorksPostAdBean;
    }

    public void setWorksPostAdBean(DetailPageBean worksPostAdBean) {
        mWorksPostAdBean = worksPostAdBean;
    }

    public long getStorageTime() {
        return mStorageTime;
    }

    public void setStorageTime(long storageTime) {
        mStorageTime = storageTime;
    }

    public int getAdType() {
        return mAdType;
    }

    public void setAdType(int adType) {
        mAdType = adType;
    }

    /**
     * Two wrappers are equal when both mStorageTime and mAdType match, even if they wrap different
     * ads. For example, storage time 1000 with ad type 2 on both sides compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdWrapper that = (AdWrapper) o;
        return mStorageTime == that.mStorageTime && mAdType == that.mAdType;
    }

    /**
     * Uses the same two fields as equals. Changing storage time or ad type after the wrapper is
     * put in a hash-based collection leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mAdType, mStorageTime);
    }
}
