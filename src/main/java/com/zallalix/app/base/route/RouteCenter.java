package com.zallalix.app.base.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import component.toolkit.utils.App;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RouteCenter {


    /**
     * Null or empty routes, and routes matching neither prefix, are ignored.
     */
    public static void route(Context context, String route) {
        if (!TextUtils.isEmpty(route)) {
            if (route.startsWith(URI_PREFIX + PATH_TOP_LEVEL_VIEW)) {
                route = route.replace(URI_PREFIX + PATH_TOP_LEVEL_VIEW, URI_PREFIX);
                Uri uri = Uri.parse(route);
                if (route.startsWith("zgxt://com.zallalix.app/webview/out")) {
                    String url = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            Intent intent = new Intent();
                            // NEW_TASK lets the VIEW intent start from App.getInstance().app
                            // whether or not that context is an Activity. A missing handler or a
                            // bad URL is caught and only printed.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.intent.action.VIEW");
                            Uri contentUrl = Uri.parse(url);
                            intent.setData(contentUrl);
                            App.getInstance().app.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ARouter.getInstance().build(uri).navigation(context);
                }
            } else if (route.startsWith(URI_PREFIX + PATH_TOP_LEVEL_ACTION)) {
                route = route.replace(URI_PREFIX + PATH_TOP_LEVEL_ACTION, URI_PREFIX);
                Uri uri = Uri.parse(route);
                String action = uri.getPath();
                Set<String> keys = uri.getQueryParameterNames();
                Iterator<String> iterator = keys.iterator();
                Map<String, String> data = new HashMap<>(16);
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = uri.getQueryParameter(key);
                    if (!TextUtils.isEmpty(key)) {
                        data.put(key, value);
                    }
                }
                RouterActionManager.executeRounterAction(context, action, data);
            }
        }
    }

    private static final String PATH_TOP_LEVEL_VIEW = "/view";

    private static final String PATH_TOP_LEVEL_ACTION = "/action";

    private static final String URI_PREFIX = "zgxt://com.zallalix.app";

}
