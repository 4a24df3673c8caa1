/*
 * Manages folders under the app's external files directory for gallery wallpapers, clipped images,
 * identity-authentication images and per-draft files, and writes bitmaps there as JPEG. Each
 * directory getter creates its folder if it is missing. The clear methods delete folder contents
 * on an RxJava io worker so the caller's thread is not blocked. saveBitmapToFile lowers the JPEG
 * quality until the file fits a size limit.
 */
package com.gartelin.pictorial.ninetwo.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.gartelin.base.BaseContext;
import com.gartelin.base.utils.FileUtil;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadImgFileUtil {

    public static final String FOLDER_LOCAL_IMG = "usergallerywallpaper";

    /**
     * Each getter returns a folder under context.getExternalFilesDir(null) and calls mkdirs only
     * when the folder does not yet exist.
     */
    public static File getUserGalleryWallpaperDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir, FOLDER_LOCAL_IMG);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    public static File getClipDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir, "clipdir");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getIdAuthenDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir, "authendir");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static void clearIdAuthenDir(Context context){
        // This is a time-consuming operation and requires asynchronous processing.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        // The worker runs the task once and is disposed inside it, so each call uses its own
        // short-lived worker.
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                // Deletion happens on the io thread, so the folder may still hold files when this
                // method returns.
                FileUtil.deleteContents(getIdAuthenDir(context), false);
                worker.dispose();
            }
        });
    }

    public static File getDraftDir(Context context, String draftId) {
        File dir = context.getExternalFilesDir(null);
        // Each draft id gets its own subfolder under draftdir, for example "draftdir/abc".
        File file = new File(dir, "draftdir/" + draftId);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static void clearDraftDir(Context context, String draftId){
        // This is a time-consuming operation and requires asynchronous processing.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                // getDraftDir recreates the folder if it is missing before its contents are
                // deleted.
                FileUtil.deleteContents(getDraftDir(context, draftId), true);
                worker.dispose();
            }
        });
    }

    // Quality 0-100; while the file is larger than 20,000,000 bytes, retry with quality lowered by 10
    public static boolean saveBitmapToFile(Bitmap bitmap, File file, int quality) {
        // The file is created before the bitmap null check, so a null bitmap still leaves an empty
        // file behind.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        if (bitmap == null) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            // false opens the file to be overwritten, not appended to.
            fos = new FileOutputStream(file, false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (fos == null) {
            return false;
        }

        boolean result = false;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        try {
            fos.flush();
            // result turns true once the flush succeeds.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Each pass rewrites the whole file. Starting at quality 100, the retries go 90, 80 and so
        // on down to 10; at quality 10 the test quality > 10 fails, so the last file is kept
        // whatever its size.
        if (file != null && quality > 10 && file.length() > 20000000L) {
            return saveBitmapToFile(bitmap, file, quality - 10);
        }
        return result;
    }

    // Save the bitmap as JPEG into the clip directory
    public static String saveBitmapToLocal(Base92Activity activity, Bitmap bitmap, String localName) {
        String localPath = "";
        File clipDir = getClipDir(BaseContext.getAppContext());
        File file = new File(clipDir, localName);
        try {
            // Writes at full quality with no size limit and overwrites any file of the same name;
            // an IOException leaves the returned path as the empty string.
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            localPath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return localPath;
    }
}
