/*
 * Describes one ad slot from the server config: its index, full-click flag, ad type and ad unit
 * id.
 */
package com.gartelin.adsmodule.adbean;

public class AdsPositionItem {

    public int index;
    public int isFullClick;
    public int type;
    public String adId;
    @Override
    public String toString() {
        return "AdsPositionItem{" +
                "index=" + index +
                ", isFullClick=" + isFullClick +
                ", type=" + type +
                ", adId='" + adId + '\'' +
                '}';
    }

    /**
     * Joins type and id, so type 2 with adId "abc" gives "2_abc", and a null adId gives "2_null".
     */
    public String getMapKey() {
        return type + "_" + adId;
    }
}
