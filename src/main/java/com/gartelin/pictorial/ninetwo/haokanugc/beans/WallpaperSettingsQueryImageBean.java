package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

/**
 * The answer to a wallpaper-settings image query.
 */
public class WallpaperSettingsQueryImageBean extends BaseResultBody {
}
