/*
 * Singleton that builds OSS object keys from fixed path prefixes and chooses the image host and
 * uploader by the RU product flag. It forwards synchronous uploads to the chosen uploader. init
 * creates that uploader once, using KsOssUpload for RU builds and AliOssUpload otherwise. An
 * upload made before init runs it with the application context. getContentType maps a file name's
 * extension to a MIME type.
 */
package com.gartelin.pictorial.ninetwo.upload;

import android.content.Context;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.upload.ossupload.AliOssUpload;
import com.gartelin.pictorial.ninetwo.upload.ossupload.BaseOssUpload;
import com.gartelin.pictorial.ninetwo.upload.ossupload.KsOssUpload;

public class OssManager {

    /**
     * Set only by init. After the first init it is never replaced, so the uploader type stays
     * fixed for the process.
     */
    private BaseOssUpload mOssUpload;

    private OssManager() {
    }

    public static OssManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance.
     */
    private static class SingletonHolder {
        private static final OssManager INSTANCE = new OssManager();
    }

    /**
     * Keys are the prefix plus the given id with no separator added, so postId "42" gives
     * "release/image/42".
     */
    public String getReleaseImgKey(String postId) {
        return "release/image/" + postId;
    }

    public String getReleaseWallpaperKey(String postId) {
        return "release/wallpaper/image/" + postId;
    }

    public String getAttestImgKey(String postId) {
        return "authimgs/" + postId;
    }

    public String getHeaderImgKey(String postId) {
        return "headerimg/" + postId;
    }

    public String getVideoImageCoverKey(String coverName) {
        return "release/video/cover/" + coverName;
    }

    public String getVideoKey(String videoName) {
        return "release/video/" + videoName;
    }

    public String getImageHost() {
        if (BaseConstant.isSystemProductsCodeRU) {
            return OssValues.ImageHost_RUSSIA;
        } else {
            return OssValues.ImageHost;
        }
    }

    public void init(Context context) {
        // Later calls do nothing, even with a different context, because the first uploader is
        // kept.
        if (mOssUpload == null) {
            if (BaseConstant.isSystemProductsCodeRU) {
                mOssUpload = new KsOssUpload(context);
            } else {
                mOssUpload = new AliOssUpload(context);
            }
        }
    }

    public void ossUploadImageSync(String fileName, final String objectKey, boolean isPrivate, final OssUploadCallback callback) throws Exception {
        // Delegates with a timeout of 0, which the uploader implementation interprets.
        ossUploadImageSync(fileName, objectKey, isPrivate, callback, 0);
    }

    public void ossUploadImageSync(String fileName, final String objectKey, boolean isPrivate, final OssUploadCallback callback, int timeout) throws Exception {
        if (mOssUpload == null) {
            // Lazy fallback, so callers that skipped init still get an uploader chosen by the same
            // RU flag.
            init(BaseContext.getAppContext());
        }
        mOssUpload.ossUploadImageSync(fileName, objectKey, isPrivate, callback, timeout);
    }

    public static String getContentType(String fileName) {
        // The extension is taken from the last dot onward, dot included: "a.b.PNG" gives ".PNG",
        // which the case-insensitive checks below match. A name with no dot makes lastIndexOf
        // return -1, and substring(-1) throws StringIndexOutOfBoundsException.
        String fileExtension
                = fileName.substring(fileName.lastIndexOf("."));
        if (".bmp".equalsIgnoreCase(fileExtension)) {
            return "image/bmp";
        }
        if (".gif".equalsIgnoreCase(fileExtension)) {
            return "image/gif";
        }
        if (".jpeg".equalsIgnoreCase(fileExtension)
                || ".jpg".equalsIgnoreCase(fileExtension)
                || ".png".equalsIgnoreCase(fileExtension)) {
            return "image/jpeg";
        }
        if (".mp4".equalsIgnoreCase(fileExtension)) {
            return "video/mp4";
        }
        if (".html".equalsIgnoreCase(fileExtension)) {
            return "text/html";
        }
        if (".txt".equalsIgnoreCase(fileExtension)) {
            return "text/plain";
        }
        if (".vsd".equalsIgnoreCase(fileExtension)) {
            return "application/vnd.visio";
        }
        if (".ppt".equalsIgnoreCase(fileExtension) || ".pptx".equalsIgnoreCase(fileExtension)) {
            return "application/vnd.ms-powerpoint";
        }
        if (".doc".equalsIgnoreCase(fileExtension) || ".docx".equalsIgnoreCase(fileExtension)) {
            return "application/msword";
        }
        if (".xml".equalsIgnoreCase(fileExtension)) {
            return "text/xml";
        }

        // Any extension not listed above falls back to image/jpeg.
        return "image/jpeg";
    }

}
