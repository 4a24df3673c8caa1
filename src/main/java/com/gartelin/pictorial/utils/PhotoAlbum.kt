/*
 * Saves a Bitmap as an image in the device's shared MediaStore collection, and reads album-usage
 * flags from the B exposure cache. saveToAlbum first inserts a pending row through
 * insertMediaImage. It then opens an output stream on the returned uri and compresses the bitmap
 * in a format chosen from the file extension. Last, it clears IS_PENDING so other apps can see the
 * image. A separate nullable preBUser flag is held on the object for the life of the process.
 */
package com.gartelin.pictorial.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.gartelin.base.log.LogHelper
import com.gartelin.pictorial.strategyb.manager.BExposureImgManager
import java.io.File
import java.io.FileNotFoundException

object PhotoAlbum {

    // 相册里针对应用的根目录
    private val ALBUM_DIR = "${Environment.DIRECTORY_PICTURES}"

    /**
     * Saves the bitmap into the media store under [ALBUM_DIR] (and [relativePath] if given).
     *
     * @return the inserted uri, or null if inserting or opening the stream failed
     */
    fun Bitmap.saveToAlbum(
        context: Context,
        fileName: String,
        relativePath: String? = null,
        quality: Int = 100,
    ): Uri? {
        val resolver = context.contentResolver

        // 添加到 MediaStore
        val outputFileTaker = OutputFileTaker()
        // When the insert yields no uri, the run block logs a warning and returns null from
        // saveToAlbum itself, so no stream is opened.
        val uri = insertMediaImage(
            resolver, fileName, relativePath, outputFileTaker
        ) ?: run {
            LogHelper.w("PhotoAlbum", "insert: error: uri == null")
            return null
        }

        // 处理插入的文件
        (uri.outputStream(resolver) ?: return null).use {
            compress(getBitmapFormat(fileName), quality, it)

            // Setting to 0 makes it visible to other apps.
            // 新的图片插入时会被设置成 pending（即 IS_PENDING = 1），在文件写入完成后，
            // 需要将 IS_PENDING 设置为 0，表示图片已经处理完毕。
            resolver.finishPending(uri, context, outputFileTaker.file)
        }

        return uri
    }


    private class OutputFileTaker(
        var file: File? = null,
    )

    /**
     * Only FileNotFoundException is turned into null here; any other exception from
     * openOutputStream reaches the caller of saveToAlbum.
     */
    private fun Uri.outputStream(resolver: ContentResolver) = try {
        resolver.openOutputStream(this)
    } catch (e: FileNotFoundException) {
        LogHelper.e("PhotoAlbum", "save: open stream error: $e")
        null
    }

    private fun ContentResolver.finishPending(
        uri: Uri,
        context: Context,
        outputFile: File?,
    ) {
        // IS_PENDING is the only column changed; the null selection and arguments target just the
        // row named by the uri.
        val updateValues = ContentValues()
        updateValues.put(MediaStore.Images.Media.IS_PENDING, 0)
        update(uri, updateValues, null, null)
    }

    /**
     * Matching is case-insensitive, so "Cover.JPEG" gives JPEG. On API 30 and above, ".webp" gives
     * WEBP_LOSSLESS; below that it gives the older WEBP constant. Any other extension, ".gif"
     * included, falls back to PNG.
     */
    private fun getBitmapFormat(fileName: String): Bitmap.CompressFormat {
        val lowerCaseName = fileName.lowercase()
        return if (lowerCaseName.endsWith(".png")) {
            Bitmap.CompressFormat.PNG
        } else if (lowerCaseName.endsWith(".jpg") || lowerCaseName.endsWith(".jpeg")) {
            Bitmap.CompressFormat.JPEG
        } else if (lowerCaseName.endsWith(".webp")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSLESS
            else Bitmap.CompressFormat.WEBP
        } else {
            Bitmap.CompressFormat.PNG // Default
        }
    }

    /**
     * A null result means no MIME_TYPE column is put into the insert values.
     */
    private fun getMimeType(fileName: String): String? {
        val lowerCaseName = fileName.lowercase()
        return if (lowerCaseName.endsWith(".png")) {
            "image/png"
        } else if (lowerCaseName.endsWith(".jpg") || lowerCaseName.endsWith(".jpeg")) {
            "image/jpeg"
        } else if (lowerCaseName.endsWith(".webp")) {
            "image/webp"
        } else if (lowerCaseName.endsWith(".gif")) {
            "image/gif"
        } else {
            null
        }
    }

    /**
     * 插入媒体文件,并指定文件存储的相对路径。
     *
     * @param fileName 要插入的文件名，必须带后缀，跟文件类型相关。
     * @param relativePath 相对路径，即子目录名
     * @param outputFileTaker 当前不会被赋值
     * @return 插入后的 Uri，出错时为 null
     */
    private fun insertMediaImage(
        resolver: ContentResolver,
        fileName: String,
        relativePath: String?,
        outputFileTaker: OutputFileTaker? = null,
    ): Uri? {
        // MediaStore's DATE_ADDED and DATE_MODIFIED columns are in seconds, hence the division of
        // epoch milliseconds by 1000.
        val nowSeconds = System.currentTimeMillis() / 1000
        val values = ContentValues().apply {
            getMimeType(fileName)?.let { put(MediaStore.Images.Media.MIME_TYPE, it) }
            put(MediaStore.Images.Media.DATE_ADDED, nowSeconds) // 文件添加的时间
            put(MediaStore.Images.Media.DATE_MODIFIED, nowSeconds) // 文件修改的时间

            // For example, a relativePath of "Wallpaper" gives "Pictures/Wallpaper", and null
            // gives just the Pictures directory.
            val realAlbumPath = if (relativePath == null) {
                ALBUM_DIR
            } else {
                ALBUM_DIR + "/" + relativePath
            }

            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.RELATIVE_PATH, realAlbumPath)

            // 在写入过程中一直是1，写入完毕是0，避免一些应用去读取该文件
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        // The row goes into the images table of the primary external volume, and the insert
        // returns null on failure.
        return resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values)
    }

    private fun queryMediaImage28(
        resolver: ContentResolver,
        imagePath: String,
    ): Uri? {
        return null
    }

    /**
     * Returns false when the cache holds no useAlbum. Otherwise it returns true only when both
     * used and albumType equal 1.
     */
    fun isUseBPhotoAlbum(context: Context): Boolean {
        val useAlbum = BExposureImgManager.get().exposureImgCache.useAlbum ?: return false
        LogHelper.d(
            "PhotoAlbum", "b user used status: " + useAlbum.used + ", album type: " + useAlbum.albumType
        )

        return useAlbum.used == 1 && useAlbum.albumType == 1
    }

    /**
     * Unlike isUseBPhotoAlbum, albumType is ignored here, so only used == 1 matters.
     */
    fun isFromBinUsed(context: Context): Boolean {
        val useAlbum = BExposureImgManager.get().exposureImgCache.useAlbum ?: return false
        LogHelper.d("PhotoAlbum", "b user used status: " + useAlbum.used)

        return useAlbum.used == 1
    }


    /**
     * Single callback, invoked when the photo migration dialog is closed.
     */
    interface OnPhotoMigrationDialogListener {

        fun onDialogClose()
    }

    // B用户操作逻辑

    private var preBUser: Boolean? = null


    /**
     * Null means the value was never set or was cleared; it is distinct from false. The value
     * lives on the singleton object, so it lasts until the process ends.
     */
    fun getPreBUser(): Boolean? {
        return preBUser
    }

    fun setPreBUser(preBUser: Boolean?) {
        PhotoAlbum.preBUser = preBUser
    }
}
