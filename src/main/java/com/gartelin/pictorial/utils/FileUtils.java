package com.gartelin.pictorial.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * The app's image folders and file helpers. Folder paths end with a separator, so callers append
 * a file name (the image id) directly.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";
    /** Downloaded lock-screen images (plans A and C). */
    private static final String DEFAULT_FOLDER = "pictorial";
    /** Plan B card images and collected images (in sub folders). */
    private static final String APP_FOLDER = "app";

    private FileUtils() {
    }

    public static String getdefaultFilePath(Context context) {
        return ensureDir(new File(context.getFilesDir(), DEFAULT_FOLDER));
    }

    public static String getAppPath(Context context, String folder) {
        File dir = new File(context.getFilesDir(), APP_FOLDER);
        if (!TextUtils.empty(folder)) {
            dir = new File(dir, folder);
        }
        return ensureDir(dir);
    }

    private static String ensureDir(File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            SLog.e(TAG, "mkdirs failed: " + dir);
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Deletes a file, or a folder with its contents; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean exist(String path) {
        return !TextUtils.empty(path) && new File(path).exists();
    }

    /** The file's length, 0 when it does not exist. */
    public static long getFileLength(String path) {
        if (TextUtils.empty(path)) {
            return 0;
        }
        return new File(path).length();
    }

    /**
     * A content URI for the file that the given packages may read. With pathIsUri set, the path
     * may already be a URI (a wallpaper the user picked); it is then used as it is.
     * Returns null when no URI can be made.
     */
    public static Uri makeUriWithPermission(Context context, String filePath, String authority,
                                            List<String> packages, boolean pathIsUri) {
        if (TextUtils.empty(filePath)) {
            return null;
        }
        Uri uri;
        try {
            if (pathIsUri && filePath.contains("://")) {
                uri = Uri.parse(filePath);
            } else {
                uri = FileProvider.getUriForFile(context, authority, new File(filePath));
            }
        } catch (Exception e) {
            SLog.e(TAG, "makeUriWithPermission " + filePath, e);
            return null;
        }
        if (packages != null) {
            for (String pkg : packages) {
                try {
                    context.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    SLog.e(TAG, "grantUriPermission " + pkg, e);
                }
            }
        }
        return uri;
    }
}
