/*
 * Acts as the "media" content provider for tests, serving photo rows that the tests add. addPhoto
 * registers the provider, writes a solid-colour JPEG under the app's files directory, maps that
 * file to a content URI for reads through the resolver, and records a row for it. query ignores
 * its URI, projection, selection and sort, and returns every stored row under one fixed column
 * set. ROWS is static and outlives each call, so tests clear it before adding photos.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test stand-in for the system media store ("media" provider): the photos a test put into it, newest first. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Each row must hold eleven values in the order of the columns built in query.
     */
    static final List<Object[]> ROWS = new ArrayList<>();

    /** Registers the provider (once per test) and adds a solid-colour JPEG photo; returns its file. */
    public static File addPhoto(int color, int w, int h) throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera");
        dir.mkdirs();
        File f = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        try (FileOutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Ids start at 1000 and follow the row count, so the third photo after a clear gets 1002.
        long id = 1000 + ROWS.size();
        // read through the resolver as the app does (a ParcelFileDescriptor can't be closed on this JVM)
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id), () -> {
                    try {
                        return new java.io.FileInputStream(f);
                    } catch (FileNotFoundException e) {
                        // The supplier cannot throw a checked exception, so a missing file
                        // surfaces as an unchecked one.
                        throw new IllegalStateException(e);
                    }
                });
        // Inserting at index 0 keeps the newest photo first. The duration and orientation are
        // zero, the date taken is now, and the bucket id is a constant 7.
        ROWS.add(0, new Object[]{id, f.getAbsolutePath(), w, h, 0L, System.currentTimeMillis(), f.length(), 7L, "Camera",
                "image/jpeg", 0});
        return f;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] cols = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION, MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.MediaColumns.SIZE, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Images.ImageColumns.ORIENTATION};
        MatrixCursor c = new MatrixCursor(cols);
        // The rows are returned in list order, newest first, whatever sortOrder asks.
        for (Object[] r : ROWS) c.addRow(r);
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] a) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues v, String s, String[] a) {
        return 0;
    }
}
