package com.gartelin.pictorial.strategyb.manager;

import android.content.Context;
import android.net.Uri;

import com.gartelin.pictorial.utils.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Plan B's file helpers: the same folders as FileUtils, so files that BImgsApi downloads through
 * FileUtils are found and deleted here.
 */
public final class BFileUtils {

    private BFileUtils() {
    }

    public static String getAppPath(Context context, String folder) {
        return FileUtils.getAppPath(context, folder);
    }

    public static boolean deleteFile(File file) {
        return FileUtils.deleteFile(file);
    }

    public static Uri makeUriWithPermission(Context context, String filePath, String authority, List<String> packages) {
        return FileUtils.makeUriWithPermission(context, filePath, authority, packages, false);
    }
}
