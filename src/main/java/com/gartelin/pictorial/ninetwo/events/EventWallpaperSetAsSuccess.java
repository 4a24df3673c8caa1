package com.gartelin.pictorial.ninetwo.events;

// 壁纸 as 保存成功
public class EventWallpaperSetAsSuccess {
}
