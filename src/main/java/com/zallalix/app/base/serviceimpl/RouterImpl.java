/*
 * Routes URI strings through UrlRouter, printing and swallowing any exception, such as one from a
 * null action path, so callers never see routing failures.
 */
package com.zallalix.app.base.serviceimpl;

import android.content.Context;

import com.zallalix.app.base.route.UrlRouter;

import service.interfaces.IRouter;

public class RouterImpl implements IRouter{

    @Override
    public void route(final Context context, String uri) {
        try {
            UrlRouter.route(context,uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
