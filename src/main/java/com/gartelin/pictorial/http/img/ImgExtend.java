/*
 * Author and link data attached to an Img: the author's name and link targets, follow and
 * subscribe flags stored as 1 or 0, and the clickable ranges in contentLinkArray. userClickType 2,
 * userId 0 and both flags at 0 stay in place when the parsed data leaves them out.
 */
package com.gartelin.pictorial.http.img;

import java.util.List;

public class ImgExtend {
    public String userName;
    public String userUrl;
    public String userH5;
    public String userDeeplink;
    public int userClickType = 2;
    public int userId = 0;
    /**
     * Img.setFollow writes 1 or 0 here.
     */
    @Deprecated
    public int followStatus = 0;
    public int subscribeStatus = 0;
    public List<ContentEvent> contentLinkArray;

    /**
     * A null contentLinkArray is printed as an empty string.
     */
    @Override
    public String toString() {
        return "ImgExtend{" +
                "userName='" + userName + '\'' +
                ", userUrl='" + userUrl + '\'' +
                ", userH5='" + userH5 + '\'' +
                ", userDeeplink='" + userDeeplink + '\'' +
                ", userClickType='" + userClickType + '\'' +
                ", userId=" + userId +
                ", followStatus=" + followStatus +
                ", subscribeStatus=" + subscribeStatus +
                ", contentLinkArray=" + ((contentLinkArray != null) ? contentLinkArray.toString(): "") +
                '}';
    }
}
