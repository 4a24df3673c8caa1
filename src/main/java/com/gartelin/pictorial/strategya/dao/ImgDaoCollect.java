/*
 * Handles collected images. A lazily built singleton stores DetailPageBean objects as
 * DBDetailPageBeanCollect rows and keeps each image's file in the app's collect folder.
 * downloadFileSyncSafe is the entry for getting a file. downloadFileSync first reuses a non-empty
 * target, then copies a local source file, and only then downloads the bean's url, setting
 * detailPageBean.path on success. It returns 1 for already present, 2 for copied and 0 for
 * downloaded, and raises negative codes on failure. The download blocks on execute, so it must run
 * off the main thread. Database methods create a DaoUtil per call.
 */
package com.gartelin.pictorial.strategya.dao;

import android.content.Context;

import com.gartelin.base.BaseContext;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.DBDetailPageBeanCollect;
import com.gartelin.pictorial.base.PictorialException;
import com.gartelin.pictorial.http.Rapi;
import com.gartelin.pictorial.http.Rf;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBeanTransformUtils;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImgDaoCollect {
    public String TAG = "ImgDao_Collect";

    /**
     * volatile lets the double-checked creation in get() publish a fully built instance to other
     * threads.
     */
    private static volatile ImgDaoCollect instance;
    /**
     * Zero-length array used only as the lock object for get().
     */
    private static final byte[] thisLock = new byte[0];

    public static ImgDaoCollect get() {
        if (null == instance) {
            synchronized (thisLock) {
                if (null == instance) {
                    instance = new ImgDaoCollect();
                }
            }
        }
        return instance;
    }


    //图片收藏文件夹
    public final String FOLDER_COLLECT_CACHE_IMG = "collect";


    /**
     * 插入或更新一条数据 - detailPageBean
     */
    public boolean insertOrUpdate(Context cxt, DetailPageBean detailPageBean, int fromFlagCollect) {
        // Rejects a null context or empty groupId before touching the database. detailPageBean
        // itself must be non-null. fromFlagCollect has no effect on what is stored.
        if (null == cxt) {
            SLog.e(TAG, "insertOrUpdate context is null");
            return false;
        }

        if (TextUtils.empty(detailPageBean.groupId)) {
            SLog.e(TAG, "imageId is null");
            return false;
        }

        return createOrUpdate(cxt, detailPageBean);
    }

    private boolean createOrUpdate(Context cxt, DetailPageBean imgTmp) {
        try {
            DaoUtil<DBDetailPageBeanCollect> impDaoUtil = new DaoUtil<>(cxt, DBDetailPageBeanCollect.class);
            DBDetailPageBeanCollect DBImg = DetailPageBeanTransformUtils.translateToDBSubBean(imgTmp, DBDetailPageBeanCollect.class);
            impDaoUtil.createOrUpdate(DBImg);
            SLog.e(TAG, "createOrUpdate()");
            return true;
        } catch (Throwable e) {
            SLog.e(TAG, "update failed, img:" + imgTmp.toString(), e);
            return false;
        }
    }

    /**
     * Declares throws Exception, but catches every Exception itself and returns null.
     */
    public DetailPageBean queryImgById(Context cxt,
                                       String imageId) throws Exception{
        try {
            DaoUtil<DBDetailPageBeanCollect> impDaoUtil = new DaoUtil<>(cxt, DBDetailPageBeanCollect.class);
            DBDetailPageBeanCollect imgDbBean = impDaoUtil.queryForId(imageId);
            return DetailPageBeanTransformUtils.translateFromDBSubBean(imgDbBean);
        } catch(Exception e) {
            SLog.e(TAG, "queryImgById failed, img:" + imageId, e);
            return null;
        }
    }

    /**
     * Returns -1 on failure, so callers can tell an error from the count DaoUtil returns, such as
     * 0 when nothing was deleted.
     */
    public int deleteById(Context cxt, String imageId) throws Exception {
        try {
            DaoUtil<DBDetailPageBeanCollect> impDaoUtil = new DaoUtil<>(cxt, DBDetailPageBeanCollect.class);
            return impDaoUtil.deleteById(imageId);
        } catch (Exception e) {
            SLog.e(TAG, "deleteById failed, img:" + imageId, e);
            return -1;
        }
    }

    /**
     * synchronized on the singleton, so two list reads never overlap; the other methods do not
     * take this lock. A failure gives an empty or partial list.
     */
    public synchronized List<DetailPageBean> getCollectImgListFromDb(Context cxt) {
        List<DetailPageBean> imgList = new ArrayList<>();
        try {
            DaoUtil<DBDetailPageBeanCollect> imageDaoUtil = new DaoUtil<>(cxt, DBDetailPageBeanCollect.class);
            List<DBDetailPageBeanCollect> dbImgList = imageDaoUtil.queryOrder("downloadSuccessTime",false);
            for (DBDetailPageBeanCollect dbImgBean : dbImgList) {
                imgList.add(DetailPageBeanTransformUtils.translateFromDBSubBean(dbImgBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SLog.e(TAG, "getCollectImgListFromDb failed", e);
        }
        return imgList;
    }


    /**
     * Never throws. A PictorialException returns its code: -2 for no network, -3 if the request
     * threw, -5 for an HTTP error, -4 if writing failed. Any other throwable returns -100.
     */
    public int downloadFileSyncSafe(DetailPageBean detailPageBean) {
        try {
            return downloadFileSync(detailPageBean);
        } catch (PictorialException e) {
            SLog.e(TAG, "downloadFileSyncSafe exception," + e.getMessage(), e);
            return e.getCode();
        } catch (Throwable throwable) {

            return -100;
        }
    }

    private int downloadFileSync(DetailPageBean detailPageBean) throws PictorialException{
        SLog.i(TAG, "downloadFileSync call ");
        File targetFile;
        // The path is getAppPath's result followed directly by groupId; no separator is added
        // here.
        String path = FileUtils.getAppPath(BaseContext.getAppContext(), FOLDER_COLLECT_CACHE_IMG) + detailPageBean.groupId;
        targetFile = new File(path);
        // A zero-length file counts as missing, so an empty leftover is replaced rather than
        // reused.
        if (targetFile.exists() && targetFile.length() > 0) {
            detailPageBean.path = targetFile.getAbsolutePath();
            SLog.i(TAG, "downloadFileSync file exist"
                    + " + imageId:" + detailPageBean.groupId + " url:" + detailPageBean.url + " path: " + detailPageBean.path + " retryNum:" + detailPageBean.retryCount);
            return 1;
        }

        // 判断是否需要copy源文件
        if (detailPageBean.isFromLocal && !TextUtils.empty(detailPageBean.path)) {
            File sourceFile = new File(detailPageBean.path);
            if (sourceFile.exists() && sourceFile.length() > 0) {
                // A failed copy is not an error: the code falls through to the network download.
                if (copyFile(sourceFile, targetFile)) {
                    detailPageBean.path = targetFile.getAbsolutePath();
                    return 2;
                }
            }
        }

        // The collect folder must exist before FileOutputStream can create the target inside it.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        // Checked before any request, so offline calls fail fast with -2.
        if (!NetWorkUtil.isNetworkConnected()) {
            SLog.e(TAG, "network is not connected!"
                    + " + imageId:" + detailPageBean.groupId + " url:" + detailPageBean.url + " path: " + detailPageBean.path + " retryNum:" + detailPageBean.retryCount);
            throw new PictorialException(-2, "network is not connected");
        }

        Response<ResponseBody> response = null;
        try {
            Rapi service = Rf.get().retrofit().create(Rapi.class);
            response = service.downloadFileWithDynamicUrlSync(detailPageBean.url).execute();
        } catch (IOException e) {
            SLog.e(TAG, "writeResponseBodyToDisk exception " + "url：" +  detailPageBean.url, e);
            throw new PictorialException(-3, "writeResponseBodyToDisk execute exception ");
        }
        // Non-2xx responses, e.g. 404, throw -5 with the code, message and bean in the text.
        if (!response.isSuccessful()) {
            String errRes = "code: " + response.code() + " message: " + response.message();
            String errorMsg =  "downloadFileSync falied, resp: " + errRes  + " Imgs: " + detailPageBean.toString() +
                    " retryNum:" + detailPageBean.retryCount;
            SLog.e(TAG, errorMsg);
            throw new PictorialException(-5, errorMsg);
        }

        boolean writeSuccess = writeResponseBodyToDisk(response.body(), targetFile);
        // The partial file is deleted; left in place, its non-zero length would make the first
        // check treat it as complete.
        if (!writeSuccess) {
            targetFile.delete();
            throw new PictorialException(-4, "writeResponseBodyToDisk error");
        }
        detailPageBean.path = targetFile.getAbsolutePath();
        SLog.i(TAG, "downloadFileSync success + imageId:" + detailPageBean.groupId + " url:" + detailPageBean.url + " path: " + detailPageBean.path + " retryNum:" + detailPageBean.retryCount);

        return 0;
    }

    private boolean writeResponseBodyToDisk(ResponseBody body, File outfile) {
        boolean success;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[4096];
            // OkHttp reports -1 when the length is unknown; the value is used only in the progress
            // log.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(outfile);

            while (true) {
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                SLog.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
            }

            outputStream.flush();

            success = true;
        } catch (IOException e) {
            SLog.e(TAG, "writeResponseBodyToDisk", e);
            success = false;
        } finally {
            // A failure while closing overrides an earlier success, so the caller deletes the file
            // and reports -4.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                success = false;
            }
        }

        return success;
    }

    private boolean copyFile(File sourcefile, File targetFile) {
        // Missing, non-regular or unreadable sources give false, which sends the caller on to the
        // network download.
        if (!sourcefile.exists()) {
            return false;
        }
        if(!sourcefile.isFile()) {
            return false;
        }
        if (!sourcefile.canRead()) {
            return false;
        }
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        // Any old target is removed before the new bytes are written.
        if (targetFile.exists()) {
            targetFile.delete();
        }

        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(sourcefile);
            fosto = new FileOutputStream(targetFile);
            byte bt[] = new byte[1024];
            int c;
            // Loops while read returns a positive count; 1024-byte chunks.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void delAll(Context cxt) {
        try {
            // Drops the whole collect table by name. Failures are only printed, so callers get no
            // signal.
            new DaoUtil<DBDetailPageBeanCollect>(cxt, DBDetailPageBeanCollect.class).deleteTable("table_detailpagebean_collect");
            SLog.e(TAG, "imageStratergy clean collect table: ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除相应的数据 - 此处是相应的文件
     */
    public void clearImgs(List<DetailPageBean> imgs) {
        // Same as ImgDao.clearImgs: deletes files only, skips empty paths, and stops silently on
        // any exception.
        if (imgs == null) {
            return;
        }
        try {
            for (DetailPageBean imageModel : imgs) {
                if (!android.text.TextUtils.isEmpty(imageModel.path)) {
                    FileUtils.deleteFile(new File(imageModel.path));
                }
            }
        } catch (Exception e) {
        }
    }

}
