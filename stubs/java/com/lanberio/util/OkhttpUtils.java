/* Stand-in for the live-class SDK's OkhttpUtils (not served): the SDK's HTTP calls over OkHttp. */
package com.lanberio.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkhttpUtils {
    private static final OkhttpUtils INSTANCE = new OkhttpUtils();
    private static final Object DOWNLOAD = "download";
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();

    public interface ResultCallback<T> {
        void onSuccess(T response);

        void onFail(Exception e);
    }

    public static OkhttpUtils getInstance() {
        return INSTANCE;
    }

    /** Asynchronous GET; the body goes to callback as a String. */
    public void get(String url, final ResultCallback<String> callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    callback.onSuccess(response.body().string());
                } catch (IOException e) {
                    callback.onFail(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Synchronous download; the open Response goes to callback (the caller reads its body). */
    public void getSyn(String url, ResultCallback<Object> callback) {
        try (Response response = client.newCall(new Request.Builder().url(url).tag(DOWNLOAD).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            callback.onSuccess(response);
        } catch (IOException e) {
            callback.onFail(e);
        }
    }

    /** Asynchronous POST of a JSON body; callback may be null. */
    public void postJson(String url, String json, final ResultCallback<String> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                response.close();
                if (callback != null) callback.onSuccess(s);
            }
        });
    }

    public void closeDownLoadTask() {
        for (Call call : client.dispatcher().runningCalls()) {
            if (DOWNLOAD.equals(call.request().tag())) call.cancel();
        }
    }

    public void closeAllRequest() {
        client.dispatcher().cancelAll();
    }
}
