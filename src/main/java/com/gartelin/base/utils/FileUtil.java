/*
 * File helpers: stream copying with progress callbacks, JPEG saving, recursive deletion and
 * resolving a Uri to a path. Writers create missing parent folders first.
 */
package com.gartelin.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Callbacks run on the thread that calls writeInputStreamToFile, in the order onStart, any
     * number of onProgress calls, then one of onSuccess or onFailure.
     */
    public abstract static class ProgressListener {
        public abstract void onStart(long total);

        public abstract void onProgress(long current, long total);

        public abstract void onSuccess();

        public abstract void onFailure(Exception e);
    }

    /**
     * Copies the stream into dest and closes it. totalSize may be -1 when the length is unknown.
     * Exactly one of onSuccess and onFailure is called.
     */
    public static void writeInputStreamToFile(InputStream in, File dest, long totalSize, ProgressListener listener) {
        // The result of mkdirs is not checked; if the folder cannot be made, opening the
        // FileOutputStream throws and the catch below reports it.
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (listener != null) listener.onStart(totalSize);
        long current = 0;
        // Both streams are resources, so the caller's stream is closed as well, even when opening
        // dest fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                // current is the running byte count; a 20000-byte stream gives onProgress with
                // 8192, 16384, then 20000.
                if (listener != null) listener.onProgress(current, totalSize);
            }
            out.flush();
        } catch (IOException e) {
            // A partly written file is removed so that a failed copy never leaves a truncated
            // dest.
            dest.delete();
            if (listener != null) listener.onFailure(e);
            return;
        }
        // Outside the try, so an exception thrown by onSuccess is not turned into an onFailure
        // call.
        if (listener != null) listener.onSuccess();
    }

    /**
     * Writes the bitmap as JPEG, leaving it usable. With notifyGallery the media scanner is told of
     * the new file.
     */
    public static void saveBitmapToFile(Context context, Bitmap bitmap, File dest, boolean notifyGallery) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            // Quality 100 is the highest JPEG setting; compress does not recycle the bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }
        // The scan broadcast is skipped when context is null, even if notifyGallery is true.
        if (notifyGallery && context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * Deletes everything under dir; with deleteDir dir itself goes too.
     */
    public static void deleteContents(File dir, boolean deleteDir) {
        // A missing dir is a no-op. For a plain file, listFiles is null, so only deleteDir decides
        // whether it is deleted.
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders are always removed entirely, whatever deleteDir says for the top
                    // folder.
                    deleteContents(file, true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteDir) {
            dir.delete();
        }
    }

    /**
     * The file-system path behind a file:// or content:// Uri, or null when none is known.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the provider for the DATA column. Any scheme other than file or content falls
            // through and returns null.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider does not expose the column.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // Query errors, such as a provider refusing access, are swallowed, and the method
                // returns null.
                e.printStackTrace();
            }
        }
        return path;
    }
}
