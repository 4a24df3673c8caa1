/*
 * Hands an image file to a system app that is already on the device so the user can set it as
 * wallpaper, with one public entry method per target package. Each entry first checks with
 * isAppInstalled that the package exists and, because of the `&&`, only then builds and starts an
 * intent aimed at that package. Four entries copy the image into the shared media store and send
 * an ACTION_ATTACH_DATA intent, while isMiuiSupport passes a FileProvider URI to an explicit
 * activity. An entry returns true once startActivity succeeds, so a caller can try another entry
 * after a false result.
 */
package com.gartelin.pictorial.notpreinstall.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public class SetWallpaperUtils {
    public static final String COM_COLOROS_GALLERY3D = "com.coloros.gallery3d";
    public static final String COM_VIVO_GALLERY = "com.vivo.gallery";
    public static final String COM_HIHONOR_PHOTOS = "com.hihonor.photos";
    public static final String COM_HUAWEI_ANDROID_THEMEMANAGER = "com.huawei.android.thememanager";
    public static final String COM_ANDROID_THEMEMANAGER = "com.android.thememanager";

    /**
     * Returns false without launching anything when the package is missing; otherwise the result
     * is whatever the launch attempt returns. The four entries below follow the same pattern.
     */
    public static boolean isOppoSupport(Context mContext, File file) {
        return isAppInstalled(mContext, COM_COLOROS_GALLERY3D) && setWallPaperOnIOThreadWithContentUri(mContext, file, COM_COLOROS_GALLERY3D);
    }

    public static boolean isVivoSupport(Context mContext, File file) {
        return isAppInstalled(mContext, COM_VIVO_GALLERY) && setWallPaperOnIOThreadWithContentUri(mContext, file, COM_VIVO_GALLERY);
    }

    public static boolean isHuaweiSupport1(Context mContext, File file) {
        return isAppInstalled(mContext, COM_HIHONOR_PHOTOS) && setWallPaperOnIOThreadWithContentUri(mContext, file, COM_HIHONOR_PHOTOS);
    }

    public static boolean isHuaweiSupport2(Context mContext, File file) {
        return isAppInstalled(mContext, COM_HUAWEI_ANDROID_THEMEMANAGER) && setWallPaperOnIOThreadWithContentUri(mContext, file, COM_HUAWEI_ANDROID_THEMEMANAGER);
    }

    public static boolean isMiuiSupport(Context mContext, File file) {
        // This is the only entry that uses the FileProvider-based launch with a named activity
        // instead of the media-store copy.
        return isAppInstalled(mContext, COM_ANDROID_THEMEMANAGER) && setWallPaperOnIOThreadMiui(mContext, file, COM_ANDROID_THEMEMANAGER);
    }

    /**
     * getPackageInfo throws for an unknown package, and the catch turns that, and any other
     * failure, into false. An empty or null name returns false before the package manager is
     * touched.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean installed;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            installed = packageInfo != null;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    /**
     * No copy is made here: the file must lie under a path that the app's FileProvider authority
     * exposes, or getUriForFile throws, the catch runs and the method returns false.
     */
    private static boolean setWallPaperOnIOThreadMiui(Context mContext, File file, String packageName) {
        try {
            Uri mUri = getUriWithPath(mContext, file.getAbsolutePath(), GlobalValue.INSTANCE
                    .getFileProvider());
            // 使用miui自己的跳转方式跳转到系统默认的设置壁纸界面：
            ComponentName componentName = new ComponentName(packageName,
                    "com.android.thememanager.activity.WallpaperDetailActivity");
            Intent intent = new Intent("miui.intent.action.START_WALLPAPER_DETAIL");
            // The read grant lets the receiving app open the content URI, which it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(mUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // With an explicit component, startActivity throws if that activity is missing from
            // the package, and the method then returns false.
            intent.setComponent(componentName);
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the file into the shared images collection and hands the new media URI to the target
     * package. If any step of the copy throws, it falls back to
     * MediaStore.Images.Media.insertImage. The return value reflects only whether the activity
     * started, not whether a URI was attached to the intent.
     */
    private static boolean setWallPaperOnIOThreadWithContentUri(Context mContext, File file, String packageName) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("mimeType", "image/*");
        intent.setPackage(packageName);
        File mFile = new File(file.getAbsolutePath());
        try {
            String mimeType = CommonUtil.getMimeType(mFile);
            String displayName = mFile.getName();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // Places the copy in the DCIM folder of shared storage.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = mContext.getContentResolver();
            // A null row URI makes openOutputStream throw, which sends control to the fallback
            // below.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream stream = resolver.openOutputStream(uri);
            FileInputStream inputStream = new FileInputStream(mFile);
            FileUtils.copy(inputStream, stream);
            inputStream.close();
            stream.close();
            // The data is set only after both streams are closed.
            intent.setData(uri);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // insertImage returns a URI string. If it returns null, Uri.parse throws, the
                // inner catch runs, and the intent is started without data.
                String imgUrl = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                        file.getAbsolutePath(), mFile.getName(), null);
                Uri mUri = Uri.parse(imgUrl);
                intent.setData(mUri);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resolves the file against the given provider authority. getUriForFile throws
     * IllegalArgumentException when the path is outside that provider's configured roots.
     */
    public static Uri getUriWithPath(Context mContext, String imagePath, String fileProvider) {
        return FileProvider.getUriForFile(mContext.getApplicationContext(), fileProvider, new File(imagePath));
    }
}
