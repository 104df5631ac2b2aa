/*
 * Fallback PluginProxy that CallbackManager uses when the host configures no class. It converts
 * nothing and ignores every lifecycle and plugin notification, so the base-class logic alone
 * decides results: whitelisted values pass through and everything else becomes null.
 */
package com.baidu.searchbox.aps.base.callback.noop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import com.baidu.searchbox.aps.base.callback.PluginProxy;

public class NoOpPluginProxy extends PluginProxy {

    @Override
    public boolean isWrappable(Object obj) {
        // Because this is false, wrapArg never reaches unwrapResult.
        return false;
    }

    @Override
    public boolean isUnwrappable(Object obj) {
        // Because this is false, unwrapArg never reaches wrapResult.
        return false;
    }

    @Override
    protected Intent createIntent(String pkgName) {
        // Returning null makes getLaunchIntent always fall back to the host's launcher intent.
        return null;
    }

    @Override
    protected Object wrapResult(Object obj) {
        return null;
    }

    @Override
    protected Object unwrapResult(Object obj) {
        return null;
    }

    @Override
    protected Object wrapBinder(IInterface iinterface) {
        return null;
    }

    @Override
    public boolean checkInterface(IInterface iinterface) {
        // Returning false means unwrapArg never calls wrapBinder, so IBinders pass through
        // unchanged as a whitelisted type.
        return false;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState, boolean installed) {

    }

    @Override
    public void onActivityStart(Activity activity, boolean installed) {

    }

    @Override
    public void onActivityResume(Activity activity, boolean installed) {

    }

    @Override
    public void onActivityPause(Activity activity, boolean installed) {

    }

    @Override
    public void onActivityStop(Activity activity, boolean installed) {

    }

    @Override
    public void onActivityDestroy(Activity activity, boolean installed) {

    }

    @Override
    public void notifyPlugin(String pkgName) {

    }
}
