/*
 * Collects log files from the app's external files folder, zips them into one archive and uploads
 * it, reporting progress and results through the view. uploadLog picks the files and merges them
 * with any paths the caller passes. On an IO coroutine it flushes pending log output, then zips,
 * then switches to the main thread to call doUpload or report failure. zipLogFile and doUpload
 * share the zip path, so the archive must be complete before doUpload hashes and sends it; it is
 * deleted in either callback.
 */
package com.component.upload

import android.content.Context
import com.component.SuperLog
import component.net.NetHelper
import component.net.callback.NetWorkCallback
import component.net.request.IRequestBuild
import component.net.request.Mapper
import component.struct.executor.UseCaseHandler
import component.toolkit.utils.FileUtils
import component.toolkit.utils.ZipUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * isDebug chooses between the test and online upload URLs in doUpload.
 */
class LogUploadPresenter(private var context: Context, logUploadView: LogUploadView, val isDebug : Boolean) {

    private val testUrl = "http://common-log.qa.upload.example/v1/uploadChunk"
    private val onLineUrl = "https://api.upload.example/log/v1/uploadChunk"

    val LOG_FOLDER_PATH =
        "/storage/emulated/0/Android/data/${context.packageName}/files/"
    private val LOG_ZIP_FILE_NAME = "logzip.zip"

    /**
     * The zip sits in the folder being scanned, but a leftover logzip.zip matches none of the
     * fileNeedUpload rules, so it is not re-collected.
     */
    internal val LOG_ZIP_PATH = LOG_FOLDER_PATH + LOG_ZIP_FILE_NAME
    private val NET_WORK_LOG_NAME = "app_log.txt"

    internal var logUploadView: LogUploadView = logUploadView

    private var useCaseHandler = UseCaseHandler.getInstance()


    @JvmOverloads
    fun uploadLog(token: String, commonParams: Map<String, String>, filePaths: MutableList<String> = mutableListOf()) {
        val filesAllName = FileUtil.getFilesAllName(LOG_FOLDER_PATH, null)
        if (filesAllName.size == 0) {
            logUploadView.showToast("无日志文件")
            return
        }

        // Keeps the part after the last slash; a path ending in a slash, such as "a/b/"
        // (startIndex 4, length 4), is dropped.
        val logFilePaths = filesAllName.filter {
            val startIndex = it.lastIndexOf("/") + 1
            return@filter if (startIndex >= it.length)
                false
            else
                fileNeedUpload(it.substring(startIndex, it.length))
        }
        // Matches are appended to the caller's list, so a list passed in is modified, and its own
        // entries are uploaded even when no folder file matches.
        filePaths.addAll(logFilePaths)

        if (filePaths.isEmpty()) {
            logUploadView.showToast("无日志文件")
            return
        }

        logUploadView.showLoading(true)

        // flushLog is awaited before zipping so buffered log output is on disk before the files
        // are read.
        MainScope().launch(Dispatchers.IO) {
            val deferred = async { flushLog() }
            deferred.await()

            val zipDeferred = async { zipLogFile(filePaths, LOG_ZIP_PATH) }
            val zipResult = zipDeferred.await()

            // View calls and the request start run on the main thread; the loading state set above
            // stays until a callback or the failure branch clears it.
            withContext(Dispatchers.Main) {
                if (zipResult) {
                    doUpload(token,commonParams)
                } else {
                    logUploadView.showLoading(false)
                    logUploadView.showToast("上传失败，请稍后重试...")
                }
            }
        }


    }

    /**
     * For example, "agora_sdk.txt" and "crash.xlog" match, while "notes.txt" does not.
     */
    fun fileNeedUpload(fileName: String): Boolean {
        return fileName.startsWith("agora")
            || fileName.endsWith(".log")
            || fileName == NET_WORK_LOG_NAME
            || fileName.endsWith(".xlog")

    }

    internal fun doUpload(token: String,commonParams: Map<String, String>) {
        val fileList = ArrayList<Mapper<String, String, String>>()
        val logZip = Mapper<String, String, String>(
            "file",
            "application/octet-stream",
            LOG_ZIP_PATH
        )
        fileList.add(logZip)

        var iRequestBuild: IRequestBuild = NetHelper.getInstance().doUploadFile()
        // The hash is the MD5 of the archive as it is on disk now, so this must run after
        // zipLogFile finishes.
        iRequestBuild.param("hash", uniform.custom.utils.FileUtils.getFileMd5(File(LOG_ZIP_PATH))).params(commonParams)
            .addHeader("Authorization", token)
            .addFile(fileList).url(if (isDebug) testUrl else onLineUrl).buildEvent()
            .enqueue(object : NetWorkCallback<LogUpLoadEntity>() {

                override fun onSuccess(t: LogUpLoadEntity?) {
                    super.onSuccess(t)
                    logUploadView.showLoading(false)
                    // A null body or any code other than 200 counts as failure.
                    if (t?.code == 200) {
                        logUploadView.showToast("上报成功")
                    } else {
                        logUploadView.showToast("上报失败")
                    }
                    FileUtils.deleteFile(LOG_ZIP_PATH)
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    FileUtils.deleteFile(LOG_ZIP_PATH)
                    logUploadView.showLoading(false)
                    logUploadView.showToast("上报失败")
                    FileUtils.deleteFile(LOG_ZIP_PATH)
                }
            })
    }

    /**
     * Any exception from ZipUtils becomes false, so callers handle a single failure path.
     */
    internal suspend fun zipLogFile(fileSrcPaths: List<String>, outFiePath: String): Boolean {
        return withContext(Dispatchers.IO) {
            var zipResult = false
            try {
                zipResult = ZipUtils.zipFiles(fileSrcPaths, outFiePath)
            } catch (e: Exception) {
                // a failed zip is reported as false
            }
            zipResult
        }
    }

    internal suspend fun flushLog() {
        withContext(Dispatchers.IO) {
            SuperLog.flush(false)
        }
    }

}
