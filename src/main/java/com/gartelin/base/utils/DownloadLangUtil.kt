/*
 * Downloads a language JSON file from a URL and reports the result through a listener. setInitData
 * stores the URL and language code and starts the download at once. The request runs on a
 * background executor and writes to <external files dir>/language/<code>.json through FileUtil.
 * Success and failure are both posted to BaseHanlder.mainHanlder, so the listener is called on
 * that handler's thread.
 */
package com.gartelin.base.utils

import android.content.Context
import com.gartelin.base.BaseContext
import com.gartelin.base.BaseHanlder
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class DownloadLangUtil {
    private lateinit var mContext:Context
    private lateinit var mUrl:String
    private var mLanguageCode: String? = null

    /**
     * Starts the download straight away, so set any listener first; the listener is read only when
     * a posted result runs.
     */
    public fun setInitData(context: Context, url: String,languageCode: String){
        mContext = context
        mUrl = url
        mLanguageCode = languageCode
        startDownLoad()
    }

    private fun startDownLoad() {
        try {
            val rootDir = BaseContext.getAppContext().getExternalFilesDir("language")
            // The target folder is created before the language code is checked, so it may exist
            // even when nothing is downloaded.
            val dir = File(rootDir?.absolutePath + File.separator)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // With a null or empty code the method returns without downloading and without calling
            // either listener method.
            if(mLanguageCode.isNullOrEmpty()){
                return
            }
            val file = File(dir, "${mLanguageCode}.json")

            // Each call makes its own single-thread executor, and the request runs off the calling
            // thread.
            Executors.newSingleThreadExecutor().execute{
                try {
                    val url = URL(mUrl)
                    val conn = url.openConnection() as HttpURLConnection
                    conn.requestMethod = "GET"
                    // 设置连接与读取超时
                    conn.connectTimeout = 3000
                    // With a 3 s connect and read limit, a timeout throws, which the catch below
                    // reports as a failure.
                    conn.readTimeout = 3000
                    // 允许重定向
                    conn.instanceFollowRedirects = true
                    // Any status other than 200 counts as a failure, and the body is not read.
                    if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                        // This is -1 when the server sends no length; it is passed through
                        // unchanged.
                        val size= conn.contentLength.toLong()
                        val inputStream = conn.inputStream
                        FileUtil.writeInputStreamToFile(inputStream, file,size,object : FileUtil.ProgressListener(){
                            override fun onStart(total: Long) {

                            }

                            override fun onProgress(current: Long, total: Long) {

                            }

                            override fun onSuccess() {
                                downloadSuccess()
                            }

                            override fun onFailure(e: Exception?) {
                                downloadFailed()
                            }

                        })
                    } else {
                        downloadFailed()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    downloadFailed()
                }
            }
        }catch (exception: Exception){
            exception.printStackTrace()
            downloadFailed()
        }
    }

    internal fun downloadFailed(){
        BaseHanlder.mainHanlder.post {
            downloadListener?.onDownloadFailed()
        }
    }

    internal fun downloadSuccess(){
        BaseHanlder.mainHanlder.post {
            downloadListener?.onDownloadSuccess()
        }
    }

    /**
     * When this is null, results are still posted but are ignored.
     */
    private var downloadListener: LanguageDownloadListener?=null
    public fun setLanguageDownloadListener(listener: LanguageDownloadListener?){
        this.downloadListener = listener
    }

    interface LanguageDownloadListener{
        fun onDownloadSuccess()
        fun onDownloadFailed()
    }
}
