/*
 * Lists the files in the user gallery wallpaper folder as SelectImgBean objects, newest creation
 * time first, using each file's name as its id and its absolute path as its image URL. The
 * listener overload runs the scan on a new single-thread executor and calls the listener on that
 * background thread. The result is an empty list when the folder has no files or cannot be listed.
 */
package com.gartelin.pictorial.ninetwo.utils;

import android.content.Context;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.strategyb.listener.OnGetAlbumListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FireUtils {
    public static void getSavedGalleryWallpapers(Context context, OnGetAlbumListener onGetAlbumListener) {
        // A new executor is created on each call.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                ArrayList<SelectImgBean> beans = getSavedGalleryWallpapers(context);
                if(onGetAlbumListener != null) {
                    onGetAlbumListener.onGetAlbum(beans);
                }
            }
        });
    }

    public static ArrayList<SelectImgBean> getSavedGalleryWallpapers(Context context) {
        ArrayList<SelectImgBean> beans = new ArrayList<>();
        File wallpaperDir = UploadImgFileUtil.getUserGalleryWallpaperDir(context);
        // listFiles returns null when the path is not a directory or cannot be read.
        File[] files = wallpaperDir.listFiles();
        if(files != null && files.length != 0) {
            // 按创建时间倒序排列
            Arrays.sort(files, (f1, f2) -> {
                try {
                    BasicFileAttributes attr = Files.readAttributes(Paths.get(f1.toURI()), BasicFileAttributes.class);
                    FileTime previousTime = attr.creationTime();
                    BasicFileAttributes attr2 = Files.readAttributes(Paths.get(f2.toURI()), BasicFileAttributes.class);
                    FileTime currentTime = attr2.creationTime();
                    return currentTime.compareTo(previousTime);
                } catch (IOException e) {
                    return 0;
                }
            });

            if(files != null) {
                for(File f : files) {
                    SelectImgBean bean = new SelectImgBean();
                    bean.setId(f.getName());
                    bean.setImgUrl(f.getAbsolutePath());
                    beans.add(bean);
                }
            }
        }
        return beans;
    }

}
