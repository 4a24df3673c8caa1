/*
 * Plain holder with a getter and setter for each of its four fields and no checks. The strings
 * stay null and eTime stays 0 until set.
 */
package com.gartelin.pictorial.passiveburiedshow.bean;

/**
 * The last image the lock screen showed passively; saved as JSON in Prefs and reported later.
 */
public class PassiveBuriedShowBean {
    private String userId;
    private String imageId;
    private String imageType;
    /**
     * Its accessors are spelled geteTime and seteTime.
     */
    private long eTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public long geteTime() {
        return eTime;
    }

    public void seteTime(long eTime) {
        this.eTime = eTime;
    }
}
