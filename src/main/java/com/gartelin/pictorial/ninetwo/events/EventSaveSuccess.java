/*
 * A plain mutable holder for the values sent when an edited post was saved. The ten fields are
 * independent and each starts as null or 0 until its setter runs. Nothing here validates or
 * combines them, so readers must cope with any field being unset.
 */
package com.gartelin.pictorial.ninetwo.events;

/**
 * Posted after an edited post was saved, with the values that were sent.
 */
public class EventSaveSuccess {
    private String groupId;
    private String content;
    /**
     * authority is stored as the raw int that was sent; no values are interpreted here.
     */
    private int authority;
    /**
     * albumIds is kept as one string, exactly as sent, not as a list.
     */
    private String albumIds;
    /**
     * lanlon is a single string as it stands, separate from the place fields that follow.
     */
    private String lanlon;
    private String addr;
    /**
     * province, city and county, together with addr and poiTitle, hold the place names sent with
     * the post.
     */
    private String province;
    private String city;
    private String county;
    private String poiTitle;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public String getAlbumIds() {
        return albumIds;
    }

    public void setAlbumIds(String albumIds) {
        this.albumIds = albumIds;
    }

    public String getLanlon() {
        return lanlon;
    }

    public void setLanlon(String lanlon) {
        this.lanlon = lanlon;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getPoiTitle() {
        return poiTitle;
    }

    public void setPoiTitle(String poiTitle) {
        this.poiTitle = poiTitle;
    }
}
