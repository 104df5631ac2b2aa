/*
 * Routes app-scheme URI strings. A view prefix is cut down to a route URI for ARouter, except
 * webview/out, which opens its url query value in an external browser; an action prefix is split
 * into a path and a parameter map for ActionRouter. Empty strings and URIs with neither prefix are
 * ignored.
 */
package com.zallalix.app.base.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import component.toolkit.utils.App;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlRouter {
    private static final String SCHEMA_VIEW = "zgxt://com.zallalix.app/view";

    private static final String SCHEMA_ACTION = "zgxt://com.zallalix.app/action";

    public static void route(Context context,String uri){
        if (!TextUtils.isEmpty(uri)){
            if (uri.startsWith(SCHEMA_VIEW)){
                // Removes the view segment, e.g. ".../view/a/b?x=1" becomes ".../a/b?x=1".
                uri = uri.replace(SCHEMA_VIEW,"zgxt://com.zallalix.app");
                Uri scheme = Uri.parse(uri);
                if (uri.startsWith("zgxt://com.zallalix.app/webview/out")){
                    String url = scheme.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url)){
                        //call native browser
                        try {
                            Intent intent = new Intent();
                            // NEW_TASK is required because the activity is started from the
                            // application context, not from an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.intent.action.VIEW");
                            Uri browserUri = Uri.parse(url);
                            intent.setData(browserUri);
                            App.getInstance().app.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                ARouter.getInstance().build(scheme).navigation(context);
                return;
            }
            if (uri.startsWith(SCHEMA_ACTION)){
                uri = uri.replace(SCHEMA_ACTION,"zgxt://com.zallalix.app");
                Uri scheme = Uri.parse(uri);
                // E.g. ".../action/player/play?id=5" yields the action "/player/play" and params
                // {id=5}.
                String action = scheme.getPath();
                Set<String> paramNames = scheme.getQueryParameterNames();
                Map<String,String> params = new HashMap<>(16);
                for (String paramName :paramNames){
                    String paramContent = scheme.getQueryParameter(paramName);
                    // Empty names are skipped, and a repeated name keeps only its first value,
                    // since getQueryParameter returns the first.
                    if (!TextUtils.isEmpty(paramName)){
                        params.put(paramName,paramContent);
                    }
                }
                ActionRouter.handleAction(context,action,params);

            }
        }
    }
}
