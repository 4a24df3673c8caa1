/*
 * Saves a wallpaper into the device gallery with a watermark added. saveFile writes a watermarked
 * JPEG to an app cache folder, then scanFile copies it into MediaStore and reports the result
 * through the listener on the main handler. createWaterMarkPicture draws the source, an "@"
 * user-name text at the bottom right, and a logo icon, and enlarges all of them for images bigger
 * than the screen. A single shared instance holds the Activity, user name and listener, so
 * initUserName and setWallpaperDownloadListener must be called before saveFile for their values to
 * apply.
 */
package com.gartelin.pictorial.ninetwo.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.UUID;

/**
 * 壁纸下载的时候,加水印功能
 */
public class DownloadSaveImgUtils {
    /**
     * Shared across the process; the Activity from the first getInstance call is kept, even when
     * later calls pass a different one.
     */
    private static DownloadSaveImgUtils instance;
    private Bitmap mBitmap;
    private String mUserName;
    private NumberFormat mFormat;
    private String mSaveMessage = "Failure";
    private boolean mIsDownLoading;
    private String mFileUrl;
    /**
     * Supplies the cache directory, the content resolver, resources and dimension conversions.
     */
    private Activity mContext;
    private int mIndex;
    private final String TAG = "PictureActivity";

    public DownloadSaveImgUtils(Activity context) {
        this.mContext = context;
    }

    public static DownloadSaveImgUtils getInstance(Activity context) {
        if (instance == null)
            synchronized (DownloadSaveImgUtils.class) {
                if (instance == null)
                    instance = new DownloadSaveImgUtils(context);
            }
        return instance;
    }

    public void initUserName(String mName) {
        this.mUserName = mName;
    }

    private long sysTime;
    private wallpaperDownloadListener downloadListener;

    /**
     * 壁纸下载监听
     */
    public interface wallpaperDownloadListener {
        void onDownloadSuccess();

        void onDownloadFailed();

        void onDownloading();
    }


    /**
     * Posted to the main handler so that listener callbacks run on the UI thread. The listener is
     * read when the post runs, not when it is queued.
     */
    private void downloadSuccess() {
        BaseHanlder.mainHanlder.post(() -> {
            if (downloadListener != null) {
                downloadListener.onDownloadSuccess();
            }
        });
    }

    private void downloadFailed() {
        BaseHanlder.mainHanlder.post(() -> {
            if (downloadListener != null) {
                downloadListener.onDownloadFailed();
            }
        });
    }


    /**
     * 保存图片到本地
     */
    public void saveFile(Bitmap bm) {
        // A null bitmap returns without calling any listener method.
        if (bm == null) {
            return;
        }
        LogHelper.d("mainwallpaper", "saveFile");
        try {
            File dirFile = new File(mContext.getExternalCacheDir(), "downloadImage");
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            // A random UUID name means repeated saves never overwrite an earlier cache file.
            String fileName = UUID.randomUUID().toString() + ".jpg";
            File myCaptureFile = new File(dirFile, fileName);

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            Bitmap newBitmap = createWaterMarkPicture(bm);
            Bitmap bitmap = newBitmap != null ? newBitmap : bm;
            // Writes at JPEG quality 100, falling back to the unwatermarked source only if the
            // watermark step returns null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            LogHelper.d("mainwallpaper", "scanFile 调用");
            // Runs only after the stream is flushed and closed, so the copy reads a complete file.
            scanFile(mContext, myCaptureFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            downloadFailed();
            LogHelper.d("mainwallpaper", "saveFile failed:" + e.toString());
        }
    }

    /**
     * 将图片写入系统相册
     *
     * @param context
     * @param path
     */
    public void scanFile(Activity context, String path) {
        // Inserts a MediaStore image row, then copies the cache file into the stream for that row.
        // A null insert result counts as failure. The cache file is left in place after the copy.
        File file = new File(path);
        String mimeType = CommonUtil.getMimeType(file);
        String fileName = file.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // RELATIVE_PATH puts the image under the DCIM folder; this column and
        // android.os.FileUtils.copy both require API level 29 or later.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        ContentResolver resolver = context.getContentResolver();
        Uri uriQ = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uriQ == null) {
            downloadFailed();
            return;
        }
        try {
            OutputStream outputStream = resolver.openOutputStream(uriQ);
            FileInputStream fis = new FileInputStream(file);
            FileUtils.copy(fis, outputStream);
            fis.close();
            outputStream.close();
            LogHelper.d("mainwallpaper", "downloadSuccess 调用");
            downloadSuccess();
        } catch (IOException e) {
            e.printStackTrace();
            downloadFailed();
            LogHelper.d("mainwallpaper", "saveFile failed:" + e.toString());
        }
    }


    public String handleText(String remark, int limitLength) {
        if (TextUtils.isEmpty(remark)) {
            return remark;
        }
        int len = 0;
        int pos = 0;
        for (int k = 0; k < remark.length(); k++) {
            char c = remark.charAt(k);
            if (c < 128) {
                len++;
            } else {
                len += 2;
            }
            if (limitLength == len || (c >= 128 && limitLength + 1 == len)) {
                pos = k;
            }
        }
        if (len <= limitLength) {
            return remark;
        } else {
            return remark.substring(0, pos) + "...";
        }
    }


    private Bitmap createWaterMarkPicture(Bitmap src) {
        if (src == null) return null;

        int w = src.getWidth();
        int h = src.getHeight();
        LogHelper.d("test", "bitmap:" + src.getWidth());
        LogHelper.d("test", "bitmap:" + h);
        StringBuilder watermark = new StringBuilder("@");
        watermark.append(mUserName);
        Paint paint = new Paint();
        Rect bound = new Rect();
        paint.setAntiAlias(true);
        int paddingX = DisplayUtil.dip2px(mContext, R.dimen.dp_10);
        int paddingY = DisplayUtil.dip2px(mContext, R.dimen.dp_10);
        int offsetLogo = DisplayUtil.dip2px(mContext, R.dimen.dp_2);
        int size = DisplayUtil.sp2px(mContext, 10.0F);
        //下载大图，对应的宽高需要进行处理
        float scale = Math.max(w / (float) BaseConstant.sScreenW, h / (float) BaseConstant.sScreenH);
        if (scale > 1) {
            size = (int) (size * scale);
            paddingX = (int) (paddingX * scale);
            paddingY = (int) (paddingY * scale);
            offsetLogo = (int) (offsetLogo * scale);
        }
        LogHelper.d("mainwallpaper", "scale;" + scale);
        // Draws into a new ARGB_8888 bitmap, so the source bitmap's pixels are not changed.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        String text = watermark.toString();
        String water = text;
        // px and py stay at w and h when no name is drawn, and the logo placement below relies on
        // that to tell the two layouts apart.
        int px = w;
        int py = h;
        int tempH = 0;
        int top = 0;
        if (!TextUtils.isEmpty(mUserName)) {
            // Shortens the watermark to 18 width units as measured by handleText.
            water = handleText(water, 18);
            canvas.save();
            paint.setTextSize(size);
            paint.setColor(mContext.getResources().getColor(R.color.bai_50));
            paint.getTextBounds(water, 0, water.length(), bound);
            int tempW = bound.width();
            tempH = bound.height();
            top = bound.top;
            // The text ends paddingX before the right edge, and its baseline sits paddingY above
            // the bottom edge.
            px = w - tempW - paddingX;
            py = py - paddingY;
            canvas.drawText(water, px, py, paint);
        }

        canvas.save();
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_wallpaper_water_mark_pic);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (scale > 1) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        }
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // Moves py from the text baseline up to the logo's top edge so that the logo is centred
        // vertically against the text; top and tempH are 0 when no name was drawn.
        py = py - Math.abs(top) - (bitmapHeight - tempH) / 2;
        if (bitmap != null) {
            // When a name was drawn, the logo goes offsetLogo to the left of the text; otherwise
            // it is inset from the corner by the paddings.
            if (px != w && py != h) {
                LogHelper.d("mainwallpaper", "px != bitmapWidth px;" + px + "py:" + py);
                px = px - bitmapWidth - offsetLogo;
            } else {
                LogHelper.d("mainwallpaper", "px == bitmapWidth px;" + px + "py:" + py);
                px = px - bitmapWidth - paddingX;
                py = py - bitmapHeight - paddingY;
            }
            canvas.drawBitmap(bitmap, px, py, null);

        }
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * Replaces any earlier listener; null is allowed because every callback checks for it.
     */
    public void setWallpaperDownloadListener(wallpaperDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
