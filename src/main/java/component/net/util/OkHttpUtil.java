/*
 * Wraps one shared OkHttp client to run requests asynchronously or synchronously and to download
 * files, either from scratch or resumed from a partial file. Each request first goes through
 * getRealCall, which rewrites its URL using the prefix proxy map and creates a call on the current
 * client. Results are parsed by parseContent into a String, an InputStream or a fastjson-bound
 * object, and they reach callbacks through the deliverer that the dispatcher selects. A custom
 * cookie jar keeps cookies per host in cookieStore and overlays the global cookieMap values from
 * setCookie, with both maps guarded by the cookieStore lock. Outcomes are logged through saveLog
 * or saveFailedLog, and downloads write to a suffixed file that is renamed once the body has been
 * read.
 */
package component.net.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.IOUtils;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import component.net.callback.DownloadFileCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;
import component.net.deliver.IDeliver;
import component.net.deliver.MainThreadDeliver;
import component.net.deliver.NativeDeliver;
import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.DownLoadDispatcher;
import component.net.dispatcher.IDispatcher;
import component.net.exception.NetWorkException;
import component.net.interceptor.LoggerInterceptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP请求调度类
 */
public class OkHttpUtil implements HttpEvent {
    /**
     * Appended to the target name while bytes are being written; the file is renamed to the bare
     * fileName only after the response stream ends, so a file still carrying this suffix is an
     * unfinished download that downloadFileWithMemory can resume from.
     */
    public static final String DOWNLOADING_FILE_SUFFIX = ".downloading";
    /**
     * Read only in the constructor, which runs once when Holder is first loaded by getInstance, so
     * it must be set before that first call to add the logging and Stetho interceptors.
     */
    public static boolean IS_DEBUG;
    /**
     * Seconds used for the connect, read and write timeouts of the client built in the
     * constructor.
     */
    private static final int BDUSS_CONNECT_TIMEOUT = 15;
    /**
     * Replaced by setClient, addInterceptor and addNetworkInterceptor; calls created after a
     * replacement use the new client, while calls already created keep the old one.
     */
    private OkHttpClient client;
    /**
     * Posts callbacks through a Handler on the main looper; getDeliver picks it whenever the
     * dispatcher's isLocal returns false.
     */
    private MainThreadDeliver mMainThreadDeliver;
    /**
     * Picked by getDeliver when the dispatcher's isLocal returns true.
     */
    private NativeDeliver mNativeDeliver;
    /**
     * Maps a host to the cookie list last stored for it; this object is also the lock for
     * cookieMap.
     */
    private HashMap<String, List<Cookie>> cookieStore = new HashMap<>();  // cookies 放在这里
    /**
     * Starts empty and is replaced by setBaseHost only with a non-empty value.
     */
    private String baseHost = "";
    /**
     * Name-to-value cookies that loadForRequest adds to requests for any host, replacing stored
     * cookies of the same name; written by setCookie under the cookieStore lock.
     */
    private HashMap<String, String> cookieMap = new HashMap<>();
    /**
     * URL prefix mapped to its replacement; getProxy casts each value to String, so values must be
     * Strings.
     */
    private Map<String, Object> proxyMap;


    /**
     * Private so that only Holder creates the single instance.
     */
    private OkHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // OkHttp calls the jar from its worker threads, so access is locked; the
                        // host's whole list is replaced, dropping cookies from earlier responses
                        // to that host.
                        synchronized (cookieStore) {
                            cookieStore.put(url.host(), cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                      synchronized (cookieStore) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        // Works on a copy so the iterator removal below does not change the stored
                        // list; a host with no cookies yields an empty list.
                        List<Cookie> cookiesCopy = cookies == null ? new ArrayList<>() : new ArrayList<>(cookies);
                        // With no overrides set, the stored cookies are returned as they are.
                        if (cookieMap.size() == 0) return cookiesCopy;
                        //如果设置了cookie，用原有的cookiesCopy去重，再将cookieMap中的key和value添加到cookiesCopy中
                        Iterator<Cookie> iterator = cookiesCopy.iterator();
                        // Removes stored cookies whose name is overridden, so each name appears
                        // once. For example, stored a=1 and b=2 with cookieMap b=9 gives a=1, b=9.
                        while (iterator.hasNext()) {
                            Cookie cookie = iterator.next();
                            String name = cookie.name();
                            if (cookieMap.containsKey(name)) {
                                iterator.remove();
                            }
                        }
                        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                            // Each override is parsed against the request URL, so its domain and
                            // path default to that URL.
                            cookiesCopy.add(Cookie.parse(url, entry.getKey() + "=" + entry.getValue()));
                        }
                        // The merged list is written back, so the overrides stay stored for this
                        // host until a response's cookies replace them.
                        cookieStore.put(url.host(), cookiesCopy);
                        return cookiesCopy;
                      }
                    }
                })
                .connectTimeout(BDUSS_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(BDUSS_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(BDUSS_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        // The logger and Stetho interceptors are added only in debug builds; the network
        // interceptor sees the actual wire request, including cookies and the Range header.
        if (IS_DEBUG) {
            builder.addInterceptor(new LoggerInterceptor());
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        client = builder.build();
        mMainThreadDeliver = new MainThreadDeliver(new Handler(Looper.getMainLooper()));
        mNativeDeliver = new NativeDeliver();
        // An empty map means getProxy returns URLs unchanged until setProxy supplies prefixes.
        proxyMap = new HashMap<>();
    }

    /**
     * Holder is initialised on the first call, and JVM class initialisation makes that creation
     * happen once even across threads.
     */
    public static OkHttpUtil getInstance() {
        return Holder.INSTANCE;
    }


    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 设置Cookie
     *
     * @param name key
     * @param val  value
     */
    @Override
    public void setCookie(String name, String val) {
        // A null or empty name is ignored; a null value is stored as an empty string, so the
        // cookie is sent as "name=".
        if (TextUtils.isEmpty(name)) {
            return;
        }
        synchronized (cookieStore) {
            cookieMap.put(name, val == null ? "" : val);
        }
    }


    /**
     * 异步调用
     *
     * @param calls    调用方法
     * @param callback 回调
     */
    @Override
    public <T> void enqueue(final CommonDispatcher calls, final NetWorkCallback<T> callback) {
        // The proxy rewrite happens here, and deliverStart runs on the caller's thread before the
        // call is queued.
        final Call readCall = getRealCall(calls.request);
        final IDeliver deliver = getDeliver(calls);
        if (callback != null) {
            deliver.deliverStart(callback);
        }
        readCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Cancelling a call also ends here, so call.isCanceled() decides between
                // deliverCancel and deliverFail after logging and possible pool eviction.
                saveFailedLog(call);
                handleException(e);
                if (call.isCanceled()) {
                    if (callback != null) {
                        deliver.deliverCancel(callback);
                    }
                } else {
                    if (callback != null) {
                        deliver.deliverFail(callback, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status becomes a NetWorkException holding the code and message;
                    // deliverComplete is sent only after a success.
                    if (response.isSuccessful()) {
                        saveLog(call, response);
                        if (callback != null) {
                            // Reads and parses the body on the OkHttp worker thread before
                            // delivery; the body is read only when a callback exists.
                            T result = parseContent(response, callback);
                            deliver.deliverSuccess(callback, result);
                            deliver.deliverComplete(callback);
                        }
                    } else {
                        saveFailedLog(call);
                        if (callback != null) {
                            deliver.deliverFail(callback, new NetWorkException(response.code(), response.message()));
                        }
                    }
                } catch (Exception e) {
                    saveFailedLog(call);
                    handleException(e);
                    if (callback != null) {
                        deliver.deliverFail(callback, e);
                    }
                } catch (Throwable e) {
                    saveFailedLog(call);
                    e.printStackTrace();
                } finally {
                    // The response is closed on every path, including the early paths above.
                    if (response != null) {
                        response.close();
                    }
                }


            }
        });
    }

    /**
     * 同步调用
     *
     * @param dispatcher 调用方法
     * @param c          返回类型
     * @return 返回值，请求失败则返回null
     */
    @Override
    public <T> T execute(CommonDispatcher dispatcher, Class<T> c) throws Exception {
        // Runs on the caller's thread. It returns null for a non-2xx status, rethrows any
        // Exception after logging it, and returns null after a non-Exception Throwable.
        final Call readCall = getRealCall(dispatcher.request);
        Response response = null;
        try {
            response = readCall.execute();
            if (response.isSuccessful()) {
                saveLog(readCall, response);

                // Matches any c that InputStream can be assigned to; for example, Object.class
                // also returns the raw stream.
                if (c.isAssignableFrom(InputStream.class)) {
                    InputStream stream = response.body().byteStream();
                    // The caller owns the stream and closes it, which also releases the response.
                    response = null;
                    return (T) stream;
                }
                // The body is read as a whole string; it is returned directly when c is String or
                // a supertype of String.
                String content = response.body().string();
                if (c.isAssignableFrom(String.class)) {
                    return (T) content;
                }
                // The content must be a JSON object; it is parsed, serialised again and then bound
                // to c by fastjson.
                JSONObject jsonObject = JSONObject.parseObject(content);
                return JSON.parseObject(jsonObject.toJSONString(), c);
            } else {
                saveFailedLog(readCall);
                return null;
            }
        } catch (Exception e) {
            saveFailedLog(readCall);
            handleException(e);
            throw e;
        } catch (Throwable e) {
            saveFailedLog(readCall);
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return null;
    }


    /**
     * 同步调用
     *
     * @param calls    调用方法
     * @param callback 回调
     */
    @Override
    public <T> void execute(CommonDispatcher calls, NetWorkCallback<T> callback) {
        // Does the same as enqueue but blocks the calling thread; failures go to deliverFail
        // instead of being thrown.
        final Call readCall = getRealCall(calls.request);
        final IDeliver deliver = getDeliver(calls);
        if (callback != null) {
            deliver.deliverStart(callback);
        }

        Response response = null;
        try {
            response = readCall.execute();
            if (response.isSuccessful()) {
                saveLog(readCall, response);
                if (callback != null) {
                    T result = parseContent(response, callback);
                    deliver.deliverSuccess(callback, result);
                    deliver.deliverComplete(callback);
                }
            } else {
                saveFailedLog(readCall);
                if (callback != null) {
                    deliver.deliverFail(callback, new NetWorkException(response.code(), response.message()));
                }
            }
        } catch (Exception e) {
            saveFailedLog(readCall);
            handleException(e);
            if (callback != null) {
                deliver.deliverFail(callback, e);
            }
        } catch (Throwable e) {
            saveFailedLog(readCall);
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }


    /**
     * 正常记录请求日志
     *
     * @param call
     * @param response
     */
    public void saveLog(Call call, Response response) {
        // Within this class it is called only after isSuccessful() is true, so the state recorded
        // here is "Success".
        String state;
        if (response.isSuccessful()) {
            state = "Success";
        } else {
            state = "Failed";
        }
        // 请求头
        Map<String, String> headersMap = new HashMap<>();
        Headers headers = call.request().headers();
        if (headers != null && headers.size() < 0) {
            Set<String> headersSet = headers.names();
            for (String key : headersSet) {
                headersMap.put(key, headers.get(key));
            }
        }
        //请求参数
        String logData;
        // For POST form bodies, the encoded fields are appended after "?" as a map string, for
        // example url?{a=1, b=2}; any other POST body gives "{}".
        if (response.request().method().equals("POST")) {

            Map<String, String> map = new HashMap<>();
            if (call.request().body() instanceof FormBody) {
                for (int i = 0; i < ((FormBody) call.request().body()).size(); i++) {
                    map.put(((FormBody) call.request().body()).encodedName(i), ((FormBody) call.request().body()).encodedValue(i));
                }
            }
            // Builds a JSON-shaped line by string concatenation with the fields state, method,
            // headers, url and time, where time is epoch milliseconds.
            logData = "{" +
                    "\"state\"" + ":" + "\"" + state + "\"" + "," + "\"method\"" + ":" + "\"" + response.request().method() + "\"" + "," +
                    "\"headers\"" + ":" + "\"" + headersMap.toString() + "\"" + "," + "\"url\"" + ":" + "\"" + response.request().url() + "?" + map.toString() + "\"" + "," +
                    "\"time\"" + ":" + "\"" + System.currentTimeMillis() + "\"" +
                    "}";
        } else {
            logData = "{" +
                    "\"state\"" + ":" + "\"" + state + "\"" + "," + "\"method\"" + ":" + "\"" + response.request().method() + "\"" + "," +
                    "\"headers\"" + ":" + "\"" + headersMap.toString() + "\"" + "," + "\"url\"" + ":" + "\"" + response.request().url() + "\"" + "," +
                    "\"time\"" + ":" + "\"" + System.currentTimeMillis() + "\"" +
                    "}";

        }
        // Passes the finished line to RequestUtil.
        RequestUtil.saveRequestToLocalFile(logData);

    }


    /**
     * 失败记录请求日志
     *
     * @param call
     */
    public void saveFailedLog(Call call) {
        // 请求头
        Map<String, String> headersMap = new HashMap<>();
        // Uses only the call's request, since failure paths may have no response; the state is
        // fixed to "Failed".
        Headers headers = call.request().headers();
        if (headers != null && headers.size() < 0) {
            Set<String> headersSet = headers.names();
            for (String key : headersSet) {
                headersMap.put(key, headers.get(key));
            }
        }
        //请求参数
        String logData;
        // Form fields are added to the url text in the same way as in saveLog.
        if (call.request().method().equals("POST")) {

            Map<String, String> map = new HashMap<>();
            if (call.request().body() instanceof FormBody) {
                for (int i = 0; i < ((FormBody) call.request().body()).size(); i++) {
                    map.put(((FormBody) call.request().body()).encodedName(i), ((FormBody) call.request().body()).encodedValue(i));
                }
            }
            logData = "{" +
                    "\"state\"" + ":" + "\"" + "Failed" + "\"" + "," + "\"method\"" + ":" + "\"" + call.request().method() + "\"" + "," +
                    "\"headers\"" + ":" + "\"" + headersMap.toString() + "\"" + "," + "\"url\"" + ":" + "\"" + call.request().url() + "?" + map + "\"" + "," +
                    "\"time\"" + ":" + "\"" + System.currentTimeMillis() + "\"" +
                    "}";
        } else {
            logData = "{" +
                    "\"state\"" + ":" + "\"" + "Failed" + "\"" + "," + "\"method\"" + ":" + "\"" + call.request().method() + "\"" + "," +
                    "\"headers\"" + ":" + "\"" + headersMap.toString() + "\"" + "," + "\"url\"" + ":" + "\"" + call.request().url() + "\"" + "," +
                    "\"time\"" + ":" + "\"" + System.currentTimeMillis() + "\"" +
                    "}";

        }
        RequestUtil.saveRequestToLocalFile(logData);
    }


    /**
     * Downloads the whole body again: an existing partial file is deleted, the body is streamed
     * into the suffixed file, and that file is renamed when the stream ends.
     */
    @Override
    public void downloadFile(DownLoadDispatcher callBuilder, final DownloadFileCallback callback) {
        final Call readCall = getRealCall(callBuilder.request);
        final IDeliver deliver = getDeliver(callBuilder);
        if (callback != null) {
            deliver.deliverStart(callback);
        }

        try {
            // Failure to create the directory or file is reported through deliverFail; the code
            // after the catch still runs.
            File dir = new File(callBuilder.dir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new NetWorkException("文件夹创建失败，请检查路径和权限");
            }
            // Starts from an empty suffixed file so that no bytes from an earlier attempt remain.
            File file = new File(dir, callBuilder.fileName + DOWNLOADING_FILE_SUFFIX);
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
        } catch (Exception e) {
            if (callback != null) {
                deliver.deliverFail(callback, e);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        readCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                saveFailedLog(call);
                handleException(e);
                if (call.isCanceled()) {
                    if (callback != null) {
                        deliver.deliverCancel(callback);
                    }
                } else {
                    if (callback != null) {
                        deliver.deliverFail(callback, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long downloadLength = 0;
                InputStream is = null;
                FileOutputStream fos = null;
                int progress = 1;
                long total = 0;
                try {
                    if (!response.isSuccessful()) {
                        saveFailedLog(call);
                        if (callback != null) {
                            deliver.deliverFail(callback, new NetWorkException(response.code(), response.message()));
                        }
                        return;
                    }
                    saveLog(call, response);
                    // contentLength() is -1 when the length is unknown; 0 is also treated as
                    // unknown, which switches to time-based pseudo-progress.
                    total = response.body().contentLength();
                    if (total <= 0)
                        total = -1;
                    File dir = new File(callBuilder.dir);
                    File file = new File(dir, callBuilder.fileName + DOWNLOADING_FILE_SUFFIX);
                    is = response.body().byteStream();
                    // A FileOutputStream truncates the file, so writing starts at byte 0.
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[2048];
                    long startTime = System.currentTimeMillis();
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        // Byte counting and progress happen only for DownloadProgressCallback, so
                        // downloadLength stays 0 for other callbacks.
                        if (callback != null && callback instanceof DownloadProgressCallback) {
                            downloadLength += len != -1 ? len : 0;
                            long currentTime = System.currentTimeMillis();
                            // With an unknown total, the reported value counts up by one about
                            // every second, starting at 1. Once it reaches 100 it is reset to 99
                            // before each delivery, so it stays at 99 until the final 100.
                            if (total == -1) {
                                //每1s更新一次进度
                                if (currentTime - startTime > 1000) {
                                    if (progress == 100)
                                        progress = 99;
                                    deliver.deliverProgress((DownloadProgressCallback) callback, downloadLength, total, progress);
                                    progress++;
                                    startTime = currentTime;
                                }
                            } else if (currentTime - startTime > 300) {
                                //每0.3s更新一次进度
                                handleProgress(downloadLength, total, deliver, (DownloadProgressCallback) callback);
                                startTime = currentTime;
                            }
                        }
                        // Flushes each chunk so the suffixed file holds every byte received so
                        // far.
                        fos.flush();
                    }
                    // The rename result is not checked; complete and a final 100 progress are
                    // delivered either way.
                    file.renameTo(new File(dir, callBuilder.fileName));
                    if (callback != null) {
                        if (callback instanceof DownloadProgressCallback) {
                            deliver.deliverProgress((DownloadProgressCallback) callback, downloadLength, total, 100);
                        }
                        deliver.deliverComplete(callback);
                    }
                } catch (Exception e) {
                    saveFailedLog(call);
                    handleException(e);
                    if (callback != null) {
                        // A SocketException during the read is reported as a cancellation,
                        // preceded by one last progress update with the bytes received so far.
                        if (e instanceof SocketException) {
                            if (callback instanceof DownloadProgressCallback) {
                                handleProgress(downloadLength, total, deliver, (DownloadProgressCallback) callback);
                            }
                            deliver.deliverCancel(callback);

                        } else {
                            deliver.deliverFail(callback, e);
                        }
                    }
                } catch (Throwable e) {
                    saveFailedLog(call);
                    e.printStackTrace();
                } finally {
                    // Closes the file and the body stream before the response itself is closed.
                    IOUtils.close(fos);
                    IOUtils.close(is);
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * 更新进度的时间差
     *
     * @param downloadLength   已下载长度
     * @param total            总长度
     * @param startTime        开始时间
     * @param progress         进度
     * @param deliver          分发器
     * @param downloadCallBack 回调
     * @return 最新的时间
     */
    private long deliverProgress(long total, long downloadLength, long startTime, int progress, IDeliver deliver, DownloadProgressCallback downloadCallBack) {
        long currentTime = System.currentTimeMillis();
        if (total == -1) {
            //每1s更新一次进度
            if (currentTime - startTime > 1000) {
                if (progress == 100)
                    progress = 99;
                deliver.deliverProgress(downloadCallBack, downloadLength, total, progress);
                startTime = currentTime;
            }
        } else {
            //每0.3s更新一次进度
            if (currentTime - startTime > 300) {
                handleProgress(downloadLength, total, deliver, downloadCallBack);
                startTime = currentTime;
            }
        }
        return startTime;
    }

    /**
     * 处理进度
     *
     * @param downloadLength   已下载长度
     * @param total            总长度
     * @param deliver          分发器
     * @param downloadCallBack 回调
     */
    private void handleProgress(long downloadLength, long total, IDeliver deliver, DownloadProgressCallback downloadCallBack) {
        // Multiplies in long before dividing; for example, 1234 bytes of 5000 gives 123400 / 5000
        // = 24. A total of 0 or less reports 0.
        deliver.deliverProgress(downloadCallBack, downloadLength, total, total > 0 ? (int) (downloadLength * 100 / total) : 0);
    }


    /**
     * 断点下载文件
     *
     * @param dispatcher 调度器
     * @param callback   回调
     */
    @Override
    public void downloadFileWithMemory(final DownLoadDispatcher dispatcher, DownloadFileCallback callback) {
        // Resumes into the existing suffixed file when one exists, or creates an empty one and
        // starts at byte 0.
        final Call readCall = getRealCall(dispatcher.request);
        final IDeliver deliver = getDeliver(dispatcher);
        if (callback != null) {
            deliver.deliverStart(callback);
        }

        long startIndex = 0;
        try {
            File dir = new File(dispatcher.dir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new NetWorkException("文件夹创建失败，请检查路径和权限");
            }
            File file = new File(dir, dispatcher.fileName + DOWNLOADING_FILE_SUFFIX);
            // Resumes one byte before the current end, so the last byte on disk is requested again
            // and overwritten. For example, a file of 1000 bytes gives startIndex 999 and a Range
            // of bytes=999-.
            if (file.exists()) {
                startIndex = file.length();
                if (startIndex > 0)
                    startIndex--;
            } else {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
            // readCall is used only as a carrier for the proxied request; realDownload sends a new
            // call built from it.
            realDownload(readCall, startIndex, callback, deliver, dispatcher);

        } catch (Exception e) {
            // A failure while preparing the file is logged and delivered as a failure, and no
            // request is sent.
            saveFailedLog(readCall);
            if (callback != null) {
                deliver.deliverFail(callback, e);
            }
        } catch (Throwable e) {
            saveFailedLog(readCall);
            e.printStackTrace();
        }
    }


    /**
     * 断点下载
     *
     * @param originalCall 传入的call
     * @param callback 回调
     */
    private void realDownload(final Call originalCall, final long startIndex,
                              final DownloadFileCallback callback, final IDeliver deliver, final DownLoadDispatcher callBuilder) {
        // newBuilder keeps the URL, headers and tag of the proxied request and sets only the Range
        // header, so cancel(tag) also matches this call.
        Request breakPointRequest = originalCall.request().newBuilder().header("Range", "bytes=" + startIndex + "-").build();
        // Uses the current client, so a client swapped in after readCall was created is the one
        // that sends this request.
        getClient().newCall(breakPointRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                saveFailedLog(call);
                handleException(e);
                if (call.isCanceled()) {
                    if (callback != null) {
                        deliver.deliverCancel(callback);
                    }
                } else {
                    if (callback != null) {
                        deliver.deliverFail(callback, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RandomAccessFile file = null;
                InputStream is = null;
                // Starts at startIndex so the catch block can report progress even before the
                // offset below is set.
                long downloadLength = startIndex; //当前下载的字节数
                int progress = 1; //当前下载的进度
                long total = -1;
                byte[] buffer = null;
                try {
                    if (!response.isSuccessful()) {
                        saveFailedLog(call);
                        if (callback != null) {
                            deliver.deliverFail(callback, new NetWorkException(response.code(), response.message()));
                        }
                        return;
                    }
                    saveLog(call, response);
                    File dir = new File(callBuilder.dir);
                    File downFile = new File(dir, callBuilder.fileName + DOWNLOADING_FILE_SUFFIX);
                    is = response.body().byteStream();
                    // Mode "rwd" keeps existing content and writes each chunk to storage
                    // synchronously, so no flush is needed in the loop.
                    file = new RandomAccessFile(downFile, "rwd");
                    int len;
                    // A 200 reply carries the whole body, so it is written from the start.
                    long offset = response.code() == HttpURLConnection.HTTP_PARTIAL ? startIndex : 0;
                    downloadLength = offset;
                    // Positions the write pointer at the offset; a 206 reply continues at
                    // startIndex.
                    file.seek(offset);
                    // Content-Length here covers only the remaining range, so the write offset is added
                    // to get the full size. For example, 999 + 4001 gives a total of 5000. A
                    // length of 0 or less is treated as unknown (-1).
                    total = response.body().contentLength();
                    if (total <= 0)
                        total = -1;
                    else
                        total += offset; //文件总字节数
                    buffer = new byte[2048];
                    long startTime = System.currentTimeMillis();
                    // The loop counts bytes and sends progress in the same way as downloadFile,
                    // with the count starting from the offset.
                    while ((len = is.read(buffer)) != -1) {
                        file.write(buffer, 0, len);
                        if (callback != null) {
                            if (callback instanceof DownloadProgressCallback) {
                                downloadLength += len != -1 ? len : 0;
                                long currentTime = System.currentTimeMillis();
                                if (total == -1) {
                                    //每1s更新一次进度
                                    if (currentTime - startTime > 1000) {
                                        if (progress == 100)
                                            progress = 99;
                                        deliver.deliverProgress((DownloadProgressCallback) callback, downloadLength, total, progress);
                                        progress++;
                                        startTime = currentTime;
                                    }
                                } else if (currentTime - startTime > 300) {
                                    //每0.3s更新一次进度
                                    handleProgress(downloadLength, total, deliver, (DownloadProgressCallback) callback);
                                    startTime = currentTime;
                                }
                            }
                        }
                    }

                    //下载完成之后要修改成正式文件名
                    downFile.renameTo(new File(dir, callBuilder.fileName));
                    // Delivers 100 and complete after the rename, whose result is not checked.
                    if (callback != null) {
                        if (callback instanceof DownloadProgressCallback) {
                            deliver.deliverProgress((DownloadProgressCallback) callback, downloadLength, total, 100);
                        }
                        deliver.deliverComplete(callback);
                    }
                } catch (Exception e) {
                    saveFailedLog(call);
                    handleException(e);
                    if (callback != null) {
                        // A SocketException is delivered as a cancellation after a progress update
                        // built from the resumed byte count.
                        if (e instanceof SocketException) {
                            if (callback instanceof DownloadProgressCallback) {
                                handleProgress(downloadLength, total, deliver, (DownloadProgressCallback) callback);
                            }
                            deliver.deliverCancel(callback);
                        } else {
                            deliver.deliverFail(callback, e);
                        }
                    }
                } catch (Throwable e) {
                    saveFailedLog(call);
                    e.printStackTrace();
                } finally {
                    // Closes the file, then the body stream, then the response, whether or not the
                    // download ended normally.
                    IOUtils.close(file);
                    IOUtils.close(is);
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });

    }


    /**
     * 取消某个调用
     *
     * @param tag
     */
    @Override
    public void cancel(Object tag) {
        // Uses the singleton's current client, which is this.client, and cancels both queued and
        // running calls whose request tag equals the given tag. A cancelled call then reaches
        // onFailure with isCanceled true and receives deliverCancel.
        Dispatcher dispatcher = OkHttpUtil.getInstance().getClient().dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
            for (Call call : dispatcher.runningCalls()) {
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 设置baseHost
     */
    public OkHttpUtil setBaseHost(String baseHost) {
        // An empty or null host is ignored; returns this so calls can be chained.
        if (!TextUtils.isEmpty(baseHost)) {
            this.baseHost = baseHost;
        }
        return this;
    }

    /**
     * 设置代理
     *
     * @param proxyMap 代理服务器路径
     */
    public OkHttpUtil setProxy(Map<String, Object> proxyMap) {
        // A null map is ignored; otherwise the given map object itself is kept, so later changes
        // made by the caller affect getProxy.
        if (proxyMap != null) {
            this.proxyMap = proxyMap;
        }
        return this;
    }

    private String getProxy(String url) {
        for (Map.Entry<String, Object> entry : this.proxyMap.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                url = url.replace(entry.getKey(), (String) entry.getValue());
                return url;
            }
        }
        return url;
    }

    /**
     * 得到原始的Call
     *
     * @param request 请求
     * @return call
     */
    public Call getRealCall(Request request) {
        // The URL is trimmed and rewritten, and the rest of the request is kept by newBuilder.
        String proxyUrl = getProxy(request.url().toString().trim());
        Request newRequest = request.newBuilder().url(proxyUrl).build();
        return getClient().newCall(newRequest);
    }

    /**
     * 设置自定义client
     *
     * @param client 设置自定义client
     */
    public OkHttpUtil setClient(OkHttpClient client) {
        // A supplied client brings its own cookie jar, timeouts and interceptors; cookieStore and
        // cookieMap are used only through the jar installed in the constructor.
        if (client != null) {
            this.client = client;

        }
        return this;
    }

    /**
     * 添加自定义拦截器
     *
     * @param interceptor 拦截器
     */
    public OkHttpUtil addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            // newBuilder copies the current client's configuration, so interceptors added earlier
            // are kept and the new one is appended.
            this.client = this.client.newBuilder().addInterceptor(interceptor).build();
        }
        return this;
    }

    /**
     * 添加自定义拦截器
     *
     * @param interceptor 拦截器
     */
    public OkHttpUtil addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            this.client = this.client.newBuilder().addNetworkInterceptor(interceptor).build();
        }
        return this;
    }

    private <T> T parseContent(Response response, NetWorkCallback<T> callback) throws Exception {
        // Reads the first type argument of the callback class's generic superclass, so the
        // callback must directly extend a parameterized type whose argument is a plain class. For
        // example, new NetWorkCallback<User>(){} gives User, while an argument such as List<User>
        // fails the Class cast.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<T> c = (Class<T>) type;
        if (c.isAssignableFrom(InputStream.class)) {
            // The whole body is copied into memory so the returned stream still works after the
            // response is closed in finally.
            return (T) new ByteArrayInputStream(response.body().bytes());
        }
        String content = response.body().string();
        if (c.isAssignableFrom(String.class)) {
            return (T) content;
        }
        JSONObject jsonObject = JSONObject.parseObject(content);
        return JSON.parseObject(jsonObject.toJSONString(), c);
    }

    private void handleException(Exception e) {
        // After a timeout or an unknown host, all idle pooled connections are closed so later
        // calls open fresh ones.
        if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            client.connectionPool().evictAll();
        }
    }

    private IDeliver getDeliver(IDispatcher callBuilder) {
        // Decided per dispatcher, so requests on the same client can deliver through different
        // deliverers.
        return callBuilder.isLocal() ? mNativeDeliver : mMainThreadDeliver;
    }

    /**
     * Lazy-holder singleton; INSTANCE is built on first access to Holder, which happens through
     * getInstance.
     */
    private static class Holder {
        public static final OkHttpUtil INSTANCE = new OkHttpUtil();
    }

}
