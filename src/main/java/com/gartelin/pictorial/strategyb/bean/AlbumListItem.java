/*
 * Serializable album entry whose image source depends on albumType: type 1 uses the local imgPath,
 * and any other type uses albumUrl.
 */
package com.gartelin.pictorial.strategyb.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class AlbumListItem implements Serializable {
    public int albumId; //专辑id
    public int albumType; //专辑类型,1:图片本地文件
    public String albumUrl; //如果是网络，存储网络链接，是视频就是网络视频链接
    public String imgPath; //本地图片的绝对路径
    public String albumDesc; //专辑的描述
    public String albumName;
    public int used; //是否使用过

    public float useProgress;
    public boolean isCacheImg;

    /**
     * Checks only the field that matches albumType, so a type-1 item with just albumUrl set still
     * counts as having no data.
     */
    public boolean hasData() {
        if (albumType == 1) {
            return !TextUtils.isEmpty(imgPath);
        }
        return !TextUtils.isEmpty(albumUrl);
    }
}
