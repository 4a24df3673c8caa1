/*
 * Three file kinds, NORMAL, STORY and WALLPAPER, with no behaviour attached.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

/**
 * 文件类型
 */
public enum SelectBeanFileType {
    NORMAL,
    STORY,
    WALLPAPER,
}
