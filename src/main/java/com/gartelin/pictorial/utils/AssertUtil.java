/*
 * Reads files bundled in the app's assets: one method returns a text asset as a single string,
 * another copies an asset byte for byte into a file on disk, replacing any existing file.
 */
package com.gartelin.pictorial.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssertUtil {
    private static final String TAG = "AssertUtil";

    /**
     * Lines are appended without separators and the result is trimmed, so a multi-line JSON asset
     * comes back as one line; on an IOException the partial text is discarded and "" is returned.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            stringBuilder.delete(0, stringBuilder.length());
            SLog.e(TAG, "getJson " + e.getMessage(), e);
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Returns false if any step throws, such as a missing asset or an unwritable target; both
     * streams are closed in finally on every path.
     */
    public static boolean copyAssertFileToFiles(Context context, String fromPath, File toFile) {
        boolean result = true;
        InputStream input = null;
        FileOutputStream fileOutput = null;
        try {
            input = context.getAssets().open(fromPath);
            int size = input.available();
            byte[] buf = new byte[size];
            input.read(buf);
            createNewFile(toFile);
            fileOutput = new FileOutputStream(toFile);
            fileOutput.write(buf);
            fileOutput.flush();
        } catch (Exception io) {
            result = false;
            SLog.e(TAG, io.getMessage(), io);
        } finally {
            close(input);
            close(fileOutput);
        }

        return result;
    }

    /**
     * An existing file is deleted first and missing parent directories are created, leaving a new
     * empty file; an IOException from createNewFile goes to the caller.
     */
    public static void createNewFile(File file) throws IOException {
        if (file.exists()) {
            file.delete();
        }

        File parent = file.getParentFile();
        if (null != parent) {
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
        file.createNewFile();
    }

    /**
     * Accepts null; a failure on close is logged, not thrown.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                SLog.e(TAG, e.getMessage(), e);
            }
        }
    }
}
