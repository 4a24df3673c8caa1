/*
 * Holds the outcome of an H5 payment: an int pay status, a long expiry time, an album id kept as a
 * String, and an int from type, all mutable through setters.
 */
package com.gartelin.pictorial.ninetwo.events;

/**
 * @desc H5支付结果的回调
 */
public class EventWebPayResult {

    private long expireTime;
    private String albumId;
    private int payStatus;
    private int fromType;

    /**
     * Arguments come in a different order from the fields: pay status first, then expiry time,
     * album id and from type.
     */
    public EventWebPayResult(int payStatus, long expireTime, String albumId, int fromType) {
        this.payStatus = payStatus;
        this.expireTime = expireTime;
        this.albumId = albumId;
        this.fromType = fromType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

}
