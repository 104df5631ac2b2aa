/*
 * Times each call through the rest of the chain and logs the method, url, status code and elapsed
 * milliseconds under the OkHttp tag.
 */
package component.net.interceptor;

import component.toolkit.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 调试日志：记录每个请求的方法、地址、状态码与耗时。
 */
public class LoggerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // Only a completed response is logged; if proceed throws an IOException, it passes up
        // without a log line.
        Response response = chain.proceed(request);
        LogUtils.d("OkHttp", request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + "ms)");
        // The response is returned untouched; its body is not read here.
        return response;
    }
}
