/*
 * Records plugin-call timing events as JSON objects and writes them in batches. storeRecord queues
 * one record per call. At ten queued records, it hands the whole list, as one string, to the
 * SpeedLogWriter singleton. SpeedLogWriter adds that string to a pending list it shares with a
 * background SpeedLogWriterThread. The thread drains the list under the writer's lock and passes
 * each batch to LogFiles. Before the first write, it reads the file-size quota once from a JSON
 * settings file on external storage.
 */
package com.baidu.megapp.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PluginInvokeSpeedLogger {
    // 插件调用速度文件记录文件目录
    public static String logDirectory = "/baidu/searchbox/debug_megapp/log/";
    // 临时文件目录文件路径
    public static String tmpLogDirectory = logDirectory + "tmp";
    // 插件调用速度配置文件路径
    public static String uploadSettingPath = "/baidu/searchbox/debug_megapp"
            + "/plugin_invoke_speed_upload_setting.json";
    // 是否暂停上传日志
    public static boolean uploadPaused = false;

    /**
     * This is set on every storeRecord call and read by the writer thread when it writes a batch.
     */
    private static Context appContext;
    /**
     * This list is synchronized so that callers on different threads can add records safely. It is
     * flushed and cleared at ten entries.
     */
    private static List<JSONObject> pendingRecords = Collections
            .synchronizedList(new ArrayList<JSONObject>());
    private static File logFile = null;
    /**
     * This is set after the first quota read, even when the quota came back as 0, so the settings
     * file is read only once.
     */
    private static boolean fileSizeInitialized = false;

    /**
     * 读取插件调用速度配置文件数据.
     *
     * @return jsonobject
     */
    public static JSONObject readUploadSetting() {
        // The path is the external storage root joined with uploadSettingPath.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + uploadSettingPath);
        if (!dir.exists()) {
            return null;
        }
        BufferedReader reader = null;
        StringBuilder builder = null;
        try {
            FileInputStream is = new FileInputStream(dir);
            reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            builder = new StringBuilder();
            String line = null;
            // Lines are joined without newlines. This does not affect the result, because JSON
            // treats newlines as whitespace.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return new JSONObject(builder.toString());
        } catch (FileNotFoundException e) {
            if (AppDebugFlags.isDebug()) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            if (AppDebugFlags.isDebug()) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (AppDebugFlags.isDebug()) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            if (AppDebugFlags.isDebug()) {
                e.printStackTrace();
            }
        } finally {
            // Closing the BufferedReader also closes the stream it wraps.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    if (AppDebugFlags.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 记录插件调用日志.
     *
     * @param context           context
     * @param methodName        MegAppInvokeMethodName
     * @param method            invokedCaller
     * @param pluginPkgName     pluginPkgName
     * @param pluginMethodName  pluginMethodName
     * @param descriptionCode   descriptionCode
     */
    public static void storeRecord(Context context, String methodName, String method,
                                   String pluginPkgName,String pluginMethodName,
                                   String descriptionCode) {
        if (AppDebugFlags.isDebug()) {
            Log.d("PluginInvokeSpeedLogTracker", "method:store.");
        }

        // When this flag is off, nothing is queued and appContext is left unchanged.
        if (!AppDebugFlags.isCallPluginSpeedLogUpload()) {
            if (AppDebugFlags.isDebug()) {
                Log.d("PluginInvokeSpeedLogTracker", "method:store. "
                        + "CallPluginSpeedLogUpload is false.");
            }
            return;
        }
        appContext = context;
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            long currentTime = System.currentTimeMillis();
            // A new formatter is made on each call because SimpleDateFormat instances are not
            // thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cld = Calendar.getInstance();
            cld.setTimeInMillis(currentTime);
            obj.put("formattedTime", sdf.format(cld.getTime()));
            obj.put("description", method);
            obj.put("time", currentTime);
            obj.put("methodName",methodName);
            obj.put("pluginPackageName",pluginPkgName);
            obj.put("pluginMethodName",pluginMethodName);
            obj.put("descriptionCode",descriptionCode);
        } catch (JSONException e) {
            if (AppDebugFlags.isDebug()) {
                Log.d("PluginInvokeSpeedLogTracker", "method:store. JSONException.");
                e.printStackTrace();
            }
        }
        // The object exists once construction succeeds, so a record is still queued if a later put
        // throws.
        if (obj != null) {
            pendingRecords.add(obj);
        }
        if (AppDebugFlags.isDebug()) {
            Log.d("PluginInvokeSpeedLogTracker", "record size = " + pendingRecords.size());
        }
        // For example, the tenth call makes the size 10, so the list is serialized as "[{...},
        // ...]" and then cleared. While uploads are paused, records keep piling up past 10, and
        // the next call after resuming flushes them all as one string.
        if (pendingRecords.size() >= 10 && !uploadPaused) {
            SpeedLogWriter.getInstance().addRecord(pendingRecords.toString());
            pendingRecords.clear();
        }
    }

    /**
     * 获取文件大小配额.
     *
     * @return long
     */
    public static long getLogFileSize() {
        // This returns 0 when the settings file is missing or unreadable, or when file_size is
        // absent or not a number.
        JSONObject setting =  readUploadSetting();
        if (setting == null) {
            return 0;
        }
        long size = 0;
        try {
            size = setting.getLong("file_size");
        } catch (JSONException e) {
            if (AppDebugFlags.isDebug()) {
                Log.d("PluginInvokeSpeedLogTracker", "method:getLogFileSize,"
                        + "JSONException. ");
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * This runs on the writer thread before its first write. A quota of 0 leaves the LogFiles size
     * unchanged.
     */
    private static void initFileSize() {
        long size = getLogFileSize();
        if (size != 0) {
            if (AppDebugFlags.isDebug()) {
                Log.d("PluginInvokeSpeedLogTracker", "initFileSize size = " + size);
            }
            LogFiles.setFileSize(size);
        }
        fileSizeInitialized = true;
    }

    /**
     * This holds one serialized batch. toString returns the raw text unchanged.
     */
    public static class LogRecord {
        public String text;

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * This thread drains the writer's shared pending list until it finds the list empty, and then
     * it stops.
     */
    public static class SpeedLogWriterThread extends Thread {
        private List<LogRecord> records;
        private boolean running;

        public SpeedLogWriterThread(List<LogRecord> records) {
            this.records = records;
            // A null list marks the thread as not running, so addRecord will replace it.
            running = (records != null);
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            SpeedLogWriter writer = SpeedLogWriter.getInstance();
            while (true) {
                List<LogRecord> rs = new ArrayList<LogRecord>();
                // This locks the same monitor as SpeedLogWriter.addRecord. Because the running
                // flag is cleared under that lock, any record added is either drained here or
                // causes a new thread to start.
                synchronized (writer) {
                    if (records.size() == 0) {
                        running = false;
                        return;
                    }
                    // This moves every pending record into a local batch in order, leaving the
                    // shared list empty.
                    while (records.size() > 0) {
                        rs.add(records.get(0));
                        records.remove(0);
                    }
                }

                if (!fileSizeInitialized) {
                    initFileSize();
                }
                // The batch is written outside the lock, so addRecord can keep queuing while the
                // file I/O runs.
                LogFiles.writeRecords(rs, appContext);
            }
        }
    }

    public static final class SpeedLogWriter {

        private static SpeedLogWriter instance;

        /**
         * The singleton is created lazily under the class lock.
         */
        public static SpeedLogWriter getInstance() {
            synchronized (SpeedLogWriter.class) {
                if (instance == null) {
                    instance = new SpeedLogWriter();
                }
            }
            return instance;
        }

        /**
         * This list is passed directly to each writer thread, so both sides work on the same list
         * under this object's lock.
         */
        private List<LogRecord> pending;

        private SpeedLogWriterThread writerThread;

        private SpeedLogWriter() {
            pending = new ArrayList<LogRecord>();
        }

        public synchronized void addRecord(String text) {
            if (AppDebugFlags.isDebug()) {
                Log.d("PluginInvokeSpeedLogTracker", "method:addRecord.");
            }
            // A null or empty batch string is dropped before a record is created.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            LogRecord r = new LogRecord();
            r.text = text;
            pending.add(r);
            // A new thread is started only when none exists or the last one has drained the list
            // and exited.
            if (writerThread == null || !writerThread.isRunning()) {
                writerThread = new SpeedLogWriterThread(pending);
                writerThread.start();
            }
        }
    }
}
