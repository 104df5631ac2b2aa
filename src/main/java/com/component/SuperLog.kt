/*
 * Wraps the xlog library. The object's init block loads the native libraries once, and
 * startSuperLog opens a file appender. That appender writes under the app's external files
 * directory, uses the embedded public key, and picks its level and console echo from isDebug.
 * startSuperLog first closes any open appender and then installs Xlog as the log implementation.
 * It writes system info and the app version as the first entries, and after that the log methods
 * forward to xlog's Log.
 */
package com.component

import android.content.Context
import android.os.Environment
import com.component.utils.AppUtil
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

/**
 * mars超级log
 */
object SuperLog {
    private var publicKey = "8e7b68fdd8dcec305a3e5da3ddd5382060bbeaecbf7d68df54c90ad16f3e70bdb6327578554ac63ec13b540cc38a7ea54dccc25b0684beb962a4c49c2d59663a"

    /**
     * Stays false when either native library fails to load, and startSuperLog then returns without
     * configuring anything.
     */
    private var isInit = false

    init {
        // Throwable is caught because a failed native load is raised as an Error, not an
        // Exception.
        isInit = try {
            System.loadLibrary("c++_shared")
            System.loadLibrary("marsxlog")
            true
        } catch (throwable: Throwable) {
            false
        }
    }

    @JvmOverloads
    fun startSuperLog(context: Context, isDebug: Boolean, namePrefix: String = "dsjy_log", maxFileSize: Long = 500000, maxAliveTime: Long = 60 * 60 * 24 * 10) {
        if (!isInit) {
            return
        }
        // Closing first means a repeated call starts over with the new settings.
        stopSuperLog()
        val logConfig = Xlog.XLogConfig()
        logConfig.mode = 0
        logConfig.logdir =
            "${Environment.getExternalStorageDirectory()}/Android/data/${context.packageName}/files/xlog"
        logConfig.nameprefix = namePrefix
        logConfig.pubkey = publicKey
        logConfig.compressmode = 0
        logConfig.compresslevel = 0
        logConfig.cachedir = ""
        logConfig.cachedays = 0
        // Debug builds log from level 0 and echo to the console, while other builds start at level
        // 2 with the console turned off.
        if (isDebug) {
            logConfig.level = 0
            Xlog.setConsoleLogOpen(true)
        } else {
            logConfig.level = 2
            Xlog.setConsoleLogOpen(false)
        }
        Xlog.setMaxFileSize(maxFileSize)
        Xlog.setMaxAliveTime(maxAliveTime)
        Xlog.appenderOpen(logConfig)
        Log.setLogImp(Xlog())
        logI("====================\n\n", Log.getSysInfo())
        logI("====================\n\n", AppUtil.getAppVersionString(context))
        logI("====================\n\n", "")
    }

    fun stopSuperLog() {
        Log.appenderClose()
    }

    /**
     * Defaults to a flush that doesn't block, and passing true makes the call synchronous.
     */
    fun flush(isSync: Boolean = false) {
        Log.appenderFlush(isSync)
    }

    fun logD(tag: String, content: String) {
        Log.d(tag, content)
    }

    fun logI(tag: String, content: String) {
        Log.i(tag, content)
    }

    fun logW(tag: String, content: String) {
        Log.w(tag, content)
    }

    fun logE(tag: String, content: String) {
        Log.e(tag, content)
    }
}
