/*
 * Carries a page's "request" action out over HTTP and reports the reply back to the page. handle
 * builds the request from the param's url, method and data, starting from the common parameter map
 * when isOwnHost matches the URL, then queues it on one shared client; the reply reaches
 * BasisView.onJsCallback later as the JSON that result builds.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import service.interfaces.ServiceTransfer;
import service.web.panel.BasisView;
import uniform.custom.config.ServerConfig;

/**
 * Fetch 接口：页面经客户端发请求（发往应用自己的服务器或前端主机时带公共参数），结果 {code, data} 回调页面
 */
public class FetchBridge {

    public static final String HANDLE_NAME = "Fetch";
    public static final Method HANDLE_METHOD = CoreBridge.handleMethod(FetchBridge.class);
    /**
     * One client serves every request, so they share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Returns null and sends nothing for another action or a null param; returns "" once the call
     * is queued, before any reply exists.
     */
    public static String handle(String action, boolean isSync, final String cb, final String pkg, JSONObject param, final BasisView view) {
        if (!"request".equals(action) || param == null) {
            return null;
        }
        JSONObject data = param.getJSONObject("data");
        // Data entries added below override common parameters of the same key.
        Map<String, String> params = isOwnHost(param.getString("url")) ? ServiceTransfer.$().getBaseApi().getCommonParamsMap() : new HashMap<String, String>();
        if (data != null) {
            for (Map.Entry<String, Object> e : data.entrySet()) {
                // String.valueOf turns a number 3 into "3" and a JSON null into the text "null".
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder();
        // Any other or missing method takes the GET branch.
        if ("POST".equalsIgnoreCase(param.getString("method"))) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.url(param.getString("url")).post(form.build());
        } else {
            HttpUrl.Builder url = HttpUrl.get(param.getString("url")).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(url.build());
        }
        // Both callbacks run on OkHttp's dispatcher threads, not on the caller's.
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report code -1 with the exception message.
                view.onJsCallback(cb, pkg, result(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                view.onJsCallback(cb, pkg, result(response.code(), response.body().string()));
            }
        });
        return "";
    }

    private static boolean isOwnHost(String url) {
        HttpUrl target = HttpUrl.parse(url);
        for (String own : new String[]{ServerConfig.HostUrls.apiBaseUrl, ServerConfig.HostUrls.feBaseUrl}) {
            HttpUrl host = HttpUrl.parse(own);
            if (target != null && host != null && target.host().equals(host.host()) && target.port() == host.port()) {
                return true;
            }
        }
        return false;
    }

    private static String result(int code, String data) {
        JSONObject res = new JSONObject();
        res.put("code", code);
        res.put("data", data);
        return res.toJSONString();
    }
}
