/*
 * Loads one page of gallery images and videos from the MediaStore on an io thread and delivers the
 * resulting SelectImgBean list to an OnQueryDataResultListener on the main thread. The videoImage
 * mode picks the selection, the page size and the type tagged onto each bean: 1 and 2 are plain
 * modes, 3 tags images as type 3, 4 is story mode with its own page size, and any other value uses
 * the mode-0 selection. Each load resets and fills state inherited from SelectImgModel:
 * countInAndroidData counts skipped rows, and in story mode mStoryNotMatchList remembers videos
 * that failed the story check so that later pages skip them. Pages are numbered from 1, and -1
 * loads everything.
 */
package com.gartelin.pictorial.strategyb.bean;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Video.VideoColumns;

import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.OnQueryDataResultListener;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.SelectImgModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BSelectImgModel extends SelectImgModel {

    /**
     * Leading text of every generated bean id.
     */
    public static final String GALLERY_WALLPAPER_FIRE_PREFIX = "92";

    /**
     * Lazily creates the shared instance inherited from SelectImgModel, using double-checked
     * locking; the context argument plays no part in creating it.
     */
    public static SelectImgModel getInstance(Base92Activity context) {
        if (instance == null) {
            synchronized (BSelectImgModel.class) {
                if (instance == null) {
                    instance = new BSelectImgModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPageMediaData(final Base92Activity context, final long galleryFirstTakeTime, final int pageIndex, final int videoImage, final OnQueryDataResultListener listener) {
        // Without a context or a listener, the method returns at once and the listener gets no
        // callbacks.
        if (context == null || listener == null) {
            return;
        }
        // Called on the caller's thread before the background query is even subscribed.
        listener.onBegin();
        Observable<List<SelectImgBean>> observable = Observable.create(emitter -> {
            Cursor c = null;
            try {
                // Reset at the start of each load, then incremented for every row whose path lies
                // under Android/data/.
                countInAndroidData = 0;
                ContentResolver mContentResolver = context.getContentResolver();
                String galleryFirstTakeTimeSelection;
                String[] galleryFirstTakeTimeSelectionArgs;
                if (videoImage == 2) {
                    galleryFirstTakeTimeSelection = getPageSelection(galleryFirstTakeTime, 2);
                    galleryFirstTakeTimeSelectionArgs = getPageSelectionArgs(galleryFirstTakeTime, 2);
                } else if (videoImage == 1) {
                    galleryFirstTakeTimeSelection = getPageSelection(galleryFirstTakeTime, 1);
                    galleryFirstTakeTimeSelectionArgs = getPageSelectionArgs(galleryFirstTakeTime, 1);
                } else if (videoImage == 4) {
                    galleryFirstTakeTimeSelection = getPageSelection(galleryFirstTakeTime, 4);
                    galleryFirstTakeTimeSelectionArgs = getPageSelectionArgs(galleryFirstTakeTime, 2);
                } else if (videoImage == 3) {
                    galleryFirstTakeTimeSelection = getPageSelection(galleryFirstTakeTime, 3);
                    galleryFirstTakeTimeSelectionArgs = getPageSelectionArgs(galleryFirstTakeTime, 1);
                } else {
                    galleryFirstTakeTimeSelection = getPageSelection(galleryFirstTakeTime, 0);
                    galleryFirstTakeTimeSelectionArgs = getPageSelectionArgs(galleryFirstTakeTime, 0);
                }
                String sortOrder;
                // pageIndex -1 means no limit. Otherwise pages start at 1, so page 3
                // starts at offset 2 * PAGE_SIZE.
                if (pageIndex == -1) {
                    sortOrder = "_id DESC";
                } else {
                    if (videoImage == 4) {
                        sortOrder = "_id DESC limit " + STORY_PAGE_SIZE + " offset " + STORY_PAGE_SIZE * (pageIndex - 1);
                    } else {
                        sortOrder = "_id DESC limit " + PAGE_SIZE + " offset " + PAGE_SIZE * (pageIndex - 1);
                    }
                }

                // Before Android R, or when loading without a limit, the limit and offset ride in
                // the sort-order string; on R and later a paged query passes them through a Bundle
                // built by createQueryArgsBundle.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || pageIndex == -1) {
                    c = mContentResolver.query(QUERY_URI, PROJECTION_PAGE, galleryFirstTakeTimeSelection, galleryFirstTakeTimeSelectionArgs, sortOrder);
                } else {
                    Bundle mQueryArgs = null;
                    if (videoImage == 4) {
                        mQueryArgs = createQueryArgsBundle(
                                galleryFirstTakeTimeSelection, galleryFirstTakeTimeSelectionArgs,
                                STORY_PAGE_SIZE, STORY_PAGE_SIZE * (pageIndex - 1));
                    } else {
                        mQueryArgs = createQueryArgsBundle(
                                galleryFirstTakeTimeSelection, galleryFirstTakeTimeSelectionArgs,
                                PAGE_SIZE, PAGE_SIZE * (pageIndex - 1));
                    }
                    c = mContentResolver.query(QUERY_URI, PROJECTION_PAGE, mQueryArgs, null);
                }

                List<SelectImgBean> selectImgBeanList = new ArrayList<>();
                // If the query returns a null cursor, the exception thrown here is caught below
                // and reported through onError.
                while (c.moveToNext()) {
                    int imageId = c.getInt(c.getColumnIndexOrThrow(ImageColumns._ID));
                    String imagePath = c.getString(c.getColumnIndexOrThrow(ImageColumns.DATA));
                    if (imagePath.contains("Android/data/")) {
                        countInAndroidData++;
                        continue;
                    }
                    int imageWidth = c.getInt(c.getColumnIndexOrThrow(ImageColumns.WIDTH));
                    int imageHeight = c.getInt(c.getColumnIndexOrThrow(ImageColumns.HEIGHT));
                    int duration = c.getInt(c.getColumnIndexOrThrow(VideoColumns.DURATION));
                    long takenTime = c.getLong(c.getColumnIndexOrThrow(ImageColumns.DATE_TAKEN));
                    int imageSize = c.getInt(c.getColumnIndexOrThrow(ImageColumns.SIZE));
                    String imageDirName = c.getString(c.getColumnIndexOrThrow(ImageColumns.BUCKET_DISPLAY_NAME));
                    String mimeType = c.getString(c.getColumnIndexOrThrow(ImageColumns.MIME_TYPE));
                    int degree = c.getInt(c.getColumnIndexOrThrow(ImageColumns.ORIENTATION));
                    int width = c.getInt(c.getColumnIndexOrThrow(ImageColumns.WIDTH));
                    int height = c.getInt(c.getColumnIndexOrThrow(ImageColumns.HEIGHT));
                    // imageId and uptime are joined as text after the prefix. For
                    // example, id 15 at uptime 1000 gives "92151000", so ids change between loads.
                    String id = new StringBuilder().append(GALLERY_WALLPAPER_FIRE_PREFIX).append(imageId).append(SystemClock.uptimeMillis()).toString();
                    SelectImgBean selectImgBean = null;
                    // Rows whose MIME type is neither image nor video, or is null, leave the bean
                    // null and are dropped at the existence check.
                    if (mimeType != null && mimeType.startsWith("image")) {
                        // GIFs are skipped in both spellings of the type.
                        if (mimeType.equals("image/gif")) {
                            continue;
                        } else if (mimeType.equals("image/GIF")) {
                            continue;
                        }

                        selectImgBean = new SelectImgBean();
                        selectImgBean.setId(id);
                        selectImgBean.setImgUrl(checkedAndroid_Q() ? getRealPathAndroid_Q(imageId) : imagePath);
                        selectImgBean.setWidth(imageWidth);
                        selectImgBean.setHeight(imageHeight);
                        selectImgBean.setDegree(degree);
                        selectImgBean.setSize(imageSize);
                        selectImgBean.setTakenTime(takenTime);

                        // In other modes the image keeps whatever type SelectImgBean defaults to.
                        if (videoImage == 3) {
                            selectImgBean.setType(3);
                        }
                    } else if (mimeType != null && mimeType.startsWith("video")) {
                        // MediaStore durations are in milliseconds, so videos shorter than one
                        // second are skipped.
                        if (duration < 1000) {
                            continue;
                        }
                        String realPath = checkedAndroid_Q() ? getRealPathAndroid_Q(imageId) : imagePath;

                        // Videos already rejected on an earlier page are skipped without running
                        // the style check again.
                        if (videoImage == 4 && mStoryNotMatchList.contains(realPath)) { //已判定不符合故事样式的视频
                            continue;
                        }

                        // A video that fails the story check is recorded once in
                        // mStoryNotMatchList, so later pages skip it at the check above.
                        if (videoImage == 4 && !isMatchStoryStyle(context, width, height, realPath)) {
                            if (!mStoryNotMatchList.contains(realPath)) {
                                mStoryNotMatchList.add(realPath);
                            }
                            continue;
                        }

                        selectImgBean = new SelectImgBean();
                        // Videos start as type 2 and are retagged as type 4 below in story mode.
                        selectImgBean.setType(2);
                        selectImgBean.setId(id);
                        selectImgBean.setImgUrl(checkedAndroid_Q() ? getRealPathAndroid_Q(imageId) : imagePath);
                        selectImgBean.setVideoUrl(checkedAndroid_Q() ? getRealPathAndroid_Q(imageId) : imagePath);
                        selectImgBean.setTakenTime(takenTime);
                        selectImgBean.setVideoDuration(duration);
                        selectImgBean.setWidth(imageWidth);
                        selectImgBean.setHeight(imageHeight);
                        selectImgBean.setSize(imageSize);

                        if (videoImage == 4) {
                            selectImgBean.setType(4);
                        }
                    }

                    if (selectImgBean != null) {
                        // Existence is checked on the raw DATA path, not on the URL resolved for
                        // Android Q.
                        if (fileIsExit(imagePath)) {
                            selectImgBeanList.add(selectImgBean);
                        }
                    }
                }
                // The whole page goes out as a single list; the emitter never calls onComplete.
                emitter.onNext(selectImgBeanList);
                // getCount counts every row the cursor returned, including skipped ones, so a full
                // page reports more data even if every row was filtered out. This call runs on the
                // io thread and is not ordered against onComplete, which runs on the main thread.
                listener.isMdeiaHasMore(c.getCount() >= (videoImage == 4 ? STORY_PAGE_SIZE : PAGE_SIZE));
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            } finally {
                // Runs on both success and failure, so the cursor is closed even when an exception
                // is emitted.
                if (c != null) c.close();
            }
        });

        // The Disposable is not kept, so a load can't be cancelled once it has started.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SelectImgBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        // The listener receives only the exception's toString text.
                        listener.onDataFailed(e.toString());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SelectImgBean> list) {
                        if (listener != null) {
                            listener.onComplete(list, pageIndex);
                            // Story mode also passes on the accumulated list of rejected video
                            // paths, including entries from earlier pages.
                            if (videoImage == 4) {
                                listener.onStoryNoMatchRefresh(mStoryNotMatchList);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
