/*
 * Picasso Downloader that fetches images through its own OkHttpClient. The client is created once
 * in the constructor and shared by every load. load makes a blocking GET, throws on any status of
 * 300 or above, and reads the whole body into memory. It then accepts the body only if it ends in
 * the JPEG end marker; otherwise it returns null. shutdown closes the client's cache if the client
 * has one.
 */
package com.lanberio.util;

import android.net.Uri;

import com.lanberio.util.log.LogUtils;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CusOkhttpDownloader implements Downloader {
    /**
     * These values are in milliseconds and are used only by defaultOkHttpClient.
     */
    static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 15 * 1000; // 15s
    static final int DEFAULT_READ_TIMEOUT_MILLIS = 20 * 1000; // 20s
    static final int DEFAULT_WRITE_TIMEOUT_MILLIS = 20 * 1000; // 20s

    private OkHttpClient client;

    public CusOkhttpDownloader() {
        client = defaultOkHttpClient();
    }

    /**
     * With 2 core threads and a bounded queue of 10, a third thread starts only after 10 tasks are
     * waiting. If the queue is full while 3 threads are busy, the oldest queued task is dropped
     * instead of the new one being rejected.
     */
    private static OkHttpClient defaultOkHttpClient() {

        // 初始化OkHttpClient
        //构造一个最大并发请求数=10，每台主机最大请求数=5的dispatcher
        //空闲线程的存活时间为3分钟。
        ThreadPoolExecutor executorService = new ThreadPoolExecutor(2, 3,
                3L, TimeUnit.MINUTES,
                new LinkedBlockingQueue(10), //每个线程任务最多等待处理的量
                new ThreadPoolExecutor.DiscardOldestPolicy());//线程等待队列满后丢弃最老的线程
        Dispatcher dispatcher = new Dispatcher(executorService);
        dispatcher.setMaxRequests(10); //设置最大并发请求数量
        dispatcher.setMaxRequestsPerHost(5);//设置每台主机最大最大请求数量

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .dispatcher(dispatcher)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))//5个链接，生命周期1秒
                .build();


        return httpClient;
    }

    /**
     * Being final lets subclasses use the shared client but not replace it.
     */
    protected final OkHttpClient getClient() {
        return client;
    }

    @Override
    public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {

        CacheControl cacheControl = null;
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        // Each call builds a plain GET for the URI string, so a Uri that does not parse as an HTTP
        // URL fails inside OkHttp.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(uri.toString());
        Request request = builder.build();

        // execute() is synchronous, so it blocks the calling thread; network errors leave this
        // method as IOException.
        okhttp3.Response response = client.newCall(request).execute();
        int code = response.code();
        // Any status of 300 or above closes the body and throws; a 404, for example, becomes a
        // ResponseException whose text starts with "404" and which carries 404 as its code.
        if (code >= 300) {
            response.body().close();
            throw new ResponseException(code + " " + response.message(), networkPolicy, code);
        }

        // fromCache is true only when OkHttp served this response from a cache, and it is passed
        // on to Picasso.
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();

        // 校验JPEG结束标记 0xFFD9
        byte[] bytes   = response.body().bytes();

        if(bytes != null){
            // The last two bytes of the body are checked.
            byte[] end = new byte[]{bytes[bytes.length - 2],bytes[bytes.length - 1]};
            // As signed Java bytes, 0xFF is -1 and 0xD9 is -39. A body ending in, say, 0xFF 0x00
            // is logged with its URL and yields null instead of an exception.
            if(end[0] != (byte) -1 || end[1] != (byte)-39) {
                LogUtils.e("load jpg failed .because the end of format error:"+response.request().url());
                return null;
            }
        }

        // The length comes from the response headers, and OkHttp reports -1 when it is unknown.
        return new Downloader.Response( new ByteArrayInputStream(bytes), fromCache, responseBody.contentLength());
    }

    /**
     * Any IOException while closing the cache is swallowed, so shutdown never throws.
     */
    public void shutdown() {
        Cache cache = client.cache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void main(String[] args) {

        int testVal = -1;

        System.out.println("testVal:***********  " + testVal);



    }
}
