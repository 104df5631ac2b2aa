/*
 * Downloads one URL into a local file with HTTP range requests, so a download can stop and
 * continue from the byte count stored in DownloadDatabase. A constructor restores or creates the
 * DownloadInfo row and reconciles its byte count with the file on disk. execute then runs
 * doInBackground on a pool thread, which appends to the file, saves progress and reports speed.
 * pause and cancel only set flags that the read loop checks after each chunk. onPostExecute
 * reports the final Status to the callback and, except after a pause, tells PluginDownloadHelper
 * the task is done.
 */
package com.baidu.searchbox.aps.download;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.megapp.util.AppDebugFlags;
import com.baidu.searchbox.aps.download.DownloadDatabase.DownloadInfo;
import com.baidu.searchbox.aps.download.PluginDownloadHelper.Status;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends BackgroundTask<Void, Integer, Status>{
    private DownloadCallback callback;
    private DownloadInfo info;
    private DownloadDatabase database;
    private PluginDownloadHelper manager;

    public DownloadTask(PluginDownloadHelper manager, DownloadDatabase database, DownloadInfo info) {
        this.manager = manager;
        this.database = database;
        this.info = info;
            
        //任务状态默认为暂停
        this.info.status = Status.PAUSE;
        this.info.paused = true;
        this.info.pauseTime = this.info.updateTime;
        
        // A directory at the path, or a file larger than the recorded total, cannot be resumed, so
        // it is removed and the count restarts at zero. Otherwise the smaller of the stored count
        // and the file length is kept: 5000 stored but 4000 on disk resumes at 4000, and a missing
        // file (length 0) restarts at 0.
        if (this.info.file.exists() && (!this.info.file.isFile() || (this.info.file.length() > this.info.total))) {
            this.info.file.delete();
            this.info.downloaded = 0;
        }else {
            //取数据库和文件中的最小已下载大小
            this.info.downloaded = (this.info.downloaded < this.info.file.length()) ? (int) this.info.downloaded : (int) this.info.file.length();
        }
        
        //使用默认回调对象
        callback = new DefaultDownloadCallback(this);
    }
        
    public DownloadTask(PluginDownloadHelper manager, DownloadDatabase database, String url, File file, DownloadCallback callback) {
        this.manager = manager;            
        this.database = database;
        //从数据库取相应url的下载信息
        info = database.get(url);
        
        if (info != null) {
            if (info.file.exists() && (!info.file.isFile() || (info.file.length() > info.total))) {
                //路径不是文件或文件大于总大小时删除，重新下载
                info.file.delete();
                info.downloaded = 0;
            }else {
                //取数据库和文件中的最小已下载大小
                info.downloaded = info.downloaded < info.file.length() ? (int) info.downloaded : (int) info.file.length();
            }
        }else {
            //如果数据库没有数据，初始化文件状态
            this.info = new DownloadInfo();
            this.info.url = url;
            this.info.file = file;
            if (file.exists()) {
                //计算已下载大小，回退1024字节
                this.info.downloaded = (int) file.length() - 1024;
                if (this.info.downloaded <= 0) {
                    this.info.downloaded = 0;
                }
            }else {
                this.info.downloaded = 0;
            }
            //把当前下载信息写入数据库
            database.insert(this.info);
        }
            
        this.callback = callback;
        if (TextUtils.isEmpty(url) || this.callback == null) {
            throw new IllegalArgumentException("download argument error");
        }
    }

    //生成错误信息
    private String buildErrorMessage(HttpURLConnection connection, String errorMessage) {
        StringBuffer sb = new StringBuffer();
        sb.append("DOWNLOAD_FAILED");
        sb.append(" | ERROR_MSG: " + errorMessage);
            
        // Free space on external storage is reported in KB: 1000 available blocks of 4096 bytes
        // give 4000 KB.
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getAvailableBlocks();
        long availablesize = blockCount * blockSize / 1024;
        sb.append(" | AVALIABLE_SPACE: " + availablesize + " KB");
            
        if (connection == null) {
            return sb.append(" | CONNECTION IS NULL").toString();
        }
        sb.append(" | URL: " + connection.getURL().toString());
        try {
            // If getResponseCode throws, the message is returned without a response code or text.
            sb.append(" | RESPONSE_CODE: " + connection.getResponseCode());
            sb.append(" | RESPONSE_MSG: " + connection.getResponseMessage());
        } catch (IOException e) {
            if (AppDebugFlags.isDebug())
                e.printStackTrace();
        }
        return sb.toString();
    }
        
    //创建http请求
    private HttpURLConnection createConnection(String url) throws MalformedURLException, IOException {
        URL serverUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) serverUrl.openConnection();
        connection.setRequestMethod(HttpHeader.GET.headerValue);
        connection.setRequestProperty(HttpHeader.ACCEPT.headerName, HttpHeader.ACCEPT.headerValue);
        connection.setRequestProperty(HttpHeader.ACCEPT_RANGE.headerName, HttpHeader.ACCEPT_RANGE.headerValue);
        connection.setRequestProperty(HttpHeader.ACCEPT_LANGUAGE.headerName, HttpHeader.ACCEPT_LANGUAGE.headerValue);
        connection.setRequestProperty(HttpHeader.CHARSET.headerName, HttpHeader.CHARSET.headerValue);
        // Requests only the bytes from the resume point onward: with 1976 bytes downloaded, the
        // header value is bytes=1976-.
        connection.setRequestProperty(HttpHeader.RANGE.headerName,HttpHeader.RANGE.headerValue + info.downloaded + "-");
        return connection;
    }
        
    //更新下载进度
    private void updateProgress() {
        // Progress is saved and published only when it has risen by more than 0.2 percentage
        // points, which limits database writes. Speed is bytes per second over elapsed time: 50000
        // of 1000000 bytes is 5%, and after 2000 ms it gives a speed of 25000.
        float percent = (100.0f * info.downloaded) / info.total;
        if (percent - info.lastPercent > 0.2f) {
            info.updateTime = System.currentTimeMillis();
            info.lastPercent = percent;
            info.elapsed = info.updateTime - info.startTime;
            int speed = (int) ((float) info.downloaded / ((float) info.elapsed  / 1000.0f));
            info.speed = speed;
            database.update(info);
            publishProgress(info.speed);
        }
    }
    
    @Override
    public Status doInBackground(Void... params) {
        info.status = Status.DOWNLOADING;
        
        RandomAccessFile file = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        //开始从http读取数据
        try {
            // Mode rwd writes file content synchronously. Seeking to the resume point makes new
            // bytes overwrite anything past the count, such as the 1024 bytes fetched again.
            file = new RandomAccessFile(info.file, "rwd");
            file.seek(info.downloaded);
            String url = info.url;
            // A URL without an http or https scheme, compared case-insensitively, is fetched as
            // plain http.
            if (!info.url.regionMatches(true, 0, "http://", 0, 7)
                    && !info.url.regionMatches(true, 0, "https://", 0, 8)) {
                url = "http://" + info.url;
            }
            //连接http读取数据
            connection = createConnection(url);
            int length = connection.getContentLength();
            // For a resumed range request, Content-Length covers only the remaining bytes, so
            // total is taken from it only when the download starts at zero.
            if (info.downloaded == 0) {
                //当前读取总长度
                info.total = length;
            }
            inputStream = connection.getInputStream();
        } catch (Exception e) {
            info.error = buildErrorMessage(connection, e.toString());
            //开发模式，输出信息
            if (AppDebugFlags.isDebug()) {
                Log.e("DOWNLOAD_FAILED", buildErrorMessage(connection, e.toString()));
                e.printStackTrace();
            }
            //读取失败
            return Status.FAILED;
        }

        try {
            //总是读取为8K
            byte[] buffer = new byte[8 * 1024];
            int read = 0;
            // Each 8 KB chunk is counted, written and reported before the flags are checked, so a
            // pause or cancel takes effect after at most one more chunk and the saved count
            // matches the file.
            while ((read = inputStream.read(buffer)) != -1) {
                info.downloaded += read;
                    
                //写文件
                file.write(buffer, 0, read);
                //更新读取进度
                updateProgress();
                    
                //暂停或取消直接返回状态
                if (info.cancelled) {
                    return Status.CANCEL;
                }
                if (info.paused) {
                    return Status.PAUSE;
                }
            }                
        } catch (Exception e) {
            info.error = buildErrorMessage(connection, e.toString());
            //开发模式，输出信息
            if (AppDebugFlags.isDebug()) {
                Log.e("DOWNLOAD_FAILED", buildErrorMessage(connection, e.toString()));
                e.printStackTrace();
            }
            //读取失败
            return Status.FAILED;
        } finally {
            // Runs on every return from the loop, including pause and cancel, so the database
            // keeps the last byte count for a later resume.
            try {
                file.close();
                inputStream.close();
                database.update(info);
            } catch (IOException e) {
                if (AppDebugFlags.isDebug())
                    e.printStackTrace();
            }
        }
        //读取成功
        return Status.SUCCESS;
    }
        
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        info.cancelled = false;
        // startTime is set only once, so later runs measure from the first start, as shifted by
        // resume.
        if (info.startTime <= 0) {
            info.startTime = System.currentTimeMillis();
        }
        callback.onStart(info.url);
    }
        
    /**
     * Does nothing unless the task is paused. Moving startTime forward by the paused span keeps
     * the pause out of elapsed time: a task started at 1000, paused at 5000 and resumed at 9000
     * gets startTime 5000.
     */
    public void resume(DownloadCallback callback) {
        if (info.paused) {
            this.callback = callback;
            info.paused = false;
            info.startTime += System.currentTimeMillis() - info.pauseTime;
            execute();
        }
    }
        
    @Override 
    public void onPostExecute(Status result) {
        super.onPostExecute(result);
        info.status = result;
        // Runs on the main thread. SUCCESS, FAILED and CANCEL end the task and notify the manager;
        // PAUSE notifies only the callback, so the task can be resumed.
        switch (result) {
        case SUCCESS:
            //读取成功
            callback.onSuccess(info.url, info.file, info.downloaded, info.total, info.speed);
            //通知下载管理器，任务完成
            manager.onTaskCompleted(this);
            break;
        case FAILED:
            //读取失败
            callback.onFailed(info.url, info.error);
            //通知下载管理器，任务完成
            manager.onTaskCompleted(this);
            break;
        case CANCEL:
            //读取被取消
            callback.onCancel(info.url);
            // The partial file is deleted only when the virtual machine exits, not immediately.
            info.file.deleteOnExit();
            //通知下载管理器，任务完成
            manager.onTaskCompleted(this);
            break;
        case PAUSE:
            //读取被暂停
            callback.onPause(info.url, info.downloaded, info.total, info.speed);
            break;
        default:
            break;
        }
    }
        
    @Override
    public void onProgressUpdate(Integer values) {
        super.onProgressUpdate(values);
        //任务执行进度更新
        callback.onProgress(info.url, info.downloaded, info.total, info.speed);
    }
        
    /**
     * Only sets flags. The worker sees them after its current chunk and returns PAUSE, and resume
     * later uses pauseTime.
     */
    public void pause() {
        //暂停任务
        info.status = Status.PAUSE;
        info.paused = true;
        info.pauseTime = System.currentTimeMillis();
    }
        
    public void cancel() {
        //取消任务
        info.cancelled = true;
    }
        
    public void delete() {
        //删除任务
        if (info.file != null && info.file.exists()) {
            info.file.delete();
        }
        // The database row is removed even when there is no file to delete.
        database.remove(info.url);
    }

    public Status getStatus() {
        return info.status;
    }
        
    public String getUrl() {
        return info.url;
    }
        
    public File getFile() {
        return info.file;
    }
    
    //HTTP请求参数枚举
    public static enum HttpHeader {
        GET("GET"),
        ACCEPT("Accept", "*/*"),
        ACCEPT_LANGUAGE("Accept-Language", "zh-CN"),
        ACCEPT_RANGE("Accept-Ranges", "bytes"),
        CHARSET("Charset", "UTF-8"),
        CONNECT_TIMEOUT("5000"),
        KEEP_CONNECT("Connection", "Keep-Alive"),
        LOCATION("location"),
        REFERER("referer"),
        RANGE("Range", "bytes=");
        String headerName;
        String headerValue;
            
        HttpHeader(String value) {
            headerValue = value;
        }
        
        HttpHeader(String name, String value) {
            headerName = name;
            headerValue = value;
        }
    }
}
