package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectFolderBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Gallery (MediaStore) queries of the image pickers: the folders of one file type (with the paths
 * of their files) and the pages of media in a folder. Query types: 0 and 1 images and videos,
 * 2 videos, 3 images for wallpapers, 4 videos for stories (portrait only). Bucket id
 * ALL_BUCKET_ID is the "all" folder.
 */
public class SelectImgModel {

    public static final long ALL_BUCKET_ID = -1;
    /** Size in px of the original picture a wallpaper crop must at least cover. */
    public static final int WALLPAPER_WIDTH = 1080;
    public static final int WALLPAPER_HEIGHT = 2400;
    public static final int PAGE_SIZE = 60;
    public static final int STORY_PAGE_SIZE = 20;
    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    public static final String[] PROJECTION_PAGE = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.ORIENTATION,
    };

    private static final String IMAGES = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    private static final String VIDEOS = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

    protected static SelectImgModel instance;

    /** Rows skipped by the last page query because they lie under Android/data/. */
    public int countInAndroidData;
    /** Videos already found not to fit the story style, so they are not checked again. */
    public ArrayList<String> mStoryNotMatchList = new ArrayList<>();

    public static SelectImgModel getInstance(Context context) {
        if (instance == null) {
            synchronized (SelectImgModel.class) {
                if (instance == null) {
                    instance = new SelectImgModel();
                }
            }
        }
        return instance;
    }

    public String getPageSelection(long bucketId, int type) {
        String media;
        if (type == 2 || type == 4) {
            media = VIDEOS;
        } else if (type == 3) {
            media = IMAGES;
        } else {
            media = "(" + IMAGES + " OR " + VIDEOS + ")";
        }
        return bucketId == ALL_BUCKET_ID ? media : media + " AND " + MediaStore.Images.ImageColumns.BUCKET_ID + "=?";
    }

    public String[] getPageSelectionArgs(long bucketId, int type) {
        return bucketId == ALL_BUCKET_ID ? new String[0] : new String[]{String.valueOf(bucketId)};
    }

    public Bundle createQueryArgsBundle(String selection, String[] selectionArgs, int limit, int offset) {
        Bundle bundle = new Bundle();
        bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.MediaColumns._ID + " DESC");
        bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
        bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
        return bundle;
    }

    public boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Content uri string of a media row, for Android Q and later where file paths can't be read. */
    public String getRealPathAndroid_Q(long id) {
        return ContentUris.withAppendedId(QUERY_URI, id).toString();
    }

    public boolean fileIsExit(String path) {
        return path != null && new File(path).exists();
    }

    /** A story video is portrait; unknown sizes are read from the file, with its rotation. */
    public boolean isMatchStoryStyle(Base92Activity context, int width, int height, String path) {
        if (width <= 0 || height <= 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (path.startsWith("content:")) {
                    retriever.setDataSource(context, Uri.parse(path));
                } else {
                    retriever.setDataSource(path);
                }
                width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                if (rotation == 90 || rotation == 270) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
            } catch (Exception e) {
                return false;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return width > 0 && height > width;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Cursor query(Context context, long bucketId, int type, int limit, int offset) {
        String selection = getPageSelection(bucketId, type);
        String[] args = getPageSelectionArgs(bucketId, type);
        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String sortOrder = MediaStore.MediaColumns._ID + " DESC" + (limit > 0 ? " limit " + limit + " offset " + offset : "");
            return resolver.query(QUERY_URI, PROJECTION_PAGE, selection, args, sortOrder);
        }
        Bundle queryArgs = createQueryArgsBundle(selection, args, limit, offset);
        if (limit <= 0) {
            queryArgs.remove(ContentResolver.QUERY_ARG_LIMIT);
            queryArgs.remove(ContentResolver.QUERY_ARG_OFFSET);
        }
        return resolver.query(QUERY_URI, PROJECTION_PAGE, queryArgs, null);
    }

    private static int queryType(SelectBeanFileType fileType) {
        if (fileType == SelectBeanFileType.WALLPAPER) {
            return 3;
        } else if (fileType == SelectBeanFileType.STORY) {
            return 4;
        }
        return 1;
    }

    /**
     * Groups all media of the file type into folders, the "all" folder first, and reports them on
     * the main thread. type is not used: every folder is listed.
     */
    public void loadAllDataFolder(Activity context, int type, SelectBeanFileType fileType,
                                  onDataResponseListener<ArrayList<SelectFolderBean>> listener) {
        if (context == null || listener == null) {
            return;
        }
        listener.onBegin();
        final int queryType = queryType(fileType);
        final String allName = MultiLang.getString("selectimgall", R.string.selectimgall);
        Observable.<ArrayList<SelectFolderBean>>create(emitter -> {
            SelectFolderBean all = new SelectFolderBean();
            all.bucketId = ALL_BUCKET_ID;
            all.folderName = allName;
            all.folderType = queryType;
            all.isSelected = true;
            Map<Long, SelectFolderBean> folders = new LinkedHashMap<>();
            try (Cursor c = query(context, ALL_BUCKET_ID, queryType, 0, 0)) {
                while (c != null && c.moveToNext()) {
                    String path = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    if (path == null || path.contains("Android/data/")) {
                        continue;
                    }
                    long bucketId = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
                    SelectFolderBean folder = folders.get(bucketId);
                    if (folder == null) {
                        folder = new SelectFolderBean();
                        folder.bucketId = bucketId;
                        folder.folderName = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                        folder.folderType = queryType;
                        folders.put(bucketId, folder);
                    }
                    // The same strings as mStoryNotMatchList holds, so rejected stories can be
                    // taken out of the folder counts.
                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                    String url = checkedAndroid_Q() ? getRealPathAndroid_Q(id) : path;
                    folder.getFolderTempFileList().add(url);
                    all.getFolderTempFileList().add(url);
                    folder.imgCount++;
                    all.imgCount++;
                }
            }
            ArrayList<SelectFolderBean> result = new ArrayList<>();
            result.add(all);
            result.addAll(folders.values());
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onDataSucess, e -> listener.onDataFailed(e.toString()));
    }

    /**
     * Loads one page (from 1; -1 for all) of the folder's media of the query type and reports it
     * on the main thread.
     */
    public void loadPageMediaData(final Base92Activity context, final long bucketId, final int pageIndex,
                                  final int videoImage, final OnQueryDataResultListener listener) {
        if (context == null || listener == null) {
            return;
        }
        listener.onBegin();
        final int pageSize = videoImage == 4 ? STORY_PAGE_SIZE : PAGE_SIZE;
        Observable.<List<SelectImgBean>>create(emitter -> {
            countInAndroidData = 0;
            List<SelectImgBean> list = new ArrayList<>();
            int rows;
            try (Cursor c = query(context, bucketId, videoImage,
                    pageIndex == -1 ? 0 : pageSize, pageIndex == -1 ? 0 : pageSize * (pageIndex - 1))) {
                rows = c == null ? 0 : c.getCount();
                while (c != null && c.moveToNext()) {
                    SelectImgBean bean = readBean(context, c, videoImage);
                    if (bean != null) {
                        list.add(bean);
                    }
                }
            }
            listener.isMdeiaHasMore(pageIndex != -1 && rows >= pageSize);
            emitter.onNext(list);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    listener.onComplete(list, pageIndex);
                    if (videoImage == 4) {
                        listener.onStoryNoMatchRefresh(mStoryNotMatchList);
                    }
                }, e -> listener.onDataFailed(e.toString()));
    }

    private SelectImgBean readBean(Base92Activity context, Cursor c, int videoImage) {
        long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
        String path = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        if (path == null || path.contains("Android/data/")) {
            countInAndroidData++;
            return null;
        }
        if (!fileIsExit(path)) {
            return null;
        }
        String mimeType = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
        int width = c.getInt(c.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
        int height = c.getInt(c.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
        String url = checkedAndroid_Q() ? getRealPathAndroid_Q(id) : path;
        SelectImgBean bean = new SelectImgBean();
        bean.setId(String.valueOf(id));
        bean.setImgUrl(url);
        bean.setWidth(width);
        bean.setHeight(height);
        bean.setSize(c.getInt(c.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
        bean.setTakenTime(c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN)));
        if (mimeType != null && mimeType.startsWith("image")) {
            if (mimeType.equalsIgnoreCase("image/gif")) {
                return null;
            }
            bean.setDegree(c.getInt(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION)));
            if (videoImage == 3) {
                bean.setType(3);
            }
        } else if (mimeType != null && mimeType.startsWith("video")) {
            long duration = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
            if (duration < 1000) {
                return null;
            }
            if (videoImage == 4) {
                if (mStoryNotMatchList.contains(url)) {
                    return null;
                }
                if (!isMatchStoryStyle(context, width, height, url)) {
                    mStoryNotMatchList.add(url);
                    return null;
                }
            }
            bean.setType(videoImage == 4 ? 4 : 2);
            bean.setVideoUrl(url);
            bean.setVideoDuration(duration);
        } else {
            return null;
        }
        return bean;
    }

    /** The newest media path (a content uri from Android Q) of the folder, or null. */
    public String getFirstCover(Context context, long bucketId) {
        try (Cursor c = query(context, bucketId, 0, 1, 0)) {
            if (c != null && c.moveToFirst()) {
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                return checkedAndroid_Q() ? getRealPathAndroid_Q(id)
                        : c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
