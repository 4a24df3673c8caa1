package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

/**
 * "body":{
 * "wallpaperInfo":{
 * "workId":"1fef34e7ac700abf6f20424a4d980653",
 * "groupId":"wallpaper_DNAG",
 * "collectImg":"cdn.example/soft/888094f4e94ec03df1b2aaa1b092a8d5.png",
 * "sourceFrom":"LP",// "LP" 视频壁纸, "WTE" 每日sp, "DG"每日动态壁纸
 * "path":"http://cdn.example/soft/wallpaper/video_1fef34e7ac700abf6f20424a4d980653.mp4",
 * "coverPath":"http://cdn.example/soft/wallpaper/video_cover_06d405d3f4e374e102bdaa57e16780a1.png",
 * "width":0,
 * "height":0
 * }
 * }
 */
public class ResponseBody_ReleaseWallpaper extends BaseResultBody {
    /**
     * As in the sample, width and height can be 0. Check them before using them as a size or a
     * ratio.
     */
    public WallpaperItemInfo wallpaperInfo;
}
