/*
 * Turns an image picked by the user (a SelectImgBean with a content URI, stored width/height and a
 * rotation degree) into screen-sized preview bitmaps and cropped JPEG files for upload.
 * getFastBitmapOptions gives the preview size in displayed orientation. clipImageSyncV2 picks or
 * reads a crop rect in that preview space. clipOriBitmap scales the rect to full resolution, maps
 * it back to stored orientation with rotateRect, decodes just that region and rotates it upright.
 * getBitmapFast decodes rotated previews and caches them per URL through weak references. The
 * bean's width and height must already hold the stored, unrotated size, for example from
 * getImageBeanOriWh.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.utils.UploadImgFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 生成并裁剪上传用的图片
 *
 * 解码得到的bitmap使用弱引用缓存，防止被反复引用而导致释放不掉，产生内存泄露
 */
public class UploadImgBitmapManager {
    private static final String TAG = "UploadImgBitmapManager";

    /**
     * Target size for the fallback full-image decode in clipOriBitmap. getSlowSampleSize only
     * halves while both sides exceed twice these values, so that decode can still be up to about
     * 6000 pixels per side.
     */
    private static final int IMG_MAX_WIDTH = 3000;
    private static final int IMG_MAX_HEIGHT = 3000;

    /**
     * Previews from getBitmapFast, keyed by image URL. A weak reference lets the GC reclaim a
     * bitmap once nothing else holds it, and the next request then decodes it again.
     */
    private final HashMap<String, WeakReference<Bitmap>> mBitmapMap = new HashMap<>();
    private final HashMap<String, WeakReference<Bitmap>> mBitmapMapOri = new HashMap<>();

    private UploadImgBitmapManager() {}

    /**
     * The holder class is initialised on the first call, so the single shared instance is created
     * lazily and only once, by JVM class-initialisation rules.
     */
    public static UploadImgBitmapManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final UploadImgBitmapManager INSTANCE = new UploadImgBitmapManager();
    }

    /**
     * Only drops the weak references. Bitmaps are not recycled, so callers still holding one can
     * keep using it.
     */
    public void onDestory() {
        mBitmapMap.clear();
        mBitmapMapOri.clear();
    }

    /**
     * 获取到图片的宽高  也会返回经过旋转后orientation的真实宽高
     */
    public Point getFastBitmapOptions(SelectImgBean selectImgBean) {
        // Bean dimensions are in stored orientation. Swapping them for 90 or 270 degrees gives the
        // displayed size, so the sample size is chosen against the screen in the same orientation.
        int realWidth = selectImgBean.getWidth();
        int realHeight = selectImgBean.getHeight();
        if (selectImgBean.getDegree() == 90 || selectImgBean.getDegree() == 270) {
            realWidth = selectImgBean.getHeight();
            realHeight = selectImgBean.getWidth();
        }

        BitmapFactory.Options fastBitmapOptions = new BitmapFactory.Options();
        // For example, on a 1080x1920 screen a 3000x4000 displayed image gets sample size 4 (see
        // getFastSampleSize).
        fastBitmapOptions.inSampleSize = getFastSampleSize(BaseConstant.sScreenW, BaseConstant.sScreenH, realWidth, realHeight);
        fastBitmapOptions.inJustDecodeBounds = true;

        // inJustDecodeBounds设置为true，只解析边界来获取图片大小
        InputStream openInputStream = null;
        try {
            openInputStream = BaseContext.getAppContext().getContentResolver().openInputStream(Uri.parse(selectImgBean.getImgUrl()));
            BitmapFactory.decodeStream(openInputStream, null, fastBitmapOptions);
            openInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Point point = new Point();
        // The decoder reports bounds in stored orientation, so they are swapped back to match the
        // displayed image the crop UI works on.
        if (selectImgBean.getDegree() == 90 || selectImgBean.getDegree() == 270) {
            point.set(fastBitmapOptions.outHeight, fastBitmapOptions.outWidth);
        } else {
            point.set(fastBitmapOptions.outWidth, fastBitmapOptions.outHeight);
        }

        return point;
    }

    /**
     * 获取imageBean原始图片的宽高
     */
    public void getImageBeanOriWh(SelectImgBean selectImgBean) {
        // Reads only the header, so no pixel memory is allocated. The bean receives the
        // stored-orientation size that the other methods later swap for 90 and 270 degrees.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        InputStream openInputStream = null;
        try {
            openInputStream = BaseContext.getAppContext().getContentResolver().openInputStream(Uri.parse(selectImgBean.getImgUrl()));
            BitmapFactory.decodeStream(openInputStream, null, options);
            openInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        selectImgBean.setWidth(options.outWidth);
        selectImgBean.setHeight(options.outHeight);
    }

    /**
     * Returns the cached preview while its weak reference still holds a bitmap. Otherwise it
     * decodes from imgUrl at the screen sample size, which is computed from the bean's dimensions,
     * and rotates the result upright.
     */
    public Bitmap getBitmapFast(SelectImgBean selectImgBean, String imgUrl) {
        WeakReference<Bitmap> bitmapWeakReference = mBitmapMap.get(imgUrl);
        if (bitmapWeakReference != null) {
            Bitmap bitmap = bitmapWeakReference.get();
            if (bitmap != null) {
                return bitmap;
            }
        }

        Bitmap bitmap = decodeFromUri(selectImgBean, Uri.parse(imgUrl));
        WeakReference<Bitmap> weakReference = null;
        // Rotation creates a new bitmap, and that rotated copy is what gets cached, so a cache hit
        // is already upright. A null decode is cached as well; its empty reference just misses on
        // the next call.
        if (selectImgBean.getDegree() != 0) {
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(selectImgBean.getDegree());
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            weakReference = new WeakReference<Bitmap>(bitmap);
        } else {
            weakReference = new WeakReference<Bitmap>(bitmap);
        }

        mBitmapMap.put(imgUrl, weakReference);
        return bitmap;
    }

    /**
     * Same sizing as decodeFromUri, but it reads from a filesystem path. The sample size is picked
     * for the displayed orientation, matching the preview size from getFastBitmapOptions.
     */
    private Bitmap decodeFromPath(SelectImgBean imageBean, String path) {
        int realWidth = imageBean.getWidth();
        int realHeight = imageBean.getHeight();
        if (imageBean.getDegree() == 90 || imageBean.getDegree() == 270) {
            realWidth = imageBean.getHeight();
            realHeight = imageBean.getWidth();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = getFastSampleSize(BaseConstant.sScreenW, BaseConstant.sScreenH, realWidth, realHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    /**
     * Decodes the full pixels at the screen sample size. Any exception is logged and yields null,
     * and the finally block closes the stream whenever one was opened.
     */
    private Bitmap decodeFromUri(SelectImgBean imageBean, Uri uri) {
        int realWidth = imageBean.getWidth();
        int realHeight = imageBean.getHeight();
        if (imageBean.getDegree() == 90 || imageBean.getDegree() == 270) {
            realWidth = imageBean.getHeight();
            realHeight = imageBean.getWidth();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = getFastSampleSize(BaseConstant.sScreenW, BaseConstant.sScreenH, realWidth, realHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream openInputStream = null;
        try {
            openInputStream = BaseContext.getAppContext().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(openInputStream, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (openInputStream != null) {
                try {
                    openInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 该方法中引用到的图片尺寸为原始尺寸
     */
    public Bitmap clipOriBitmap(SelectImgBean selectImgBean, Point point, RectF clipRectF) {
        // clipRectF is in the coordinate space of point, the preview size in displayed
        // orientation. The result is the same area cut from the full-resolution image and turned
        // upright, or null when both decode paths fail.
        final float clipRatio;
        RectF realClipRectF = new RectF();
        Rect realClipRect = new Rect();

        // Normalises the degree to 0, 90, 180 or 270: -90 becomes 90, 450 becomes 90, and 100
        // rounds down to 90. So rotateRect only ever sees one of its handled cases.
        int degree = selectImgBean.getDegree() < 0 ? -selectImgBean.getDegree() : selectImgBean.getDegree();
        degree = (degree % 360) / 90 * 90;

        int realWidth = selectImgBean.getWidth();
        int realHeight = selectImgBean.getHeight();
        if (degree == 90 || degree == 270) {
            realWidth = selectImgBean.getHeight();
            realHeight = selectImgBean.getWidth();
        }
        // Converts preview pixels to full-resolution displayed pixels. For example, realWidth 3000
        // and point.x 750 give a ratio of 4, so a preview left edge of 10 becomes 40.
        clipRatio = (float) realWidth / point.x;
        realClipRectF.left = clipRectF.left * clipRatio;
        realClipRectF.top = clipRectF.top * clipRatio;
        realClipRectF.right = clipRectF.right * clipRatio;
        realClipRectF.bottom = clipRectF.bottom * clipRatio;
        // The decoders read pixels in stored orientation, so the rect is mapped out of displayed
        // orientation before any decoding.
        realClipRectF = rotateRect(realClipRectF, realWidth, realHeight, degree);

        // roundOut grows the rect outward to whole pixels. The right and bottom edges are then
        // clamped to the stored width and height, since the rect is now in stored orientation.
        realClipRectF.roundOut(realClipRect);
        if (realClipRect.left < 0) {
            realClipRect.left = 0;
        }
        if (realClipRect.top < 0) {
            realClipRect.top = 0;
        }
        if (realClipRect.right > selectImgBean.getWidth()) {
            realClipRect.right = selectImgBean.getWidth();
        }
        if (realClipRect.bottom > selectImgBean.getHeight()) {
            realClipRect.bottom = selectImgBean.getHeight();
        }

        // Rounding can leave a square crop a pixel or two off. A 1001x1000 rect loses one pixel on
        // the right to become 1000x1000, while differences of 3 or more are left as they are.
        if (Math.abs(realClipRect.width() - realClipRect.height()) < 3) {
            if (realClipRect.width() > realClipRect.height()) {
                realClipRect.right -= (realClipRect.width() - realClipRect.height());
            } else if (realClipRect.width() < realClipRect.height()) {
                realClipRect.bottom -= (realClipRect.height() - realClipRect.width());
            }
        }

        InputStream openInputStream = null;
        BitmapRegionDecoder bitmapRegionDecoder = null;
        try {
            openInputStream = BaseContext.getAppContext().getContentResolver().openInputStream(Uri.parse(selectImgBean.getImgUrl()));
            // Lets only realClipRect be decoded from the full-resolution image, so a large photo
            // is cropped without loading it whole. The decoder is recycled after this single use.
            bitmapRegionDecoder = BitmapRegionDecoder.newInstance(openInputStream, true);
            openInputStream.close();
        } catch (IOException e) {
            LogHelper.w(TAG, "cannot open region decoder for file: " + selectImgBean.getImgUrl());
            e.printStackTrace();
        }

        Bitmap bitmap = null;
        if (bitmapRegionDecoder != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            bitmap = bitmapRegionDecoder.decodeRegion(realClipRect, options);
            bitmapRegionDecoder.recycle();
        }
        if (bitmap == null) {
            // 区域解码失败时，解码整张图片后再裁剪
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The whole image may be too large to decode at full size, so it is sampled. For
            // example, 7000x6500 with the 3000 limits gives 2, because both sides exceed 6000
            // once, and 3500 does not.
            options.inSampleSize = UploadImgBitmapManager.getSlowSampleSize(IMG_MAX_WIDTH, IMG_MAX_HEIGHT, realWidth, realHeight);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap originalBitmap = null;

            try {
                openInputStream = BaseContext.getAppContext().getContentResolver().openInputStream(Uri.parse(selectImgBean.getImgUrl()));
                originalBitmap = BitmapFactory.decodeStream(openInputStream, null, options);
                openInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (originalBitmap != null) {
                // The crop rect is in full-resolution coordinates, so it is scaled to the sampled
                // bitmap.
                if (options.inSampleSize > 1) {
                    // Integer division truncates. For example, right 4001 with sample 2 becomes
                    // 2000.
                    realClipRect.left /= options.inSampleSize;
                    realClipRect.top /= options.inSampleSize;
                    realClipRect.right /= options.inSampleSize;
                    realClipRect.bottom /= options.inSampleSize;
                }

                // Keeps the region inside the decoded bitmap, because Bitmap.createBitmap throws
                // when the requested area runs past its edges.
                if (realClipRect.right > originalBitmap.getWidth()) {
                    realClipRect.right = originalBitmap.getWidth();
                }
                if (realClipRect.bottom > originalBitmap.getHeight()) {
                    realClipRect.bottom = originalBitmap.getHeight();
                }

                bitmap = Bitmap.createBitmap(originalBitmap
                        , realClipRect.left
                        , realClipRect.top,
                        realClipRect.width(),
                        realClipRect.height());


            }
        }
        // Both the region decode and the full decode with crop failed.
        if (bitmap == null) {
            LogHelper.w(TAG, "cannot decode file: " + selectImgBean.getImgUrl());
            return null;
        }

        // The crop was cut in stored orientation. Rotating it clockwise by the degree gives the
        // upright view the user framed, and if createBitmap returns null the unrotated crop is
        // returned instead.
        if (degree > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotatedBitmap != null) {
                bitmap = rotatedBitmap;
            }
        }

        return bitmap;
    }

    /**
     * @param clipRectF     裁剪区域
     */
    public String clipImageSyncV2(Context context, SelectImgBean selectImgBean, RectF clipRectF) {
        // 首次加载时  bean里面的数据都是0 这里比较下  clipRectW  clipRectH 是不为0的
        Point point = UploadImgBitmapManager.getInstance().getFastBitmapOptions(selectImgBean);

        // A zero clip size means the crop has not been set yet, so the largest centred rect with
        // clipRectF's aspect ratio is fitted inside point. For example, point 750x1000 and
        // clipRectF 1080x1080 give scale 1.44, clip 750x750 and offsets (0, 125).
        if (selectImgBean.getClipRectW() == 0 || selectImgBean.getClipRectH() == 0) {
            float scale = Math.max(clipRectF.width() / point.x, clipRectF.height() / point.y); // 新裁剪区域 和 原始图片宽高尺寸的比

            float clipW = Math.min(clipRectF.width() / scale, point.x);// 实际剪的区域宽高  取最小比例
            float clipH = Math.min(clipRectF.height() / scale, point.y);

            float minLeftOff = (point.x - clipW) * 0.5f; // 裁剪框正居中
            float minTopOff = (point.y - clipH) * 0.5f; // 裁剪框正居中

            selectImgBean.setClipOffsetX(minLeftOff);
            selectImgBean.setClipOffsetY(minTopOff);
            selectImgBean.setClipRectW(clipW);
            selectImgBean.setClipRectH(clipH);

            // Resets the pan and zoom state stored on the bean so it matches the freshly centred
            // crop.
            selectImgBean.setOffsetScale(0);
            selectImgBean.setOffsetX(0);
            selectImgBean.setOffsetY(0);
        }

        float rectOffX = selectImgBean.getClipOffsetX();
        float rectOffY = selectImgBean.getClipOffsetY();
        float rectOffW = selectImgBean.getClipRectW();
        float rectOffH = selectImgBean.getClipRectH();

        // Built from the bean's stored crop, which is in the same preview space as point, as
        // clipOriBitmap expects.
        RectF rectF = new RectF(rectOffX,
                rectOffY,
                rectOffX + rectOffW,
                rectOffY + rectOffH);
        Bitmap clipBitmap = UploadImgBitmapManager.getInstance().clipOriBitmap(selectImgBean, point, rectF);

        // Records the final pixel size, then saves the crop as a JPEG at quality 100. The file is
        // named from the uptime and the checked position, and its path is returned; an empty
        // string means the crop failed.
        if (clipBitmap != null) {
            selectImgBean.setClipWidth(clipBitmap.getWidth());
            selectImgBean.setClipHeight(clipBitmap.getHeight());

            File outputFile = UploadImgFileUtil.getClipDir(context);
            outputFile = new File(outputFile, SystemClock.uptimeMillis() + "_" + selectImgBean.getCheckedPos() + ".jpg");
            UploadImgFileUtil.saveBitmapToFile(clipBitmap, outputFile, 100);

            return outputFile.getAbsolutePath();
        }

        return "";
    }

    /**
     * Maps a rect in displayed coordinates, whose size is imgWidth x imgHeight, back to
     * stored-image coordinates. For 90 degrees, displayed (X, Y) comes from stored (Y, imgWidth -
     * X): on a 3000-wide display, rect (0,0,100,200) maps to (0,2900,200,3000). A degree of 0 or
     * less returns the same object, and any degree other than 90, 180 or 270 returns an empty
     * rect.
     */
    public static RectF rotateRect(RectF rect, int imgWidth, int imgHeight, int degree) {
        if (degree <= 0)
            return rect;
        RectF realClipRectF = new RectF();
        if (degree == 90) {
            realClipRectF.left = rect.top;
            realClipRectF.top = imgWidth - rect.right;
            realClipRectF.right = rect.bottom;
            realClipRectF.bottom = imgWidth - rect.left;
        } else if (degree == 180) {
            realClipRectF.left = imgWidth - rect.right;
            realClipRectF.top = imgHeight - rect.bottom;
            realClipRectF.right = imgWidth - rect.left;
            realClipRectF.bottom = imgHeight - rect.top;
        } else if (degree == 270) {
            realClipRectF.left = imgHeight - rect.bottom;
            realClipRectF.top = rect.left;
            realClipRectF.right = imgHeight - rect.top;
            realClipRectF.bottom = rect.right;
        }
        return realClipRectF;
    }

    /**
     * Doubles the sample size while both sides exceed twice the maximum. For example, 12500x12500
     * against 3000 gives 2, then 4, and stops at 3125. The multiply-assign by 0.5F truncates back
     * to int.
     */
    public static int getSlowSampleSize(int maxWidth, int maxHeight, int width, int height) {
        int sampleSize = 1;
        while (width > maxWidth * 2 && height > maxHeight * 2) {
            sampleSize *= 2;
            width *= 0.5F;
            height *= 0.5F;
        }

        return sampleSize;
    }

    /**
     * Doubles the sample size while both sides exceed the screen or either side exceeds 6000. For
     * example, 3000x4000 on a 1080x1920 screen gives 2, then 4, and stops at 750x1000. A 7000x500
     * image still gets 2 because of the 6000 cap.
     */
    public int getFastSampleSize(int screenW, int screenH, int imgW, int imgH) {
        int sampleSize = 1;
        while ((imgW > screenW && imgH > screenH) || imgW > 6000 || imgH > 6000) {
            sampleSize *= 2;
            imgW *= 0.5F;
            imgH *= 0.5F;
        }

        return sampleSize;
    }
}
