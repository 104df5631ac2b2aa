/*
 * Records plugin invocation timings as JSON objects, gathers them in batches of ten into one
 * string per batch, and passes each batch to a singleton buffer. A background thread drains that
 * buffer and hands the records, with the last context given to store, to
 * LogFileHelper.uploadRecords. Separately, multiFileUpload zips the files LogFileHelper lists into
 * a temporary zip on external storage, POSTs it to a given URL and always deletes the zip
 * afterwards. A JSON settings file on external storage supplies the server URL and a file size,
 * which is read once before the first batch is handed off. Recording happens only while MegUtils
 * reports the upload switch on.
 */
package com.baidu.megapp.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 插件调用速度日志的记录与上传
 * 
 */
public final class PluginInvokeSpeedLogTracker {
    
    public static final String TAG = "PluginInvokeSpeedLogTracker";

    public static final String PLUGIN_INVOKE_SPEED_LOG_ZIP_FILE = "plugin_invoke_speed_log.zip";

    /**
     * store turns the buffered records into one batch once their count reaches this value; for
     * example, the tenth stored record makes all ten into one string.
     */
    private static final int MAX_BUFFERED_RECORDS = 10;

    /**
     * Chunk size for copying bytes, both when writing zip entries and when streaming the zip into
     * the request body.
     */
    private static final int BUFFER_SIZE = 4096;

    private static final int HTTP_OK = 200;
    // 记录日志的directory
    public static String mPluginLogFilePath = "/baidu/searchbox/debug_megapp/log/";

    /**
     * Relative to the external storage root, like the other paths here; setLogFilePath keeps this
     * shape by appending "tmp" to the log path.
     */
    public static String mPluginLogTmpFilePath = "/baidu/searchbox/debug_megapp/log/tmp";

    /**
     * readServerInfo resolves this against the external storage root, putting File.separator
     * between the two.
     */
    public static String mLogSettingFilePath = "/baidu/searchbox/debug_megapp/plugin_invoke_speed_upload_setting.json";

    /**
     * Wrapped by Collections.synchronizedList so that each single add, size, toString and clear
     * call locks the list.
     */
    private static List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());

    /**
     * While true, store keeps adding records past the threshold instead of batching them; they are
     * batched on the first store call after it turns false.
     */
    public static boolean mReadLogFlag = false;

    /**
     * Shared between createZipFile, which sets it only when there are files to zip, and
     * multiFileUpload, which deletes the file it points to in every outcome.
     */
    private static File tmpZipFile = null;

    /**
     * Last context passed to store; the upload thread reads it when it hands records to
     * LogFileHelper.
     */
    private static Context appContext;

    /**
     * Set once initFileSize has run, even when the size it read was zero, so the settings file is
     * read for this only once per process.
     */
    private static boolean fileSizeInitialized = false;

    private PluginInvokeSpeedLogTracker() {
    }
    
    /**
     * 将要上传的log文件打包成zip文件
     */
    private static void createZipFile(Context context) {
        // When the list is null or empty nothing happens, and tmpZipFile keeps whatever it pointed
        // to before, possibly null or an already deleted file.
        List<String> filelist = LogFileHelper.getLogFiles(context);
        if (MegUtils.isDebug()) {
            Log.d(TAG, "method:createZipFile. filelist = " + filelist);
        }
        if (filelist != null && filelist.size() > 0) {
            File fileLog = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + mPluginLogTmpFilePath);
            if (!fileLog.exists()) {
                fileLog.mkdirs();
            }

            // compressFiles returns without writing if the zip file does not exist, so it is
            // created here first.
            tmpZipFile = new File(fileLog, PLUGIN_INVOKE_SPEED_LOG_ZIP_FILE);
            if (!tmpZipFile.exists()) {
                try {
                    tmpZipFile.createNewFile();
                } catch (IOException e) {
                    if (MegUtils.isDebug()) {
                        Log.d(TAG, "method:createZipFile,excute zip file io exception. ");
                        e.getStackTrace();
                    }
                }
            }
            List<File> files = new ArrayList<File>();
            for (int i = 0; i < filelist.size(); i++) {
                String path = filelist.get(i);
                File file = new File(path);
                files.add(file);
            }

            try {
                // FileOutputStream opens without append, so any older content of the zip is
                // replaced.
                PluginInvokeSpeedLogTracker.compressFiles(tmpZipFile, files);
            } catch (IOException e) {
                if (MegUtils.isDebug()) {
                    Log.d(TAG, "method:createZipFile,excute zip option io exception. ");
                    e.getStackTrace();
                }
            }
        }
    }

    /**
     * Each entry is named by the file's base name only, so two listed files with the same name in
     * different directories make putNextEntry throw a ZipException, which is an IOException.
     */
    private static void compressFiles(File zipFile, List<File> files) throws IOException {
        if (zipFile == null || !zipFile.exists()) {
            return;
        }
        if (files == null || files.size() == 0) {
            return;
        }
        ZipOutputStream zout = null;
        InputStream origin = null;
        try {
            byte data[] = new byte[BUFFER_SIZE];
            // zip 输出流
            zout = new ZipOutputStream(new FileOutputStream(zipFile));
            // 注释
            zout.setComment(zipFile.getName());
            // A missing file raises FileNotFoundException, which is caught outside the loop, so
            // the remaining files are skipped and the zip holds only the entries written so far.
            for (File file : files) {
                // 文件输入流
                origin = new FileInputStream(file);
                // zip 实体
                ZipEntry entry = new ZipEntry(file.getName());
                zout.putNextEntry(entry);
                int count;
                while ((count = origin.read(data)) != -1) {
                    zout.write(data, 0, count);
                }
                // Each input is closed before the next file is opened; if an exception hits
                // mid-file, the finally block closes the one still held in origin.
                origin.close();
            }

            zout.flush();
            zout.close();
        } catch (FileNotFoundException fne) {
            if (MegUtils.isDebug()) {
                fne.printStackTrace();
            }
        } finally {
            if (origin != null)
                origin.close();
            if (zout != null)
                zout.close();
        }
    }

    /**
     * 上传文件
     * 
     * @return 上传成功返回true
     */
    public static boolean multiFileUpload(Context context, String uploadServerUrl) {
        // Returns true only on an HTTP 200 response; it returns false when there is no zip, on a
        // non-200 status, or on a malformed URL or I/O error.
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream inputStream = null;
        if (MegUtils.isDebug()) {
            Log.d(TAG, "method:multiFileUpload,excute upload start.");
        }
        createZipFile(context);
        printLog("create zip file after.");
        // Also catches the case where tmpZipFile points to a zip that an earlier upload already
        // deleted.
        if (tmpZipFile == null || !tmpZipFile.exists()) {
            if (MegUtils.isDebug()) {
                Log.d(TAG, "method:multiFileUpload,zip file is not exists.");
            }
            return false;
        }

        URL url = null;
        try {
            url = new URL(uploadServerUrl);
            conn = (HttpURLConnection) url.openConnection();
            // 表示设置本次http请求使用POST方式请求
            conn.setDoOutput(true);
            // A chunk length of 0 selects the default chunk size, so the body is sent without a
            // known Content-Length and without being buffered in memory first.
            conn.setChunkedStreamingMode(0);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            // 建立连接
            conn.connect();

            // 打开连接输出流
            os = new BufferedOutputStream(conn.getOutputStream());
            // The raw zip bytes are the whole request body, with no multipart wrapping.
            inputStream = new FileInputStream(tmpZipFile);

            byte[] buffer = new byte[BUFFER_SIZE];
            int n = 0;
            // 读取压缩文件并写入到请求的输出流
            while ((n = inputStream.read(buffer, 0, buffer.length)) > 0) {
                os.write(buffer, 0, n);
            }
            os.flush();

            // 获得上传返回值,200表示成功
            if (conn.getResponseCode() == HTTP_OK) {
                if (MegUtils.isDebug()) {
                    Log.d(TAG, "method:check,one record upload sucess.");
                }
                // LogFileHelper.onUploadSuccess is called only on the 200 path, before the finally
                // block deletes the zip.
                LogFileHelper.onUploadSuccess();
                return true;
            } else {
                if (MegUtils.isDebug()) {
                    Log.d(TAG, "method:check,one record upload fail.");
                }
                // 如果上传失败，删除本次上传的zip文件；
                if(tmpZipFile.exists()){
                    tmpZipFile.delete();
                }
            }
        } catch (MalformedURLException e) {
            if (MegUtils.isDebug()) {
                Log.d(TAG, "method:check,excute upload url exception. ");
                e.getStackTrace();
            }
        } catch (IOException e) {
            if (MegUtils.isDebug()) {
                Log.d(TAG, "method:check,excute upload io exception. ");
                e.getStackTrace();
            }
        } finally {
            // The connection is disconnected first, and the streams are closed afterwards, each in
            // its own try.
            if (conn != null) {
                conn.disconnect();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    if (MegUtils.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    if (MegUtils.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs on success as well, so every upload builds a fresh zip from the files listed at
            // that moment.
            if (tmpZipFile.exists()) {
                tmpZipFile.delete();
            }
        }
        // Reached only on failure, because the success path returns inside the try.
        printLog("upload zip file after.");
        if (MegUtils.isDebug()) {
            Log.d(TAG, "method:multiFileUpload,excute upload end.");
        }
        return false;
    }

    /**
     * Debug only: logs the message and then every entry of the log and tmp directories; listFiles
     * returns null for a missing directory, hence the null checks.
     */
    public static void printLog(String content) {
        if (MegUtils.isDebug()) {
            Log.d(TAG, content);
            File fileLog = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + mPluginLogFilePath);
            File tmpFileLog = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + mPluginLogTmpFilePath);

            File[] filelist = fileLog.listFiles();
            if (filelist != null) {
                for (int i = 0; i < filelist.length; i++) {
                    Log.d(TAG, "log dir file = " + filelist[i]);
                }
            }

            File[] tmpfilelist = tmpFileLog.listFiles();
            if (tmpfilelist != null) {
                for (int i = 0; i < tmpfilelist.length; i++) {
                    Log.d(TAG, "tmp dir file = " + tmpfilelist[i]);
                }
            }
        }
    }

    /**
     * Returns null when the file is missing or when reading or parsing fails.
     */
    public static JSONObject readServerInfo() {
        File settingFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + mLogSettingFilePath);
        if (!settingFile.exists()) {
            return null;
        }

        JSONObject json = null;
        // 获取json字符串
        BufferedReader buffReader = null;
        try {
            FileInputStream fis = new FileInputStream(settingFile);
            InputStreamReader isr = new InputStreamReader(fis, "utf-8");
            buffReader = new BufferedReader(isr);
            StringBuilder strBuilder = new StringBuilder();
            String line;
            // Lines are appended without their line breaks, which JSON parsing does not need.
            while ((line = buffReader.readLine()) != null) {
                strBuilder.append(line);
            }

            json = new JSONObject(strBuilder.toString());
        } catch (FileNotFoundException e) {
            if (MegUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException ue) {
            if (MegUtils.isDebug()) {
                ue.printStackTrace();
            }
        } catch (IOException io) {
            if (MegUtils.isDebug()) {
                io.printStackTrace();
            }
        } catch (JSONException je) {
            if (MegUtils.isDebug()) {
                je.printStackTrace();
            }
        } finally {
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException e) {
                    if (MegUtils.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return json;
    }

    /**
     * Derives the tmp path by plain concatenation, for example "/a/log/" gives "/a/log/tmp"; a
     * path without a trailing slash gives a sibling name instead of a subdirectory.
     */
    public static void setLogFilePath(String filePath) {
        mPluginLogFilePath = filePath;
        mPluginLogTmpFilePath = filePath + "tmp";
    }

    public static void setLogSettingFilePath(String filePath) {
        mLogSettingFilePath = filePath;
    }

    /**
     * 把记录进行存储
     * 
     * @param context
     * @param invokeMethod 调用插件的方法名
     * @param description 描述
     * @param pluginPackageName 插件的包名
     * @param pluginMethodName 插件的方法名
     * @param descriptionCode 描述编号
     */
    public static void store(Context context, String invokeMethod, String description, String pluginPackageName,
            String pluginMethodName, String descriptionCode) {
        if (MegUtils.isDebug()) {
            Log.d(TAG, "method:store.");
        }
        // 开关打开后才保存或上传log日志
        if (!MegUtils.isCallPluginSpeedLogUpload()) {
            if (MegUtils.isDebug()) {
                Log.d(TAG, "method:store. CallPluginSpeedLogUpload is false.");
            }
            return;
        }
        // Saved before the switch-dependent work so that the upload thread uses the most recent
        // caller's context.
        appContext = context;

        JSONObject recordJson = null;
        try {
            recordJson = new JSONObject();
            // 获取当前时间
            long currentTime = System.currentTimeMillis();
            // A new formatter on each call keeps SimpleDateFormat from being shared between
            // threads; it uses the default time zone, while "time" keeps the raw epoch
            // milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            recordJson.put("formattedTime", format.format(calendar.getTime()));
            recordJson.put("description", description);
            recordJson.put("time", currentTime);
            recordJson.put("methodName", invokeMethod);
            recordJson.put("pluginPackageName", pluginPackageName);
            recordJson.put("pluginMethodName", pluginMethodName);
            recordJson.put("descriptionCode", descriptionCode);
        } catch (JSONException e) {
            if (MegUtils.isDebug()) {
                Log.d(TAG, "method:store. JSONException.");
                e.printStackTrace();
            }
        }
        // recordJson is assigned before any put, so if a put throws, the partly filled object is
        // still added.
        if (recordJson != null) {
            records.add(recordJson);
        }
        if (MegUtils.isDebug()) {
            Log.d(TAG, "record size = " + records.size());
        }
        // records.toString() joins each JSONObject's JSON text in brackets, separated by ", ", so
        // ten records become one array-shaped string that is passed on as a single record before
        // the list is cleared.
        if (records.size() >= MAX_BUFFERED_RECORDS) {
            if (!mReadLogFlag) {
                LogBuffer.getInstance().addRecord(records.toString());
                records.clear();
            }
        }

    }

    /**
     * One entry in the LogBuffer queue; content holds one batch string made by store.
     */
    public static class LogRecord {

        public String content; // 数据

        /**
         * {@inheritDoc}
         *
         * @see Object#toString()
         */
        @Override
        public String toString() {
            return content;
        }

    }

    /**
     * 此类为了做批量的log上传
     */
    public static final class LogBuffer {
        private static LogBuffer instance;

        /**
         * Handed by reference to the upload thread; addRecord (a synchronized method) and the
         * thread's synchronized(logBuffer) block both lock this LogBuffer instance.
         */
        private List<LogRecord> pending = new ArrayList<PluginInvokeSpeedLogTracker.LogRecord>(); // 待传输的数据

        private LogBuffer() {
        }

        // 单例模式
        public static LogBuffer getInstance() {
            // Lazy creation under the class lock, so concurrent first callers get the same
            // instance.
            synchronized (LogBuffer.class) {
                if (instance == null) {
                    instance = new LogBuffer();
                }
            }
            return instance;
        }

        /**
         * After this, the next getInstance builds a new buffer with an empty queue and no thread.
         */
        public static void resetInstance() {
            if (instance != null) {
                instance = null;
            }
        }

        private LogUploadThread uploadThread;

        /**
         * 
         * 将记录加入记录缓冲区
         * 
         * @param content
         */
        public synchronized void addRecord(String content) {
            if (MegUtils.isDebug()) {
                Log.d(TAG, "method:addRecord.");
            }
            // Null or empty batches are dropped and do not start a thread.
            if (TextUtils.isEmpty(content)) {
                return;
            }

            LogRecord item = new LogRecord();
            item.content = content;
            pending.add(item);

            // 如果上传线程为空或者线程不再运行则新建线程上传
            if (uploadThread == null || !uploadThread.isRunning()) {
                uploadThread = new LogUploadThread(pending);
                uploadThread.start();
            }
        }
    }

    /**
     * 取出缓冲区中的记录并交给日志文件处理的后台线程
     */
    public static class LogUploadThread extends Thread {

        private List<LogRecord> pending;

        private boolean running;

        public LogUploadThread(List<LogRecord> pendingRecords) {
            this.pending = pendingRecords;
            // running is true from construction, before start, so addRecord does not start a
            // second thread in the gap before run begins.
            running = (pending != null);
        }

        /**
         * True if the thread is running.
         */
        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            // Background priority keeps log handling from competing with foreground work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            LogBuffer logBuffer = LogBuffer.getInstance();
            while (true) {
                List<LogRecord> uploads = new ArrayList<LogRecord>();
                // Everything pending is moved out under the lock, and the upload happens outside
                // it, so addRecord is not blocked by file or network work.
                synchronized (logBuffer) {
                    if (pending.size() == 0) {
                        running = false;
                        break;
                    }
                    // 批量上传
                    while (pending.size() > 0) {
                        // Removing from index 0 keeps the records in the order they were added.
                        LogRecord item = pending.get(0);
                        uploads.add(item);
                        pending.remove(0);
                    }
                }
                
                // Runs before the first batch is passed to LogFileHelper, so the stored file size
                // is in place beforehand.
                if (!fileSizeInitialized) {
                    initFileSize();
                }

                // 上传插件统计日志
                LogFileHelper.uploadRecords(uploads,appContext);
            }
        }
    }

    /**
     * Only a non-zero size is saved; 0 stands for a missing settings file, a missing "file_size"
     * key or a parse failure.
     */
    private static void initFileSize() {
        long initSize = getLogFileSize();
        if (initSize != 0) {
            if (MegUtils.isDebug()) {
                Log.d(TAG, "initFileSize size = " + initSize);
            }
            LogFileHelper.saveFileSize(initSize);
        }
        fileSizeInitialized = true;
    }

    /**
     * Reads and parses the settings file again on every call.
     */
    public static long getLogFileSize() {
        JSONObject jsonOb = readServerInfo();
        if (jsonOb == null) {
            return 0l;
        }
        long fileSize = 0;
        try {
            fileSize = jsonOb.getLong("file_size");
        } catch (JSONException e) {
            if (MegUtils.isDebug()) {
                Log.d(TAG, "method:getLogFileSize,JSONException. ");
                e.getStackTrace();
            }
        }
        return fileSize;
    }

    /**
     * Returns null when the settings file is missing, cannot be parsed, or has no "server_url"
     * key.
     */
    public static String getServerUrl() {
        JSONObject jsonOb = readServerInfo();
        if (jsonOb == null) {
            return null;
        }
        String serverUrl = null;
        try {
            serverUrl = jsonOb.getString("server_url");
        } catch (JSONException e) {
            if (MegUtils.isDebug()) {
                Log.d(TAG, "method:getServerUrl,JSONException. ");
                e.getStackTrace();
            }
        }
        return serverUrl;
    }
}
