package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery folder (MediaStore bucket) in the image pickers: the paths of its files, count and cover.
 * folderType 3 is a folder of images (wallpapers), 4 of videos (stories).
 */
public class SelectFolderBean {
    public long bucketId;
    public String folderName;
    public int imgCount;
    public String coverUrl;
    public String firstImagePath;
    public boolean isSelected;
    public int folderType;
    private final List<String> folderTempFileList = new ArrayList<>();

    public List<String> getFolderTempFileList() {
        return folderTempFileList;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getFolderType() {
        return folderType;
    }
}
