/*
 * Data for one picture in the image list reply. It holds display text, file and download details,
 * display times, and an optional ImgExtend with author and link data. The follow and subscribe
 * setters write into extend, and getUid reads from it. When extend is null, the setters do nothing
 * and getUid falls back to -1.
 */
package com.gartelin.pictorial.http.img;

/**
 * 单条图片对象。
 */

@Deprecated
public class Img {
    public String clickUrl;
    public String imageId;
    public String deepLink;
    public String title;
    public String content;
    public String url;
    public String author;
    public long fileSize;
    public String md5;
    public int resid;
    public String path;
    public ImgExtend extend;

    public long downloadSuccessTime = 0l;
    /**
     * Together with downloadSuccessTime, this starts at zero and is not part of what toString
     * marks as an extend value.
     */
    public long retryCount = 0l; //该条数据被尝试下载的次数
    public String subTitle;
    /**
     * fileType and clickType keep their values of 1 and 2 when the parsed data leaves them out.
     */
    public int fileType = 1;

    public String recommendDesc;

    public long showStartTime = 0l;
    public long showEndTime = 0l;

    public int clickType = 2;

    /**
     * Stores 1 or 0 in extend.followStatus. Nothing is stored when extend is null.
     */
    @Deprecated
    public void setFollow(boolean isFollow) {
        if (extend != null) {
            extend.followStatus = isFollow ? 1 : 0;
        }
    }

    /**
     * Stores 1 or 0 in extend.subscribeStatus. Nothing is stored when extend is null.
     */
    public void setSubscribe(boolean isSubscribe) {
        if (extend != null) {
            extend.subscribeStatus = isSubscribe ? 1 : 0;
        }
    }

    /**
     * Returns -1 when extend is missing. Otherwise it returns extend.userId, which defaults to 0,
     * so -1 and 0 mean different cases.
     */
    public int getUid() {
        if (extend == null)  return -1;
        return extend.userId;
    }

    /**
     * A null extend is printed as an empty string instead of "null".
     */
    @Override
    public String toString() {
        return "Img{" +
                "clickUrl='" + clickUrl + '\'' +
                ", imageId='" + imageId + '\'' +
                ", clickType='" + clickType + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", author='" + author + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", md5='" + md5 + '\'' +
                ", resid=" + resid + '\'' +
                ", path=" + path + '\'' +
                ", downloadSuccessTime=" + downloadSuccessTime + '\'' +
                ", retryCount=" + retryCount + '\'' +
                ", extend=" + ((extend != null) ? extend.toString() : "") + '\'' +
                ", subTitle=" + subTitle + '\'' +
                ", fileType=" + fileType +
                ", recommendDesc=" + recommendDesc +
                ", showStartTime=" + showStartTime +
                ", showEndTime=" + showEndTime +
                '}';
    }
}
